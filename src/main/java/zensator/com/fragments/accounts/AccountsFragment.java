/*
 * Supplies SimpleFragment with the request, the rows and the empty-state texts for a paged
 * networking list. Three fields shape every request that getCallback builds: start_row, group_id
 * and search. onLoadMore moves start_row forward for the next page, and onRightResponse sets it
 * back to 0. The group dialog changes group_id and restarts the current search. Holder binds each
 * person, and its action buttons call invitation, which writes the new status into that person and
 * redraws the list.
 */
package zensator.com.fragments.accounts;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

import zensator.com.R;
import zensator.com.activities.menu.MenuActivity;
import zensator.com.additional.base.SimpleFragment;
import zensator.com.additional.customViews.MySwipeRevealLayout;
import zensator.com.additional.imageutil.ImageUtil;
import zensator.com.additional.method.TestVariable;
import zensator.com.additional.viewholder.MyRowHolder;
import zensator.com.fragments.chat.ChatFragment;
import zensator.com.model.CustomMenuItem;
import zensator.com.model.NetworkingGroup;
import zensator.com.model.NetworkingList;
import zensator.com.model.NetworkingPerson;
import zensator.com.model.Type;
import zensator.com.network.ApiCall;
import zensator.com.network.ApiInterface;
import zensator.com.network.Definitions;

/**
 * Networking people, paged and searched on the server: participants (no "type" argument),
 * MY_CONTACTS, INVITATIONS_RECEIVED or INVITATIONS_SENT. A group filter narrows the list. Swiping a
 * person shows the invitation actions their status allows; a contact opens the private chat.
 */
public class AccountsFragment extends SimpleFragment<NetworkingPerson, NetworkingList, AccountsFragment.Holder> {

    /**
     * Each request asks for this many rows from start_row on: start_row 40 sends start_row 40 and
     * end_row 60.
     */
    private static final int PAGE_SIZE = 20;

    @BindView(R.id.filterContainer)
    RelativeLayout filterContainer;
    @BindView(R.id.filterText)
    AppCompatTextView filterText;
    /**
     * Returned by noEmptySearchPhraseContainer, and hidden when a 403 arrives.
     */
    @BindView(R.id.no_items_container_3)
    RelativeLayout noItemsContainer3;

    // First row of the page asked for next; 0 unless a further page is loading.
    int start_row;
    // 0 means every group.
    int group_id;
    /**
     * The last phrase passed to onNewSearchString; null until a search is made. onLoadMore and the
     * group dialog reuse it, so later pages and filters keep the current phrase.
     */
    String search;

    @Override
    public int getLayout() {
        return R.layout.fragment_accounts;
    }

    String getType() {
        // Null for the participants list. No "type" parameter is then sent, and the default empty
        // texts apply.
        return getArguments() != null ? getArguments().getString("type") : null;
    }

    @Override
    public void onEndCreateView() {
        // The label starts on "all groups" to match group_id 0.
        filterText.setText(R.string.networking_all_groups);
        filterContainer.setOnClickListener(v -> showGroups());
    }

    @Override
    public Call<NetworkingList> getCallback(ApiInterface apiInterface, String string) {
        Map<String, Object> params = new HashMap<>();
        // The parameters are added only when set, so the participants list sends no type.
        if (getType() != null) {
            params.put("type", getType());
        }
        params.put("start_row", start_row);
        // For example, start_row 0 asks for rows 0 to 20.
        params.put("end_row", start_row + PAGE_SIZE);
        // Uses the string argument, not the search field. A null string sends no search parameter.
        if (string != null) {
            params.put("search", string);
        }
        // 0 stands for every group, so no group_id is sent.
        if (group_id != 0) {
            params.put("group_id", group_id);
        }
        return apiInterface.list(getLang(), params);
    }

