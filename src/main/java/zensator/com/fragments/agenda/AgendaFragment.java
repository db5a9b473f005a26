/*
 * Shows the agenda as an expandable list made of day headers and two parent rows per event. The
 * first is a title row whose children are the event detail, its place and its people; the second
 * is a progress row. getList flattens the stored Global into these rows and records a row to
 * scroll to. setData_ hands the rows to the adapter, starts a ten-second timer that recomputes
 * event progress, and scrolls once after the next layout. Each row kind has a number, 1 to 4 for
 * parents and 11 to 13 for children, which the view-holder factories switch on.
 */
package zensator.com.fragments.agenda;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.annimon.stream.Collectors;
import com.annimon.stream.ComparatorCompat;
import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import retrofit2.Call;

import zensator.com.R;
import zensator.com.activities.menu.MenuActivity;
import zensator.com.additional.base.ExpandableFragment;
import zensator.com.additional.base.ExpandableFragmentAdapter;
import zensator.com.additional.dialogs.MyAlertDialog;
import zensator.com.additional.imageutil.ImageUtil;
import zensator.com.additional.method.AppSingleton;
import zensator.com.additional.method.MenuManager;
import zensator.com.additional.method.TestVariable;
import zensator.com.fragments.map.MapFragment;
import zensator.com.fragments.read.ReadFragment;
import zensator.com.model.AgendaItem;
import zensator.com.model.CustomMenuItem;
import zensator.com.model.Event;
import zensator.com.model.Global;
import zensator.com.model.MapArea;
import zensator.com.model.MapPoint;
import zensator.com.model.Person;
import zensator.com.model.Type;
import zensator.com.network.ApiInterface;
import zensator.com.network.Definitions;

