/*
 * Builds the detail screen for one item from its argument bundle. The screen has a header with
 * title, subtitle and image, body content fetched with readDetails, and a set of action buttons.
 * Which actions appear depends on the bundle and on the shared Global data from MenuManager.
 * Agenda items get favourite, calendar and speaker rows, people get rows for their agenda items,
 * and a vote button appears when a matching poll exists. Rows open further detail screens through
 * readFragment and MenuActivity.addChild, and on back the screen returns its READ_ID as its
 * result.
 */
package zensator.com.fragments.read;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.annimon.stream.Collectors;
import com.annimon.stream.ComparatorCompat;
import com.annimon.stream.Stream;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import zensator.com.R;
import zensator.com.activities.menu.MenuActivity;
import zensator.com.additional.base.AppBarFragment;
import zensator.com.additional.base.flowr.AbstractFragment;
import zensator.com.additional.dialogs.MyAlertDialog;
import zensator.com.additional.imageutil.ImageUtil;
import zensator.com.additional.interfaces.OnSweetClickListener;
import zensator.com.additional.method.MenuManager;
import zensator.com.additional.method.TestVariable;
import zensator.com.fragments.note.NoteFragment;
import zensator.com.fragments.poll.PollDialog;
import zensator.com.model.AgendaItem;
import zensator.com.model.Attachment;
import zensator.com.model.Event;
import zensator.com.model.Global;
import zensator.com.model.Person;
import zensator.com.model.Poll;
import zensator.com.model.ReadDetails;
import zensator.com.model.ReadItem;
import zensator.com.network.ApiCall;
import zensator.com.network.ApiInterface;
import zensator.com.network.Definitions;

public class ReadFragment extends AppBarFragment {

    @Override
    public String getTitle() {
        final Bundle bundle = getArguments();
        if (bundle != null) {
            final String title = bundle.getString("READ_PAGE_TITLE_RESOURCE", null);
            // The title string is found by its resource name, stored under
            // READ_PAGE_TITLE_RESOURCE, in the package named here.
            return getString(getResources().getIdentifier(title, "string", "com.zensator.KonferencjaRODO2019"));
        }
        return getString(R.string.app_name);
    }