    @Override
    public boolean onRightResponse(NetworkingList data) {
        // A response without a people list is refused by returning false.
        if (data.getPeople() == null) {
            return false;
        }
        // After each accepted page, the next request that does not come through onLoadMore asks
        // for the first page again.
        start_row = 0;
        if (noitemsbutton != null) {
            noitemsbutton.setVisibility(View.GONE);
        }
        // The group filter is shown only when the server sent at least one group.
        boolean groups = data.getNetworking_groups() != null && !data.getNetworking_groups().isEmpty();
        filterContainer.setVisibility(groups ? View.VISIBLE : View.GONE);
        return true;
    }

    @Override
    public List<NetworkingPerson> onGetObject(NetworkingList data) {
        return data.getPeople();
    }

    @Override
    public Pair<Integer, Integer> getEmptyLayoutTextHolder() {
        String type = getType();
        if ("MY_CONTACTS".equals(type)) {
            return new Pair<>(R.string.networking_no_contacts_title, R.string.networking_no_contacts_content);
        } else if ("INVITATIONS_RECEIVED".equals(type)) {
            // The received and sent lists have a title and no content line.
            return new Pair<>(R.string.networking_no_received_title, null);
        } else if ("INVITATIONS_SENT".equals(type)) {
            return new Pair<>(R.string.networking_no_sent_title, null);
        }
        // Used for participants and for any type not matched above.
        return new Pair<>(R.string.networking_no_participants_title, null);
    }

    @Override
    public boolean showSearchLayout() {
        return true;
    }

    @Override
    public boolean onSearchInInternet() {
        return true;
    }

    // Each request goes to the server, so typed text is searched on the keyboard's search action.
    @Override
    public boolean continuousSearch() {
        return false;
    }

    @Override
    public void onNewSearchString(String string) {
        // Stored before it is passed on, so paging and group changes see the same phrase.
        search = string;
        super.onNewSearchString(string);
    }

    @Override
    public boolean showNoSearchResultContainer() {
        // The no-result container is used only once a search phrase has been set.
        return search != null;
    }

    @Override
    public View noEmptySearchPhraseContainer() {
        return noItemsContainer3;
    }

    @Override
    public boolean infiniteScroll() {
        return true;
    }

    @Override
    public void resetEndlessListenerState() {
        start_row = 0;
    }

    @Override
    public void onLoadMore(int totalItemsCount) {
        // Only the rows the server still has are asked for, so no page comes back empty.
        if (getData() != null && totalItemsCount < getData().getTotal_rows()) {
            // Example: 20 rows shown of 45 gives start_row 20 and a request for rows 20 to 40; at
            // 40 it asks for 40 to 60; at 45 nothing more is asked for.
            start_row = totalItemsCount;
            // Passes the stored phrase so the next page matches the list already shown.
            connectToServer(false, search, false);
        }
    }

    @Override
    public boolean check403Error() {
        return true;
    }

    @Override
    public void on403Failure(ApiCall.APIError error) {
        // On a 403 the filter and no-result views are hidden, the list is emptied, and
        // setEmptyDataContainer explains the status.
        filterContainer.setVisibility(View.GONE);
        noItemsContainer3.setVisibility(View.GONE);
        adapter.addElementsToAdapter(new ArrayList<NetworkingPerson>(), true);
        setEmptyDataContainer(getActivity(), error, noItemsContainer, noitemsimage, noitemstext1, noitemstext2, noitemsbutton);
    }