public class AgendaFragment extends ExpandableFragment<Global, ExpandableFragmentAdapter.ExpandableObject<AgendaFragment.ParentObject, AgendaFragment.ChildObject>, AgendaFragment.ParentObject, AgendaFragment.ChildObject,
        AgendaFragment.MyParentObjectViewHolder, AgendaFragment.MyChildObjectViewHolder> {

    /**
     * Banner slot of the shared layout; onEndCreateView hides it on this screen.
     */
    @BindView(R.id.banner_container)
    public RelativeLayout bannerContainer;

    /**
     * Progress refresh timer. Each tick call replaces it, and onDestroyView cancels it, so its
     * runs do not outlive the view.
     */
    Timer eventTimer;
    /**
     * Row count recorded by getList for a kept event, or -1 when none has been recorded. The
     * layout listener in setData_ scrolls to the row just before this count.
     */
    int nearestPostion = -1;

    @Override
    public int getLayout() {
        return R.layout.fragment_background_banner;
    }

    @Override
    public Global getData() {
        return MenuManager.INSTANCE.getGlobal();
    }

    @Override
    public void onEndCreateView() {
        bannerContainer.setVisibility(View.GONE);
    }

    @Override
    public boolean showSearchLayout() {
        return true;
    }

    @Override
    public Call<Global> getCallback(ApiInterface apiService) {
        return apiService.getGlobalEventAll(this.getLang());
    }

    @Override
    public boolean dataFromGlobalResponse() {
        return true;
    }

    @Override
    public boolean onRightResponse(Global globalData) {
        // Only the presence of the agenda list decides success. An empty but non-null list is
        // still stored and reported as content.
        boolean hasContent = globalData.getAgenda_items() != null;

        if(hasContent) {
            // The saved Global is what getData returns on later loads.
            MenuManager.INSTANCE.saveGlobal(globalData);
        }

        return hasContent;
    }

    @Override
    public List<ExpandableFragmentAdapter.ExpandableObject<ParentObject, ChildObject>> onGetObject(Global data, String search) {
        return getList(data, search);
    }

    @Override
    public List<ExpandableFragmentAdapter.ExpandableObject<ParentObject, ChildObject>> onGetObject(Global data) {
        // With no search string, every event is kept.
        return getList(data, null);
    }

    /**
     * Returns false here, so the favourite toggle in EventHolder never removes rows. An override
     * returning true makes that toggle drop events that are not under way.
     */
    public boolean canRemoveEvent() {
        return false;
    }

    /**
     * Builds the flat row list. Day headers are sorted by date and events within a day by start
     * time, then name. A non-null search keeps only events whose name matches the search, and a day
     * left with no matching events loses its header.
     */
    public List<ExpandableFragmentAdapter.ExpandableObject<ParentObject, ChildObject>> getList(Global data, String search) {
        // Stored event data without an agenda shows no days.
        List<Event> events = data.getAgenda_items() != null ? data.getAgenda_items() : new ArrayList<>();

        for (Event event : events) {
            // Progress is recomputed before the rows are built, so the rows start from current
            // values.
            event.setProgress();
        }

        List<ExpandableFragmentAdapter.ExpandableObject<ParentObject, ChildObject>> resultList = new ArrayList<>();
        // Events are grouped by their day string, and each key becomes one header row.
        Map<String, List<Event>> eventsDate = Stream.of(events).collect(Collectors.groupingBy(Event::getDate));
        ArrayList<String> keys = new ArrayList<>(eventsDate.keySet());

        // Keys are compared as parsed dates rather than as strings, because the weekday prefix
        // would put "Friday" before "Monday" alphabetically. A key that does not fit this pattern
        // makes parseDateTime throw IllegalArgumentException.
        Collections.sort(keys, (date1, date2) -> {
            DateTimeFormatter dateTimeFormat = DateTimeFormat.forPattern("EEEE, dd.MM.yyyy");
            DateTime firstDateTime = dateTimeFormat.parseDateTime(date1);
            DateTime seconedDateTime = dateTimeFormat.parseDateTime(date2);
            return firstDateTime.compareTo(seconedDateTime);
        });

        // After each day, i equals resultList.size(). For example, the first header lands at index
        // 0 and i becomes 1.
        int i = 0;

        // Starts at Long.MAX_VALUE so the first kept event passes the comparison below.
        long nearestTime = Long.MAX_VALUE;

        for(String key : keys) {
            ExpandableFragmentAdapter.ExpandableObject<ParentObject, ChildObject> expandableObject = new ExpandableFragmentAdapter.ExpandableObject<>(new ParentObject(new HeaderObject(key, R.drawable.icon_header_people)));

            resultList.add(expandableObject);
            i++;

            List<Event> list = eventsDate.get(key);

            if (list != null) {
                // Start times are strings in the yyyy-MM-dd'T'HH:mm:ss form parsed elsewhere in
                // this class. Comparing them as text therefore gives chronological order, and the
                // name breaks ties.
                List<Event> fres = Stream.of(list).
                        sorted(ComparatorCompat.comparing(Event::getDatetime_start).thenComparing(ComparatorCompat.comparing(Event::getName))).toList();

                // k is the list size as event rows are added. With the header at index 0, the
                // first event's rows land at 1 and 2, so k goes from 1 to 3.
                int k = i;

                for(final Event item : fres) {
                    boolean empty = search == null;
                    boolean filter = search != null && TestVariable.searchAlgorythm(search, Arrays.asList(item.getName()));

                    // Reduces to empty || filter: every event when there is no search, otherwise
                    // only events whose name matches.
                    if(empty || !empty && filter) {
                        resultList.addAll(addEvent(item));
                        k = k + 2;

                        long time = AgendaItem.Companion.getDateTimeMillis(item.getDatetime_start());
                        // Positive for an event whose start has passed, negative for one still
                        // ahead. For example, a start 5 minutes ago gives 300000.
                        long timeDiff = System.currentTimeMillis() - time;

                        if(Math.abs(timeDiff) < nearestTime) {
                            // k is now the list size just after this event's progress row, so
                            // index k - 1 is that progress row.
                            nearestPostion = k;
                            nearestTime = timeDiff;
                        }
                    }
                }

                // k did not move, so no event was kept for this day. The header just added is
                // dropped, and no longer counted.
                if (i == k) {
                    resultList.remove(resultList.size() - 1);
                    k--;
                }

                // Carrying k into i keeps i equal to the list size for the next day's header.
                i = k;
            }
        }

        return resultList;
    }

    @Override
    public void setData_(List<ExpandableFragmentAdapter.ExpandableObject<ParentObject, ChildObject>> list) {
        // The adapter must hold the new rows before the timer and the scroll listener read them.
        super.setData_(list);
        tick();

        mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so the scroll happens once per data set and
                // not after every later layout pass.
                mRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();

                // Skips the scroll when nothing was recorded, or when the recorded count is larger
                // than the number of rows the adapter holds.
                if(layoutManager != null && nearestPostion != -1 && nearestPostion <= adapter.getDataFromAdapter().size()) {
                    float margin = TestVariable.pxFromDp(mRecyclerView.getContext(), 142);
                    // Centres the row in the space left after 142 dp. Example: a measured height
                    // of 1000 px and 142 dp returned as 284 px give (1000 - 284) / 2 = 358 px from
                    // the top.
                    int offset = ((int) (mRecyclerView.getMeasuredHeight() - margin)) / 2;

                    // nearestPostion - 1 is the index of the recorded event's progress row.
                    layoutManager.scrollToPositionWithOffset(nearestPostion - 1, offset);
                }
            }
        });
    }

    /**
     * Every 10 s, refreshes each event's progress and redraws the list. The first run is aligned
     * to the next multiple of ten seconds on the clock: at second 07 the delay is (10 - 7) * 1000
     * = 3000 ms, and at second 00 it is a full 10000 ms. setData_ calls this on every new data set,
     * so the previous timer is cancelled first.
     */
    public void tick(){
        if(eventTimer != null) {
            eventTimer.cancel();
        }
        eventTimer = new Timer();
        eventTimer.schedule(new TimerTask() {
            @Override
            public void run() {
            // The Timer runs on its own thread. A detached fragment has no activity, so that run
            // is skipped; otherwise the view work is posted to the UI thread.
            if(getActivity() != null) {
                getActivity().runOnUiThread(new TimerTask() {
                    @Override
                    public void run() {
                            // Only title and progress rows carry an eventPair, so header and empty
                            // rows are skipped. notifyDataSetChanged runs once for every event row
                            // found, redrawing the whole list each time.
                            for(int i = 0; i < adapter.getParentList().size(); i++) {
                                ExpandableFragmentAdapter.ExpandableObject<ParentObject, ChildObject> expandableObject = adapter.getParentList().get(i);
                                Event event = null;

                                if(expandableObject != null && expandableObject.getParent() != null && expandableObject.getParent().eventPair != null) {
                                    event = expandableObject.getParent().eventPair.second;
                                }

                                if(event != null) {
                                    event.setProgress();
                                    adapter.notifyDataSetChanged();
                                }
                            }

                            moveEventsInDashboard();
                    }
                });
            }
            }
        }, new Date(Calendar.getInstance().getTimeInMillis() + (10 - Calendar.getInstance().getTime().getSeconds() % 10) * 1000), 10000);
    }

    /**
     * Called after every timer refresh and empty here; subclasses can override it to rearrange
     * rows.
     */
    public void moveEventsInDashboard() {

    }

    @Override
    public void onDestroyView() {
        // Stops the timer before the view is destroyed, because its runs touch the adapter and the
        // views.
        if(eventTimer != null) {
            eventTimer.cancel();
        }

        super.onDestroyView();
    }

    public void setProgress(int position, LinearLayout linearLayout, boolean from_parent) {
        // position indexes the parent list. Child rows pass their group position, so a child shows
        // the bar of its own event.
        ExpandableFragmentAdapter.ExpandableObject<ParentObject, ChildObject> expandableObject = adapter.getParentList().get(position);
        Event event = null;

        if(expandableObject.getParent() != null && expandableObject.getParent().eventPair != null) {
            event = expandableObject.getParent().eventPair.second;
        }

        if(event != null && linearLayout != null) {
            // A width of 0 plus a weight makes the bar take a share of its parent's width in
            // proportion to the event's progress, relative to the other weights in that parent.
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);

            param.weight = event.getProgress();

            linearLayout.setLayoutParams(param);
            // Rows without an event, or without a bound progress view, are left untouched.
            linearLayout.setBackgroundColor(Definitions.INSTANCE.getProgress_color());
        }
    }

    // MARK: ViewHolder part
    @Override
    public MyParentObjectViewHolder getParentViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // These numbers match ParentObject.getType: 1 header, 2 event title, 3 event progress, 4
        // empty state. Any other value returns null.
        if(viewType == 1) {
            return new HeaderHolder(inflater.inflate(R.layout.header_layout, parent, false));
        } else if (viewType == 2) {
            return new EventHolder(inflater.inflate(R.layout.events_group_top_layout, parent, false));
        } else if (viewType == 3) {
            return new EventBottomHolder(inflater.inflate(R.layout.events_group_bottom_layout, parent, false));
        } else if(viewType == 4) {
            return new EmptyHolder(inflater.inflate(R.layout.events_group_empty_ongoing, parent, false));
        }

        return null;
    }

    @Override
    public MyChildObjectViewHolder getChildViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // The child numbers 11 to 13 match ChildObject.getType and never overlap the parent
        // numbers, so isParentViewType_ can classify by value alone.
        if(viewType == 11) {
            return new MyChildEventHolder(inflater.inflate(R.layout.expandable_info_layout, parent, false));
        } else if (viewType == 12) {
            return new MyChildPersonHolder(inflater.inflate(R.layout.events_child_person_layout, parent, false));
        } else if (viewType == 13) {
            return new MyChildAreaHolder(inflater.inflate(R.layout.events_child_place_layout, parent, false));
        }

        return null;
    }

    @Override
    public boolean isParentViewType_(int viewType) {
        return viewType == 1 || viewType == 2 || viewType == 3 || viewType == 4;
    }

    @Override
    public int getParentViewType_(int parentPosition) {
        // There is no null check, so the parent list must hold a ParentObject at this position.
        ParentObject parentObject = adapter.getParentList().get(parentPosition).getParent();
        return parentObject.getType();
    }

    @Override
    public int getChildViewType_(int parentPosition, int childPosition) {
        ChildObject childObject = adapter.getParentList().get(parentPosition).getChildList().get(childPosition);
        return childObject.getType();
    }

    public List<ExpandableFragmentAdapter.ExpandableObject<ParentObject, ChildObject>> addEvent(Event event) {
        List<ExpandableFragmentAdapter.ExpandableObject<ParentObject, ChildObject>> expandableRows = new ArrayList<>();

        // The title row (type 2) carries all the children, while the progress row added after it
        // carries none, so only the title row can expand.
        ParentObject parentObject_titleRow = new ParentObject(event, true);
        List<ChildObject> childList = new ArrayList<>();
        // The detail child comes first, then the place when the event has a map area, then one
        // child per person with its index. Example: an event with an area and two people yields
        // detail, place, person 0, person 1. getPeople() must not be null, because its size is
        // read.
        childList.add(new ChildObject(event));

        if(event.getMap_area() != null) {
            childList.add(new ChildObject(event.getMap_point(), event.getMap_area()));
        }

        for (int i = 0; i < event.getPeople().size(); i++) {
            Person person = event.getPeople().get(i);
            childList.add(new ChildObject(new Pair<>(i, person)));
        }

        expandableRows.add(new ExpandableFragmentAdapter.ExpandableObject<>(parentObject_titleRow, childList));

        ParentObject parentObject_progressRow = new ParentObject(event, false);
        // The progress row directly follows its title row. EventHolder's removal (parentPos + 1)
        // and EventBottomHolder's tap (position - 1) depend on this pairing.
        expandableRows.add(new ExpandableFragmentAdapter.ExpandableObject<>(parentObject_progressRow));

        return expandableRows;
    }

    /**
     * Keeps at most one group expanded. Trace: with nothing expanded (-1), tapping 4 expands 4.
     * Tapping 6 then collapses 4 and expands 6, and tapping 6 again collapses it and stores -1.
     */
    public void onParentExpanded_(int pos, int expandedPosition) {
        if(expandedPosition == -1) {
            adapter.expandParent(pos);
            expandedPosition = pos;
        } else {
            adapter.collapseParent(expandedPosition);

            if (expandedPosition != pos) {
                adapter.expandParent(pos);
                expandedPosition = pos;
            } else {
                expandedPosition = -1;
            }
        }

        this.expandedPosition = expandedPosition;
    }

    /**
     * One row of the parent list. Each constructor sets exactly one of the three fields, and
     * getType reads them in header, event, empty order.
     */
    public class ParentObject {
        public HeaderObject headerObject; // 1
        public Pair<Boolean, Event> eventPair; // true - 2, else 3
        public EmptyObject emptyObject; // 4

        public ParentObject(HeaderObject headerObject) {
            this.headerObject = headerObject;
        }

        public ParentObject(Event event, boolean full) {
            this.eventPair = new Pair<>(full, event);
        }

        public ParentObject(EmptyObject emptyObject) {
            this.emptyObject = emptyObject;
        }

        public int getType() {
            if(headerObject != null) {
                return 1;
            } else if(eventPair != null) {
                return eventPair.first ? 2 : 3;
            } else if(emptyObject != null) {
                return 4;
            }

            // Reached only when a constructor was given null, for example new
            // ParentObject((HeaderObject) null).
            return -1;
        }
    }

    public class HeaderObject {
        public String title;
        public int image;

        public HeaderObject(String title, int image) {
            this.title = title;
            this.image = image;
        }
    }

    public class EmptyObject {
        /**
         * Chooses between the ongoing and the favourites variant of the empty-state icon and texts
         * in EmptyHolder.
         */
        boolean isOngoing;

        public EmptyObject(boolean ongoing) {
            isOngoing = ongoing;
        }

        public boolean isOngoing() {
            return isOngoing;
        }
    }

    /**
     * One child row holding exactly one payload. personPair.first is the person's index in the
     * event's people list.
     */
    public class ChildObject {
        Event event; // 11
        Pair<Integer, Person> personPair; // 12
        Pair<MapPoint, MapArea> areaPair; // 13

        public ChildObject(Event event) {
            this.event = event;
        }

        public ChildObject(Pair<Integer, Person> personPair) {
            this.personPair = personPair;
        }

        public ChildObject(MapPoint point, MapArea area) {
            this.areaPair = new Pair<>(point, area);
        }

        public int getType() {
            if(event != null) {
                return 11;
            } else if(personPair != null) {
                return 12;
            } else if(areaPair != null) {
                return 13;
            }

            return -1;
        }
    }

    public class MyParentObjectViewHolder extends ExpandableFragmentAdapter.ParentObjectViewHolder<ExpandableFragmentAdapter.ExpandableObject<ParentObject, ChildObject>> {
        /**
         * Stays null when the row layout has no progress view; setProgress skips a null view.
         */
        @Nullable
        @BindView(R.id.progressView)
        LinearLayout progressView;

        public MyParentObjectViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void bind(int position, @NonNull ExpandableFragmentAdapter.ExpandableObject<ParentObject, ChildObject> object) {
            // The base bind only draws the progress bar. HeaderHolder and EmptyHolder do not call
            // it, so those rows get no bar.
            setProgress(position, progressView, true);
        }
    }

    public class MyChildObjectViewHolder extends ExpandableFragmentAdapter.ChildObjectViewHolder<ChildObject> {
        @Nullable
        @BindView(R.id.progressView)
        LinearLayout progressView;

        public MyChildObjectViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void bind(int groupPosition, int childPosition, @NonNull ChildObject object) {
            setProgress(groupPosition, progressView, false);
        }
    }

    public class HeaderHolder extends MyParentObjectViewHolder {
        @BindView(R.id.frameLayout)
        FrameLayout frameLayout;

        @BindView(R.id.image1)
        ImageView image1;

        @BindView(R.id.view1)
        View view1;
        @BindView(R.id.view2)
        View view2;

        @BindView(R.id.text1)
        TextView text1;

        public HeaderHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void bind(int position, @NonNull ExpandableFragmentAdapter.ExpandableObject<ParentObject, ChildObject> object) {
            // super.bind is not called, so header rows draw no progress bar.
            HeaderObject headerObject = object.getParent().headerObject;

            frameLayout.setBackgroundColor(Definitions.INSTANCE.getSecond_color());
            text1.setText(headerObject.title);
            text1.setTextColor(Definitions.INSTANCE.getSecond_contrast_color());
            image1.setImageResource(headerObject.image);
            image1.setColorFilter(Definitions.INSTANCE.getSecond_contrast_color(), android.graphics.PorterDuff.Mode.SRC_IN);

            view1.setBackgroundColor(Definitions.INSTANCE.getSecond_contrast_color());
            view2.setBackgroundColor(Definitions.INSTANCE.getSecond_contrast_color());
        }
    }

    public class EventHolder extends MyParentObjectViewHolder {
        @BindView(R.id.frameLayout)
        FrameLayout frameLayout;

        @BindView(R.id.image1)
        ImageView image1;
        @BindView(R.id.image2)
        ImageView image2;
        @BindView(R.id.image3)
        ImageView image3;

        @BindView(R.id.text1)
        TextView text1;

        public EventHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void bind(int position, @NonNull ExpandableFragmentAdapter.ExpandableObject<ParentObject, ChildObject> object) {
            // Draws this event's progress bar before the rest of the row is filled.
            super.bind(position, object);
            Event event = object.getParent().eventPair.second;

            frameLayout.setBackgroundColor(Definitions.INSTANCE.getContent_main_background_color());

            ImageUtil.setOvalImage(image1, image1.getContext(), event.getIcon_url(), R.drawable.placeholder_event);
            text1.setText(event.getName());
            text1.setTextColor(Definitions.INSTANCE.getContent_title_color());

            image2.setColorFilter(Definitions.INSTANCE.getContent_title_color(), android.graphics.PorterDuff.Mode.SRC_IN);

            image2.setOnClickListener(v -> {
                // The pattern has no zone, so these times are read in the device's default time
                // zone before being passed as millis to the calendar insert.
                DateTime startDate = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss").parseDateTime(event.getDatetime_start());
                DateTime endDate = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss").parseDateTime(event.getDatetime_end());

                Intent calIntent = new Intent(Intent.ACTION_INSERT)
                        .setData(CalendarContract.Events.CONTENT_URI)
                        .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startDate.getMillis())
                        .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endDate.getMillis())
                        .putExtra(CalendarContract.Events.TITLE, event.getName())
                        .putExtra(CalendarContract.Events.DESCRIPTION, event.getShort_content())
                        .putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY);

                // Throws ActivityNotFoundException if no installed app handles calendar inserts.
                startActivity(calIntent);
            });

            image3.setColorFilter(Definitions.INSTANCE.getContent_title_color(), android.graphics.PorterDuff.Mode.SRC_IN);
            // Set on every bind because holders are reused, so the icon must reflect the stored
            // favourite state of this event.
            image3.setImageResource(MenuManager.INSTANCE.checkEventId(event.getId()) ? R.drawable.button_favourites_selected : R.drawable.button_favourites);

            image3.setOnClickListener(v -> {
                // The new state is the inverse of the stored one; the icon changes first, then the
                // stored list is updated.
                boolean value = !MenuManager.INSTANCE.checkEventId(event.getId());

                image3.setImageResource(value ? R.drawable.button_favourites_selected : R.drawable.button_favourites);

                if(value) {
                    MenuManager.INSTANCE.addEventId(event.getId());
                } else {
                    MenuManager.INSTANCE.removeEventById(event.getId());
                }

                // True while the event is under way (progress strictly between 0 and 100). Events
                // under way keep their rows; other events lose them when canRemoveEvent allows.
                boolean remove = (event.getProgressTime() > 0 && event.getProgressTime() < 100);

                if(!remove && canRemoveEvent()) {
                    int parentPos = getParentAdapterPosition();

                    // Removes this title row and the progress row after it, then reports two
                    // parent rows removed starting at parentPos.
                    adapter.getParentList().removeAll(Arrays.asList(adapter.getParentList().get(parentPos), adapter.getParentList().get(parentPos + 1)));
                    adapter.notifyParentRangeRemoved(parentPos, 2);

                    checkEmptyHeaderViewState();
                }
            });

            // position is captured when the row is bound.
            itemView.setOnClickListener(v -> onParentExpanded_(position, expandedPosition));
        }
    }

    /**
     * Called after event rows are removed and empty here; subclasses can override it, for example
     * to show an empty state.
     */
    public void checkEmptyHeaderViewState() {

    }

    public class EventBottomHolder extends MyParentObjectViewHolder {
        @BindView(R.id.frameLayout)
        FrameLayout frameLayout;

        @BindView(R.id.linearLayoutCompat)
        LinearLayoutCompat linearLayoutCompat;

        @BindView(R.id.text1)
        TextView text1;
        @BindView(R.id.text2)
        TextView text2;

        @BindView(R.id.text3)
        TextView text3;
        @BindView(R.id.text4)
        TextView text4;

        @BindView(R.id.text5)
        TextView text5;
        @BindView(R.id.text6)
        TextView text6;

        @BindView(R.id.view1)
        View view1;
        @BindView(R.id.view2)
        View view2;

        public EventBottomHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void bind(int position, @NonNull ExpandableFragmentAdapter.ExpandableObject<ParentObject, ChildObject> object) {
            super.bind(position, object);
            // The progress row reads the same Event as the title row above it.
            Event event = object.getParent().eventPair.second;

            frameLayout.setBackgroundColor(Definitions.INSTANCE.getContent_main_background_color());

            ViewCompat.setBackgroundTintList(linearLayoutCompat, ColorStateList.valueOf(Definitions.INSTANCE.getContent_title_color()));

            view1.setBackgroundColor(Definitions.INSTANCE.getContent_title_color());
            view2.setBackgroundColor(Definitions.INSTANCE.getContent_title_color());

            text1.setText(event.getDateTime("HH:mm", event.getDatetime_start()));
            text1.setTextColor(Definitions.INSTANCE.getContent_title_color());

            text2.setText(event.getDateTime("EEEE, dd.MM.yyyy", event.getDatetime_start()));
            text2.setTextColor(Definitions.INSTANCE.getContent_text_color());

            text5.setText(event.getDateTime("HH:mm", event.getDatetime_end()));
            text5.setTextColor(Definitions.INSTANCE.getContent_title_color());

            text6.setText(event.getDateTime("EEEE, dd.MM.yyyy", event.getDatetime_end()));
            text6.setTextColor(Definitions.INSTANCE.getContent_text_color());

            DateTime dtStart = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss").parseDateTime(event.getDatetime_start());
            DateTime now = DateTime.now();
            DateTime dtEnd = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss").parseDateTime(event.getDatetime_end());

            // Three states by getProgressTime: 0 shows the time left until the start, 100 shows
            // "ended" and hides text4, and anything else shows the time left until the end.
            // Example: start 10:00, now 09:30 gives startMills 1800000.
            if(event.getProgressTime() == 0) {
                long startMills = dtStart.getMillis() - now.getMillis();
                text3.setText(event.getProgressString(getResources(), startMills));

                text4.setVisibility(View.VISIBLE);
                text4.setText(R.string.to_start);
            } else if(event.getProgressTime() == 100) {
                text3.setText(R.string.ended);
                text4.setVisibility(View.GONE);
            } else {
                long endMills = dtEnd.getMillis() - now.getMillis();
                text3.setText(event.getProgressString(getResources(), endMills));
                text4.setVisibility(View.VISIBLE);
                text4.setText(R.string.to_end);
            }

            // The progress row has no children, so a tap on it expands the title row one position
            // above.
            itemView.setOnClickListener(v -> onParentExpanded_(position - 1, expandedPosition));
        }
    }

    public class EmptyHolder extends MyParentObjectViewHolder{
        @BindView(R.id.image1)
        ImageView image1;

        @BindView(R.id.button)
        Button button;

        @BindView(R.id.text1)
        TextView text1;
        @BindView(R.id.text2)
        TextView text2;

        public EmptyHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void bind(int position, @NonNull ExpandableFragmentAdapter.ExpandableObject<ParentObject, ChildObject> object) {
            // Only rows built with an EmptyObject reach this holder; a null emptyObject would
            // throw here.
            EmptyObject emptyObject = object.getParent().emptyObject;

            boolean ongoing = emptyObject.isOngoing();

            image1.setColorFilter(Definitions.INSTANCE.getView_background_contrast_color(), android.graphics.PorterDuff.Mode.SRC_IN);
            image1.setImageResource(ongoing ? R.drawable.icon_problem_time : R.drawable.icon_problem_favourites);

            text1.setTextColor(Definitions.INSTANCE.getView_background_contrast_color());
            text1.setText(ongoing ? R.string.no_ongoing_events_title : R.string.no_favourite_events_title);

            text2.setTextColor(Definitions.INSTANCE.getView_background_contrast_color());
            text2.setText(ongoing ? R.string.no_ongoing_events_subtitle : R.string.no_favourite_events_subtitle);

            ViewCompat.setBackgroundTintList(button, ColorStateList.valueOf(Definitions.INSTANCE.getView_background_contrast_color()));

            // The host activity is cast to MenuActivity, so any other host would throw
            // ClassCastException. The tap opens the schedule menu item.
            button.setOnClickListener(v -> ((MenuActivity) getActivity()).onClick(new CustomMenuItem(Type.SCHEDULE)));
            button.setTextColor(ColorStateList.valueOf(Definitions.INSTANCE.getView_background_contrast_color()));
        }
    }

    public class MyChildEventHolder extends MyChildObjectViewHolder {
        @BindView(R.id.frameLayout)
        FrameLayout frameLayout;

        @BindView(R.id.image1)
        ImageView image1;
        @BindView(R.id.image2)
        ImageView image2;
        @BindView(R.id.image3)
        ImageView image3;

        @BindView(R.id.text1)
        TextView text1;

        @BindView(R.id.view1)
        View view1;
        @BindView(R.id.view2)
        View view2;

        public MyChildEventHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void bind(int groupPosition, int childPosition, @NonNull ChildObject object) {
            super.bind(groupPosition, childPosition, object);
            Event event = object.event;

            frameLayout.setBackgroundColor(Definitions.INSTANCE.getContent_main_background_color());

            view1.setBackgroundColor(Definitions.INSTANCE.getContent_title_color());
            view2.setBackgroundColor(Definitions.INSTANCE.getContent_title_color());

            // Falls back to the show-details text when the short content is null or empty.
            text1.setText(!TextUtils.isEmpty(event.getShort_content()) ? event.getShort_content() : getString(R.string.show_details));
            text1.setTextColor(Definitions.INSTANCE.getContent_text_color());

            // The details icon is dimmed to 30 % when the event has no content.
            image3.setAlpha(event.getHas_content() ? 1f : 0.3f);
            image3.setColorFilter(Definitions.INSTANCE.getContent_title_color(), android.graphics.PorterDuff.Mode.SRC_IN);

            image1.setColorFilter(Definitions.INSTANCE.getSecond_color(), android.graphics.PorterDuff.Mode.SRC_IN);
            image2.setColorFilter(Definitions.INSTANCE.getSecond_contrast_color(), android.graphics.PorterDuff.Mode.SRC_IN);

            itemView.setOnClickListener(v -> ReadFragment.readFragment(getActivity(), event, AgendaFragment.this));
        }
    }

    public class MyChildPersonHolder  extends MyChildObjectViewHolder {
        @BindView(R.id.frameLayout)
        FrameLayout frameLayout;

        @BindView(R.id.image1)
        ImageView image1;
        @BindView(R.id.image2)
        ImageView image2;
        @BindView(R.id.image3)
        ImageView image3;
        @BindView(R.id.image4)
        ImageView image4;

        @BindView(R.id.text1)
        TextView text1;
        @BindView(R.id.text2)
        TextView text2;
        @BindView(R.id.text3)
        TextView text3;

        @BindView(R.id.view1)
        View view1;

        public MyChildPersonHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void bind(int groupPosition, int childPosition, @NonNull ChildObject object) {
            super.bind(groupPosition, childPosition, object);
            Person person = object.personPair.second;

            frameLayout.setBackgroundColor(Definitions.INSTANCE.getContent_main_background_color());

            ImageUtil.setImage(image3, image3.getContext(), person.getPhoto_url(), R.drawable.placeholder_person);
            text1.setText(String.format("%s %s", person.getFirstname(), person.getLastname()));
            text1.setTextColor(Definitions.INSTANCE.getContent_title_color());

            text2.setText(TestVariable.getNickString(person.getNick()));
            text2.setTextColor(Definitions.INSTANCE.getContent_title_color());
            text3.setText(person.getPost() != null ? person.getPost() : "");
            text3.setTextColor(Definitions.INSTANCE.getContent_text_color());

            image4.setAlpha(person.getHas_content() ? 1f : .3f);
            image4.setColorFilter(Definitions.INSTANCE.getContent_title_color(), android.graphics.PorterDuff.Mode.SRC_IN);

            // Only the first person (index 0) shows image1 and image2; later people hide them.
            if(object.personPair.first == 0) {
                image1.setColorFilter(Definitions.INSTANCE.getSecond_color(), android.graphics.PorterDuff.Mode.SRC_IN);
                image1.setVisibility(View.VISIBLE);
                image2.setColorFilter(Definitions.INSTANCE.getSecond_contrast_color(), android.graphics.PorterDuff.Mode.SRC_IN);
                image2.setVisibility(View.VISIBLE);
            } else {
                image1.setVisibility(View.GONE);
                image2.setVisibility(View.GONE);
            }

            itemView.setOnClickListener(v -> ReadFragment.readFragment(getActivity(), person, AgendaFragment.this));

            // groupPosition must point at an event title row, because eventPair is read without a
            // check.
            Event event = adapter.getParentList().get(groupPosition).getParent().eventPair.second;
            int personsSize = event.getPeople() != null ? event.getPeople().size() : -1;

            // view1 shows only under the last person. With three people, index 2 gives 2 + 1 == 3.
            // A null people list gives -1, which no index + 1 can equal.
            view1.setVisibility(object.personPair.first + 1 == personsSize ? View.VISIBLE : View.GONE);
            view1.setBackgroundColor(Definitions.INSTANCE.getContent_title_color());
        }
    }

    public class MyChildAreaHolder extends MyChildObjectViewHolder {
        @BindView(R.id.frameLayout)
        FrameLayout frameLayout;

        @BindView(R.id.image1)
        ImageView image1;
        @BindView(R.id.image2)
        ImageView image2;
        @BindView(R.id.image3)
        ImageView image3;
        @BindView(R.id.image4)
        ImageView image4;

        @BindView(R.id.text1)
        TextView text1;
        @BindView(R.id.text2)
        TextView text2;

        @BindView(R.id.view1)
        View view1;

        public MyChildAreaHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void bind(int groupPosition, int childPosition, @NonNull ChildObject object) {
            super.bind(groupPosition, childPosition, object);

            frameLayout.setBackgroundColor(Definitions.INSTANCE.getContent_main_background_color());

            // Always shows the place placeholder, because no URL is passed.
            ImageUtil.setImage(image3, image3.getContext(), null, R.drawable.placeholder_place);
            MapArea area = object.areaPair.second;
            MapPoint point = object.areaPair.first;

            // With a point, the point's name goes on the first line and the area's name below it.
            // Without one, the area's name stands alone and the second line is hidden.
            if(point != null) {
                String areaName = area != null && area.getName() != null ? area.getName() : "";
                String pointName = point != null && point.getName() != null ? point.getName() : "";
                text1.setText(pointName);
                text2.setText(areaName);
                text2.setVisibility(View.VISIBLE);
            } else {
                String areaName = area != null && area.getName() != null ? area.getName() : "";
                text1.setText(areaName);
                text2.setVisibility(View.GONE);
            }

            text1.setTextColor(Definitions.INSTANCE.getContent_title_color());
            text2.setTextColor(Definitions.INSTANCE.getContent_text_color());

            view1.setBackgroundColor(Definitions.INSTANCE.getContent_title_color());

            // Uses the same test as the tap handler, so the map icon is dimmed exactly when a tap
            // would show the alert.
            image4.setAlpha(area != null && !TextUtils.isEmpty(area.getMap_url()) ? 1f : 0.3f);
            image4.setColorFilter(Definitions.INSTANCE.getContent_title_color(), android.graphics.PorterDuff.Mode.SRC_IN);

            image1.setColorFilter(Definitions.INSTANCE.getSecond_color(), android.graphics.PorterDuff.Mode.SRC_IN);
            image2.setColorFilter(Definitions.INSTANCE.getSecond_contrast_color(), android.graphics.PorterDuff.Mode.SRC_IN);

            itemView.setOnClickListener(v -> {
                if(area != null && !TextUtils.isEmpty(area.getMap_url())) {
                    // The area is stored in AppSingleton before the map fragment is added, with a
                    // bundle built from the point, which may be null.
                    AppSingleton.INSTANCE.setMapArea(area);
                    ((MenuActivity) getActivity()).addChild(MapFragment.class, MapFragment.getBundle(point));
                } else {
                    String title = getString(R.string.no_map_area_title);
                    String content = getString(R.string.no_map_area_content);
                    // Without a map URL, an alert with the title and content strings is shown in
                    // the error colour.
                    MyAlertDialog myAlertDialog = new MyAlertDialog(getActivity(), Definitions.INSTANCE.getError_color(), R.drawable.icon_alert_info, Arrays.asList(title, content));
                    myAlertDialog.show();
                }
            });
        }
    }
}