    @Override
    public void onInitCreateView(View root) {
        final Bundle bundle = getArguments();
        // Without arguments nothing below runs: no request is made and the views keep their layout
        // defaults.
        if (bundle == null)
            return;

        // Missing ids read as -1, so lookups by them find only an item whose id is -1.
        final int id = bundle.getInt("READ_ID", -1);
        final int pool_id = bundle.getInt("READ_POOL_ID", -1);
        final boolean hasGallery = bundle.getBoolean("READ_HAS_GALLERY", false);
        // The article's photos (readied in AppSingleton by the list that opened it) show as a grid.
        changeVisibility(hasGallery, root.findViewById(R.id.galleryContainer));
        if (hasGallery)
            getChildFragmentManager().beginTransaction().replace(R.id.galleryContainer, new GalleryFragment()).commit();

        // The header icon is shown unless the bundle sets this flag to false.
        final boolean showIcon = bundle.getBoolean("SHOW_ICON_IN_DETAILS", true);
        final String apiMethod = bundle.getString("READ_API_METHOD_VALUE", null);
        final String voteMethod = bundle.getString("READ_VOTE_METHOD_VALUE", null);
        final String title = bundle.getString("READ_TITLE_VALUE", null);
        final String subtitle = bundle.getString("READ_SUBTITLE_VALUE", null);
        final String photoUrl = bundle.getString("READ_IMAGE_VALUE", null);
        final String iconName = bundle.getString("READ_ICON_VALUE", null);
        final String READ_PAGE_TITLE_RESOURCE = bundle.getString("READ_PAGE_TITLE_RESOURCE", null);
        final String READ_PLACE_HOLDER_IMAGE_RESOURCE = bundle.getString("READ_PLACE_HOLDER_IMAGE_RESOURCE", null);
        final String READ_HEADER_IMAGE_RESOURCE = bundle.getString("READ_HEADER_IMAGE_RESOURCE", null);
        final String READ_HEADER_TITLE_RESOURCE = bundle.getString("READ_HEADER_TITLE_RESOURCE", null);
        final String READ_EMPTY_TITLE_RESOURCE = bundle.getString("READ_EMPTY_TITLE_RESOURCE", null);
        final String READ_EMPTY_SUBTITLE_RESOURCE = bundle.getString("READ_EMPTY_SUBTITLE_RESOURCE", null);

        // The request is asynchronous; the header and buttons below are set up without waiting,
        // and setWebViewData fills in the body later.
        connect(apiMethod, id);

        setParalaxData(title, subtitle, photoUrl, READ_PLACE_HOLDER_IMAGE_RESOURCE, showIcon, iconName);
        // May be null; each lookup below checks for that and falls back to no event, no event rows
        // and no poll.
        final Global global = MenuManager.INSTANCE.getGlobal();

        if (apiMethod.equals("agenda")) {

            // Gives the first agenda item with this id, or null when Global is missing or holds no
            // match. A null event leaves the speaker list untouched and makes the calendar button
            // do nothing.
            final Event retrievedEvent = global != null ? Stream.of(global.getAgenda_items())
                    .filter(e -> id == e.getId())
                    .findFirst()
                    .orElse(null) : null;

            if (retrievedEvent != null) {
                // Speakers are the people whose ids appear in the event's people_ids; an event
                // without that list yields none, which hides the speaker list.
                showPeople(global != null ? Stream.of(global.getPeople())
                        .filter(p -> retrievedEvent.getPeople_ids() != null && retrievedEvent.getPeople_ids().contains(p.getId()))
                        .collect(Collectors.toList()) : null);
            }

            changeVisibility(true, favContainer);
            // The icon starts from the stored favourite state for this id.
            favButton.setImageResource(MenuManager.INSTANCE.checkEventId(id) ? R.drawable.button_favourites_selected : R.drawable.button_favourites);

            final ReadFragment fragment = this;
            favContainer.setOnClickListener(view -> {
                // The state is read again on every tap rather than captured, so taps alternate. A
                // stored id is removed and the icon turns plain, and the next tap adds it back.
                boolean fav = !MenuManager.INSTANCE.checkEventId(id);
                fragment.favButton.setImageResource(fav ? R.drawable.button_favourites_selected : R.drawable.button_favourites);
                if (fav) MenuManager.INSTANCE.addEventId(id);
                else MenuManager.INSTANCE.removeEventById(id);
            });

            changeVisibility(true, calendarContainer);

            // Opens the system calendar with the event prefilled
            calendarContainer.setOnClickListener(view -> {
                if (retrievedEvent != null) {
                    DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss");
                    // The pattern has no zone, so Joda reads these strings in the device's default
                    // time zone: a start written as 09:00 becomes 9:00 on the device's clock. A
                    // string in any other form throws when the button is tapped.
                    final DateTime start_time = formatter.parseDateTime(retrievedEvent.getDatetime_start());
                    final DateTime end_time = formatter.parseDateTime(retrievedEvent.getDatetime_end());

                    // ACTION_INSERT on the events URI opens a calendar's new-event screen,
                    // prefilled with the start and end in millis, the name, the short content and
                    // busy availability.
                    fragment.startActivity(
                            new Intent(Intent.ACTION_INSERT)
                                    .setData(CalendarContract.Events.CONTENT_URI)
                                    .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, start_time.getMillis())
                                    .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, end_time.getMillis())
                                    .putExtra(CalendarContract.Events.TITLE, retrievedEvent.getName())
                                    .putExtra(CalendarContract.Events.DESCRIPTION, retrievedEvent.getShort_content())
                                    .putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY)
                    );
                }
            });

        } else {
            // Items of any other method hide both actions.
            changeVisibility(false, favContainer);
            changeVisibility(false, calendarContainer);
        }

        // For a person, lists the agenda items that include this id, when there is an agenda.
        if (apiMethod.equals("people") &&
                global != null && global.getAgenda_items() != null) {
            // Start strings are compared as text, which orders them in time as long as all use the
            // same fixed-width format, with ties broken by name. showEvents then re-sorts by name,
            // and because Collections.sort is stable, equal names keep this time order: A at
            // 12:00, B at 10:00 and A at 09:00 come out as A 09:00, A 12:00, B 10:00.
            final List<AgendaItem> speakers_events = Stream.of(global.getAgenda_items())
                    .filter(e -> e.getPeople_ids() != null && e.getPeople_ids().contains(id))
                    .sorted(ComparatorCompat.comparing(AgendaItem::getDatetime_start).thenComparing(ComparatorCompat.comparing(AgendaItem::getName)))
                    .collect(Collectors.toList());
            showEvents(speakers_events);
        }

        // The share action is shown only when sharing is enabled and the title is not empty; the
        // shared text is the title alone, offered through a chooser.
        changeVisibility(Definitions.INSTANCE.getSharing_enabled() && !TextUtils.isEmpty(title), shareContainer);
        final ReadFragment fragment = this;
        shareContainer.setOnClickListener(view -> {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_TEXT, title);
            fragment.startActivity(Intent.createChooser(sendIntent, "Share"));
        });

        // The poll is looked up by READ_POOL_ID whatever the method is; a missing Global or poll
        // list gives null.
        final Poll retrievedPool = global != null && global.getPolls() != null ? Stream.of(global.getPolls())
                .filter(e -> pool_id == e.getId())
                .findFirst()
                .orElse(null) : null;

        // The vote button needs both a matching poll and a nonzero poll id.
        changeVisibility(retrievedPool != null && pool_id != 0, voteContainer);
        // The icon reflects the stored vote for this method and id even while the button is
        // hidden.
        voteButton.setImageResource(MenuManager.INSTANCE.isCarVoted(voteMethod, id) ? R.drawable.button_voted : R.drawable.button_vote);
        // When no poll was found, the flag passed is false, so voting then requires a login.
        voteContainer.setOnClickListener(view -> fragment.vote(voteMethod, id, voteButton, retrievedPool != null && retrievedPool.getAllow_not_logged_users()));
    }

    /**
     * Requests the item's body in the current language. The call and both callbacks check that the
     * fragment is still attached, because a response may arrive after the screen has closed.
     */
    private void connect(final String API_METHOD_VALUE, int read_id) {
        final FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity != null && isAdded()) {
            ApiInterface.Factory.build(fragmentActivity).readDetails(getLang(), API_METHOD_VALUE, read_id)
                    .enqueue(new ApiCall<ReadDetails>(fragmentActivity, ApiCall.ACTION_401.Reload) {

                        @Override
                        public void onResponse(ReadDetails response) {
                            if (getActivity() != null && isAdded()) {
                                setWebViewData(response.getContent(), response.getAttachments());
                            }
                        }

                        @Override
                        public void reload() {
                            if (getActivity() != null && isAdded()) {
                                connect(API_METHOD_VALUE, read_id);
                            }
                        }
                    });
        }
    }

    /**
     * Sorts the given list in place by last name, treating a missing last name as empty, then
     * appends one tappable row per person to peopleList. A null or empty list hides the section
     * instead.
     */
    private void showPeople(List<? extends Person> speakers) {
        if (speakers != null && speakers.size() > 0) {
            Collections.sort(speakers, (lhs, rhs) -> {
                String lstr = lhs.getLastname() != null ? lhs.getLastname() : "";
                String rstr = rhs.getLastname() != null ? rhs.getLastname() : "";
                return TestVariable.compare(lstr, rstr);
            });

            for (final Person person : speakers) {
                final ReadFragment fragment = this;
                // Each row opens that person's details through readFragment, or shows an info
                // dialog if the person has no content.
                setBottomLabelData(peopleList, person, view ->
                        readFragment(getActivity(), person, fragment)
                );
            }
            changeVisibility(true, peopleList);
        } else {
            changeVisibility(false, peopleList);
        }
    }

    /**
     * Works like showPeople for agenda items, ordering them by name and appending the rows to
     * eventList.
     */
    private void showEvents(List<? extends AgendaItem> speakers_events) {
        if (speakers_events != null && speakers_events.size() > 0) {
            Collections.sort(speakers_events, (lhs, rhs) -> {
                String lstr = lhs.getName() != null ? lhs.getName() : "";
                String rstr = rhs.getName() != null ? rhs.getName() : "";
                return TestVariable.compare(lstr, rstr);
            });

            for (final AgendaItem event : speakers_events) {
                final ReadFragment fragment = this;
                setBottomLabelData(eventList, event, view ->
                        readFragment(getActivity(), event, fragment));

            }
            changeVisibility(true, eventList);
        } else {
            changeVisibility(false, eventList);
        }
    }

    @SuppressLint("InflateParams")
    private void setBottomLabelData(LinearLayout container, ReadItem model, View.OnClickListener readDetails) {
        final LayoutInflater layoutInflater = getLayoutInflater();
        // Inflated with no parent, so the root's layout_ attributes are not applied; addView at
        // the end attaches the row.
        @SuppressLint("InflateParams") final View rowView = layoutInflater.inflate(R.layout.attachments, null);
        rowView.setOnClickListener(readDetails);
        final Bundle modelBundle = model.getBundle();

        final int modelId = modelBundle.getInt("READ_ID", -1);
        final int pool_id = modelBundle.getInt("READ_POOL_ID", -1);
        final String title = modelBundle.getString("READ_TITLE_VALUE", null);
        final String img_url = modelBundle.getString("READ_IMAGE_VALUE", null);
        final String READ_PLACE_HOLDER_IMAGE_RESOURCE = modelBundle.getString("READ_PLACE_HOLDER_IMAGE_RESOURCE", null);
        // The placeholder is a drawable looked up by name; a name that matches nothing gives 0.
        final int imagePlaceholder = getResources().getIdentifier(READ_PLACE_HOLDER_IMAGE_RESOURCE, "drawable", "com.zensator.KonferencjaRODO2019");
        final String voteMethod = modelBundle.getString("READ_VOTE_METHOD_VALUE", null);

        ImageView imageView = rowView.findViewById(R.id.image1);
        ImageUtil.setImage(imageView, imageView.getContext(), img_url, imagePlaceholder);

        TextView textView = rowView.findViewById(R.id.text1);
        textView.setText(title);
        textView.setTextColor(Definitions.INSTANCE.getContent_title_color());

        ImageView arrowImage = rowView.findViewById(R.id.imageGo);

        // A model without content gets a faded arrow; in both callers a tap then shows
        // readFragment's empty dialog instead of opening details.
        arrowImage.setAlpha(model.hasContent() ? 1f : .3f);
        arrowImage.setColorFilter(Definitions.INSTANCE.getContent_title_color(), PorterDuff.Mode.SRC_IN);

        final Global global = MenuManager.INSTANCE.getGlobal();
        // Same poll lookup as the screen's own vote button, using the model's READ_POOL_ID.
        final Poll retrievedPool = global.getPolls() != null ? Stream.of(global.getPolls())
                .filter(e -> pool_id == e.getId())
                .findFirst()
                .orElse(null) : null;

        LinearLayout voteContainer = rowView.findViewById(R.id.voteContainer);

        voteContainer.setVisibility(retrievedPool != null && retrievedPool.getId() != 0 ? View.VISIBLE : View.GONE);
        ImageView voteButton = rowView.findViewById(R.id.voteButton);
        voteButton.setImageResource(MenuManager.INSTANCE.isCarVoted(voteMethod, modelId) ? R.drawable.button_voted : R.drawable.button_vote);

        final ReadFragment fragment = this;
        // Computed when the row is built, so the login rule follows the poll as found at that
        // moment.
        final boolean voteState = retrievedPool != null && retrievedPool.getAllow_not_logged_users();
        voteContainer.setOnClickListener(view -> fragment.vote(voteMethod, modelId, voteButton, voteState));

        container.addView(rowView);
    }

    @Override
    public void onAttachmentClick(Attachment reference) {
        ((MenuActivity) getActivity()).addChild(Definitions.INSTANCE.getNotes_enabled() ? NoteFragment.class : PdfFragment.class, reference.getBundle());
    }

    private void vote(String API_VOTE_METHOD, int id, ImageView voteButton, boolean allow_not_logged_users) {
        // When the poll needs a login and MenuManager holds no login data, only an info dialog is
        // shown and its OK handler does nothing further; otherwise PollDialog opens.
        if (!allow_not_logged_users && MenuManager.INSTANCE.getLoginData() == null) {
            final MyAlertDialog myAlertDialog = new MyAlertDialog(getActivity(), Definitions.INSTANCE.getInfo_color(), R.drawable.icon_alert_info, Arrays.asList(
                    getString(R.string.you_must_be_logged_in_to_rate_title), getString(R.string.you_must_be_logged_in_to_rate_content)
            ), new OnSweetClickListener() {
                @Override
                public String displayTitle() {
                    return getString(android.R.string.ok);
                }

                @Override
                public void onClick(MyAlertDialog dialog) {

                }
            });
            myAlertDialog.setCancelable(true);
            myAlertDialog.show();
        } else {
            PollDialog.show(getChildFragmentManager(), API_VOTE_METHOD, id, voted -> {
                // The icon is refreshed from MenuManager's stored vote state, not from the voted
                // argument.
                voteButton.setImageResource(MenuManager.INSTANCE.isCarVoted(API_VOTE_METHOD, id) ? R.drawable.button_voted : R.drawable.button_vote);
            });
        }
    }

    /**
     * An item without content shows a dialog whose title and subtitle are string resources named
     * in its bundle, under keys the model supplies. An item with content opens as a child screen,
     * in NoteFragment when notes are enabled and in ReadFragment otherwise, and for that case
     * context must be a MenuActivity.
     */
    public static <T extends ReadItem> void readFragment(Context context, T model, AbstractFragment fragment) {
        if (!model.hasContent()) {
            final Bundle modelBundle = model.getBundle();
            final String title = model.getStringResourceByName(modelBundle.getString(model.getREAD_EMPTY_TITLE_RESOURCE()), fragment.getContext());
            final String subtitle = model.getStringResourceByName(modelBundle.getString(model.getREAD_EMPTY_SUBTITLE_RESOURCE()), fragment.getContext());
            final MyAlertDialog myAlertDialog = new MyAlertDialog(context, Definitions.INSTANCE.getInfo_color(), R.drawable.icon_alert_info, Arrays.asList(
                    title,
                    subtitle
            ));
            myAlertDialog.setCancelable(true);
            myAlertDialog.show();
        } else
            ((MenuActivity) context).addChild(Definitions.INSTANCE.getNotes_enabled() ? NoteFragment.class : ReadFragment.class, model.getBundle());
    }

    @Override
    public void onCustomBackPressed() {
        final Bundle data = new Bundle();
        // The result holds this screen's READ_ID under "id", or -1 when there are no arguments,
        // and is handed to setResult.
        data.putInt("id", getArguments() != null ? getArguments().getInt("READ_ID", -1) : -1);
        setResult(data);
    }

    @Override
    public boolean waitForResult() {
        return true;
    }
}