    private void showGroups() {
        // The groups come from the last response, or an empty list when there are none.
        List<NetworkingGroup> groups = getData() != null && getData().getNetworking_groups() != null ? getData().getNetworking_groups() : new ArrayList<>();
        // One extra slot at index 0 holds "all groups", so item which maps to groups.get(which -
        // 1). With 3 groups there are 4 names, and picking 2 selects groups[1].
        String[] names = new String[groups.size() + 1];
        names[0] = getString(R.string.networking_all_groups);
        for (int i = 0; i < groups.size(); i++) {
            names[i + 1] = groups.get(i).getName();
        }
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.networking_group)
                .setItems(names, (dialog, which) -> {
                    group_id = which == 0 ? 0 : groups.get(which - 1).getId();
                    filterText.setText(names[which]);
                    // Re-runs the current search with the new group, so the list restarts from its
                    // first page.
                    onNewSearchString(search);
                })
                .show();
    }

    /**
     * method is "send", "accept" or "reject", taken from the row's action buttons; the server gets
     * the person's id.
     */
    void invitation(NetworkingPerson person, String method) {
        Map<String, String> params = new HashMap<>();
        params.put("person_id", String.valueOf(person.getId()));
        // A wait dialog stays up while the request runs; onInit hides it again.
        showCancelWaitDialog(true, false);
        getApiInterface(false).invitation(getLang(), method, params).enqueue(new ApiCall<HashMap<String, NetworkingPerson.Status>>(getActivity(), ApiCall.ACTION_401.Reload) {
            @Override
            public void onInit() {
                showCancelWaitDialog(false, false);
            }

            @Override
            public void onResponse(HashMap<String, NetworkingPerson.Status> answer) {
                // Only a reply that carries contact_status changes the row. The status is written
                // into the person in place and the whole list is redrawn.
                if (answer != null && answer.get("contact_status") != null) {
                    person.setContact_status(answer.get("contact_status"));
                    // Cleared so the next bind closes the row's swipe actions.
                    person.setOpenSwipeLayout(false);
                    adapter.notifyDataSetChanged();
                    if (getActivity() instanceof MenuActivity) {
                        ((MenuActivity) getActivity()).updateStats();
                    }
                }
            }

            @Override
            public void reload() {
                // Repeats the request with the same person and method.
                invitation(person, method);
            }

            @Override
            public boolean check403Error() {
                return true;
            }

            @Override
            public void on403Failure(APIError apiError) {
                // A 403 from an invitation is handled like one from the list: the list is cleared
                // and the reason shown.
                AccountsFragment.this.on403Failure(apiError);
            }
        });
    }

    /**
     * Explains a 403 from the networking calls: status 1 = not started yet, 2 = ended, 3 = the
     * user's networking is off (the button opens the profile), anything else = not available.
     */
    public static void setEmptyDataContainer(Activity activity, ApiCall.APIError error, RelativeLayout noItemsContainer, ImageView noitemsimage, TextView noitemstext1, TextView noitemstext2, Button noitemsbutton) {
        // Without an error the status is 0, which falls to the "not available" branch. The dates
        // are read only for statuses 1 and 2, where error is not null.
        int status = error != null ? error.getStatus() : 0;
        noitemsimage.setImageResource(status == 3 ? R.drawable.icon_alert_info : R.drawable.icon_alert_warning);
        // Made visible first, because only the last branch hides it again.
        noitemstext2.setVisibility(View.VISIBLE);
        if (status == 1) {
            noitemstext1.setText(R.string.networking_not_started_title);
            noitemstext2.setText(activity.getString(R.string.networking_not_started_content, TestVariable.getFormatedTime(error.getNetworking_date_start())));
        } else if (status == 2) {
            noitemstext1.setText(R.string.networking_ended_title);
            noitemstext2.setText(activity.getString(R.string.networking_ended_content, TestVariable.getFormatedTime(error.getNetworking_date_end())));
        } else if (status == 3) {
            noitemstext1.setText(R.string.networking_off_title);
            noitemstext2.setText(R.string.networking_off_content);
        } else {
            noitemstext1.setText(R.string.networking_unavailable_title);
            noitemstext2.setVisibility(View.GONE);
        }
        if (noitemsbutton != null) {
            // The button shows only for status 3 inside MenuActivity. A hidden button can't be
            // clicked, so the cast in the listener runs only in MenuActivity.
            noitemsbutton.setVisibility(status == 3 && activity instanceof MenuActivity ? View.VISIBLE : View.GONE);
            noitemsbutton.setText(R.string.user_profile);
            noitemsbutton.setTextColor(Definitions.INSTANCE.getSecond_contrast_color());
            noitemsbutton.setBackgroundTintList(ColorStateList.valueOf(Definitions.INSTANCE.getSecond_color()));
            noitemsbutton.setOnClickListener(v -> ((MenuActivity) activity).onClick(new CustomMenuItem(Type.NETWORKING_ACCOUNT)));
        }
        noItemsContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Fills a person card: photo, name, company and post, the invitation status label in its
     * colour, and the online dot.
     */
    public static void setPersonData(Activity activity, RelativeLayout colorContainer, TextView text1, TextView text2, TextView text4, ImageView triangleImageView, ImageView image1, ImageView activeInactiveView, NetworkingPerson person) {
        ImageUtil.setOvalImage(image1, activity, person.getPhoto_url(), R.drawable.placeholder_person);
        // A missing first or last name becomes "", and trim drops the space left over: a first
        // name "Ann" with no last name gives "Ann".
        text1.setText(String.format("%s %s", person.getFirstname() != null ? person.getFirstname() : "", person.getLastname() != null ? person.getLastname() : "").trim());
        text1.setTextColor(Definitions.INSTANCE.getContent_title_color());

        List<String> work = new ArrayList<>();
        // The post comes before the company, joined as "post, company". The line is hidden when
        // both are empty.
        if (!TextUtils.isEmpty(person.getPost())) work.add(person.getPost());
        if (!TextUtils.isEmpty(person.getCompany())) work.add(person.getCompany());
        text2.setText(TextUtils.join(", ", work));
        text2.setTextColor(Definitions.INSTANCE.getContent_text_color());
        text2.setVisibility(work.isEmpty() ? View.GONE : View.VISIBLE);

        // A null status falls back to UNKOWN, so the colour, visibility and label always come from
        // some Status.
        NetworkingPerson.Status status = person.getContact_status() != null ? person.getContact_status() : NetworkingPerson.Status.UNKOWN;
        int color = status.getStatusColor(activity);
        int visibility = status.getStatusVisibility(activity);
        text4.setText(status.getStatusString(activity));
        text4.setTextColor(Definitions.INSTANCE.getLight_color());
        // The label background and the triangle share the status colour and visibility.
        colorContainer.setBackgroundColor(color);
        colorContainer.setVisibility(visibility);
        triangleImageView.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        triangleImageView.setVisibility(visibility);

        activeInactiveView.setColorFilter(person.is_online() ? Definitions.INSTANCE.getOk_color() : Definitions.INSTANCE.getView_background_contrast_color(), PorterDuff.Mode.SRC_IN);
    }

    @Override
    public Holder getViewHolder_(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot, int viewType) {
        // The parent is passed only for layout parameters; the row is never attached here, and
        // attachToRoot is ignored.
        return new Holder(inflater.inflate(R.layout.networking_person_row, parent, false));
    }

    /**
     * No binding is generated for this holder, so its views are looked up by id.
     */
    public class Holder extends MyRowHolder<NetworkingPerson> {

        final MySwipeRevealLayout swipeRevealLayout;
        final View dataContainer;
        final RelativeLayout colorContainer;
        final TextView text1;
        final TextView text2;
        final TextView text3;
        final TextView text4;
        final ImageView triangleImageView;
        final ImageView image1;
        final ImageView activeInactiveView;
        /**
         * The four action containers. bind shows only the one whose id equals the status's visible
         * button, and hides the rest.
         */
        final int[] containers = {R.id.none_container, R.id.invitation_received_container, R.id.invitation_accepted_container, R.id.invitation_rejected_be_me_container};

        public Holder(@NonNull View itemView) {
            super(itemView);
            swipeRevealLayout = itemView.findViewById(R.id.swipeRevealLayout);
            dataContainer = itemView.findViewById(R.id.dataContainer);
            colorContainer = itemView.findViewById(R.id.colorContainer);
            text1 = itemView.findViewById(R.id.text1);
            text2 = itemView.findViewById(R.id.text2);
            text3 = itemView.findViewById(R.id.text3);
            text4 = itemView.findViewById(R.id.text4);
            triangleImageView = itemView.findViewById(R.id.triangleImageView);
            image1 = itemView.findViewById(R.id.image1);
            activeInactiveView = itemView.findViewById(R.id.activeInactiveView);
            // The action colours are set once per holder, not on every bind.
            tint(R.id.action_invite, Definitions.INSTANCE.getOk_color());
            tint(R.id.action_accept, Definitions.INSTANCE.getOk_color());
            tint(R.id.action_reject, Definitions.INSTANCE.getError_color());
            tint(R.id.action_chat, Definitions.INSTANCE.getInfo_color());
            tint(R.id.action_accept_again, Definitions.INSTANCE.getOk_color());
        }

        private void tint(int id, int color) {
            TextView action = itemView.findViewById(id);
            action.setBackgroundColor(color);
            action.setTextColor(Definitions.INSTANCE.getLight_color());
        }

        @Override
        public void bind(NetworkingPerson person) {
            setPersonData(getActivity(), colorContainer, text1, text2, text4, triangleImageView, image1, activeInactiveView, person);
            // No channels object counts as 0 unread, and the text is hidden at 0.
            int unread = person.getChannels_with_unread_messages() != null ? person.getChannels_with_unread_messages().getCount() : 0;
            text3.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
            text3.setText(getString(R.string.networking_unread_messages, unread));
            text3.setTextColor(Definitions.INSTANCE.getInfo_color());
            dataContainer.setBackgroundColor(Definitions.INSTANCE.getContent_main_background_color());

            // The status picks the one action container shown; -1 leaves nothing to swipe to.
            Integer visible = person.getContact_status() != null ? person.getContact_status().getVisibleButton() : Integer.valueOf(-1);
            // getVisibleButton may return null, and then every container is hidden.
            for (int id : containers) {
                itemView.findViewById(id).setVisibility(visible != null && visible == id ? View.VISIBLE : View.GONE);
            }
            // Null or -1 means there is nothing to reveal: the drag is locked and a tap does
            // nothing.
            boolean actions = visible != null && visible != -1;
            swipeRevealLayout.setLockDrag(!actions);
            // Cleared before restoring the state, because open(false) or close(false) would
            // otherwise report the change to the person this recycled row showed before.
            swipeRevealLayout.setOnOpenChangeListener(null);
            if (actions && person.isOpenSwipeLayout()) {
                // Without animation the card jumps straight to its place, so rebound rows don't
                // slide.
                swipeRevealLayout.open(false);
            } else {
                swipeRevealLayout.close(false);
            }
            // From here on, every open or close is stored on the person, so the state survives
            // recycling and rebinding.
            swipeRevealLayout.setOnOpenChangeListener(person::setOpenSwipeLayout);
            // A tap shows or hides the actions too.
            dataContainer.setOnClickListener(v -> {
                // actions is captured at bind time, so a tap follows the status the row was bound
                // with.
                if (!actions) return;
                if (swipeRevealLayout.isOpened()) swipeRevealLayout.close(true);
                else swipeRevealLayout.open(true);
            });

            itemView.findViewById(R.id.action_invite).setOnClickListener(v -> invitation(person, "send"));
            itemView.findViewById(R.id.action_accept).setOnClickListener(v -> invitation(person, "accept"));
            itemView.findViewById(R.id.action_reject).setOnClickListener(v -> invitation(person, "reject"));
            // Accepting again after a rejection uses the same "accept" call as a first acceptance.
            itemView.findViewById(R.id.action_accept_again).setOnClickListener(v -> invitation(person, "accept"));
            itemView.findViewById(R.id.action_chat).setOnClickListener(v -> {
                // The chat opens only inside MenuActivity, with the NETWORKING_CHAT item and a
                // bundle built from the person's id.
                if (getActivity() instanceof MenuActivity) {
                    ((MenuActivity) getActivity()).onClick(new CustomMenuItem(Type.NETWORKING_CHAT), ChatFragment.getBundle(person.getId()));
                }
            });
        }
    }
}
