/*
 * Builds the dashboard's two-section expandable list from agenda events and keeps it current as
 * time passes. getList produces the first rows: an ongoing header, then ongoing event rows or an
 * empty placeholder, then a favourites header, then favourite rows that are not ongoing or a
 * second placeholder. It also stores events that have not started in nearestEvents.
 * moveEventsInDashboard later moves started events into the ongoing section and takes finished
 * rows out of it, and checkEmptyHeaderViewState then adds or removes placeholders. Position
 * lookups assume index 0 is the ongoing header and that the next header row starts the favourites
 * section.
 */
package zensator.com.fragments.dashboard;

import android.view.View;

import com.annimon.stream.Collectors;
import com.annimon.stream.ComparatorCompat;
import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import zensator.com.R;
import zensator.com.additional.base.ExpandableFragmentAdapter.ExpandableObject;
import zensator.com.fragments.agenda.AgendaFragment;
import zensator.com.model.AgendaItem;
import zensator.com.model.Event;
import zensator.com.model.Global;

public class DashboardFragment extends AgendaFragment {

    ExpandableObject<ParentObject, ChildObject> emptyOngoingObject;
    ExpandableObject<ParentObject, ChildObject> emptyFavouriteObject;

    /**
     * Events that had not started (progress 0) when getList ran, sorted by start time and then by
     * name. moveEventsInDashboard removes them as they begin.
     */
    List<Event> nearestEvents;

    @Override
    public void moveEventsInDashboard() {
        if (nearestEvents != null && nearestEvents.size() > 0) {
            // Progress is recomputed first so the filter sees current values. Only events now
            // strictly between 0 and 100 count as started.
            Stream.of(nearestEvents).forEach(Event::setProgress);

            List<Event> ongoing = Stream.of(nearestEvents).filter(event -> event.getProgress() > 0 && event.getProgress() < 100)
                    .sorted(ComparatorCompat.comparing(AgendaItem::getDatetime_start)
                            .thenComparing(ComparatorCompat.comparing(AgendaItem::getName)))
                    .collect(Collectors.toList());

            if (ongoing != null && ongoing.size() > 0) {
                Iterator<Event> iterator = ongoing.iterator();
                while (iterator.hasNext()) {
                    Event event = iterator.next();
                    // A favourite that starts leaves the favourites section: it is shown once.
                    List<ExpandableObject<ParentObject, ChildObject>> rows = adapter.getParentList();
                    // Walking backwards lets rows be removed by index without skipping the row
                    // that moves into the freed slot. Rows match by reference to the same Event.
                    for (int i = rows.size() - 1; i >= 0; i--) {
                        if (rows.get(i).getParent().eventPair != null && rows.get(i).getParent().eventPair.second == event) {
                            rows.remove(i);
                            adapter.notifyParentRemoved(i);
                        }
                    }
                    // New ongoing rows go in at the favourites header's index, which places them
                    // at the end of the ongoing section. Example: rows [ongoing header, A,
                    // favourites header, F] give position 2, so the event's rows land before the
                    // favourites header.
                    int position = getPositionOfEndOngoingPart();
                    adapter.getParentList().addAll(position, addEvent(event));
                    adapter.notifyParentRangeInserted(position, 2);
                    // Removing the event from both lists stops it from being moved again on the
                    // next call.
                    iterator.remove();
                    nearestEvents.remove(event);
                }
            }
        }

        List<ExpandableObject<ParentObject, ChildObject>> tmpEvents = new ArrayList<>();
        // Scans only the ongoing section, stopping at the favourites header. Finished rows are
        // dropped, and finished favourites are kept aside to reappear under the favourites header.
        // i-- makes up for the shift after each removal.
        for (int i = 0; i < adapter.getParentList().size(); i++) {
            ExpandableObject<ParentObject, ChildObject> object = adapter.getParentList().get(i);
            ParentObject parent = object.getParent();
            if (parent.eventPair != null && parent.eventPair.second != null
                    && parent.eventPair.second.getProgress() == 100) {
                if (parent.eventPair.second.isFavourite()) tmpEvents.add(object);
                adapter.getParentList().remove(object);
                adapter.notifyParentRemoved(i);
                i--;
            } else if (parent.headerObject != null) {
                if (parent.headerObject.image == R.drawable.icon_header_favourites) break;
            }
        }

        // Kept rows go in just after the favourites header. Example: [ongoing header, A, B,
        // favourites header, C] with favourite A finished becomes [ongoing header, B, favourites
        // header, A, C], because the header moves to index 2 and A goes in at 3.
        int lastEndOngoingPos = getPositionOfEndOngoingPart();
        adapter.getParentList().addAll(lastEndOngoingPos + 1, tmpEvents);
        adapter.notifyParentRangeInserted(lastEndOngoingPos + 1, tmpEvents.size());

        // Placeholders are corrected last, after every insert and removal above.
        checkEmptyHeaderViewState();
    }

    @Override
    public void checkEmptyHeaderViewState() {
        List<ExpandableObject<ParentObject, ChildObject>> data = adapter.getParentList();

        int favourites = 0;
        int onGoingItems = 0;
        boolean containsEmptyOnGoing = false;
        // Starting at 1 skips the ongoing header, and stopping at the next header limits the count
        // to the ongoing section.
        for (int i = 1; i < data.size(); i++) {
            ExpandableObject<ParentObject, ChildObject> object = data.get(i);
            ParentObject parent = object.getParent();
            if (parent.eventPair != null) onGoingItems++;
            else if (parent.emptyObject != null) containsEmptyOnGoing = true;
            else if (parent.headerObject != null) break;
        }

        // The ongoing placeholder is removed when real rows exist and is inserted right after the
        // ongoing header when none remain; in the other cases the section is already consistent.
        if (onGoingItems != 0 && containsEmptyOnGoing) {
            int indexOfEmpty = adapter.getParentList().indexOf(getEmptyOngoingObject());
            adapter.getParentList().remove(getEmptyOngoingObject());
            adapter.notifyParentRemoved(indexOfEmpty);
        } else if (onGoingItems == 0 && !containsEmptyOnGoing) {
            adapter.getParentList().add(1, getEmptyOngoingObject());
            adapter.notifyParentInserted(1);
        }

        boolean containsEmptyFavourite = false;
        // The favourites section runs from its header to the end of the list, so its placeholder
        // is appended at the very end when the section is empty.
        int position = getPositionOfEndOngoingPart();
        for (int i = position; i < data.size(); i++) {
            ExpandableObject<ParentObject, ChildObject> object = data.get(i);
            ParentObject parent = object.getParent();
            if (parent.eventPair != null) favourites++;
            else if (parent.emptyObject != null) containsEmptyFavourite = true;
        }

        if (favourites != 0 && containsEmptyFavourite) {
            int indexOfEmpty = adapter.getParentList().indexOf(getEmptyFavouriteObject());
            adapter.getParentList().remove(getEmptyFavouriteObject());
            adapter.notifyParentRemoved(indexOfEmpty);
        } else if (favourites == 0 && !containsEmptyFavourite) {
            adapter.getParentList().add(getEmptyFavouriteObject());
            adapter.notifyParentInserted(adapter.getParentList().size() - 1);
        }
    }

    @Override
    public List<ExpandableObject<ParentObject, ChildObject>> getList(Global global, String search) {
        // Event data without an agenda shows both sections empty.
        List<Event> events = global.getAgenda_items() != null ? global.getAgenda_items() : new ArrayList<>();

        // Progress is computed once here, and every filter below reads that value.
        for (Event e : events)
            e.setProgress();

        List<ExpandableObject<ParentObject, ChildObject>> tmpList = new ArrayList<>();

        HeaderObject headerObjects = new HeaderObject(getString(R.string.ongoing_events), R.drawable.icon_header_time);
        ParentObject parentObject = new ParentObject(headerObjects);
        ExpandableObject<ParentObject, ChildObject> ongoingEventsHeaderObject = new ExpandableObject<>(parentObject);
        tmpList.add(ongoingEventsHeaderObject);

        // Ongoing means progress strictly between 0 and 100. Events with the same start time are
        // ordered by name.
        List<Event> onGoingEvents = Stream.of(events).filter(event -> event.getProgress() > 0 && event.getProgress() < 100)
                .sorted(ComparatorCompat.comparing(AgendaItem::getDatetime_start)
                        .thenComparing(ComparatorCompat.comparing(AgendaItem::getName)))
                .collect(Collectors.toList());

        if (onGoingEvents.size() > 0) {
            for (Event eventData : onGoingEvents) {
                tmpList.addAll(addEvent(eventData));
            }
        } else {
            tmpList.add(getEmptyOngoingObject());
        }

        List<ExpandableObject<ParentObject, ChildObject>> tmpFavouriteEvents = new ArrayList<>();

        headerObjects = new HeaderObject(getString(R.string.favourite_events), R.drawable.icon_header_favourites);
        parentObject = new ParentObject(headerObjects);
        ExpandableObject<ParentObject, ChildObject> favouriteEventsHeaderObject = new ExpandableObject<>(parentObject);
        tmpList.add(favouriteEventsHeaderObject);

        List<Event> favouriteEvents = Stream.of(events).filter(Event::isFavourite)
                .sorted(ComparatorCompat.comparing(AgendaItem::getDatetime_start)
                        .thenComparing(ComparatorCompat.comparing(AgendaItem::getName)))
                .collect(Collectors.toList());

        // An ongoing favourite appears only in the ongoing section; removeAll matches events with
        // equals.
        favouriteEvents.removeAll(onGoingEvents);
        if (favouriteEvents.size() > 0) {
            for (Event eventData : favouriteEvents) {
                tmpList.addAll(addEvent(eventData));
            }
        } else {
            tmpList.add(getEmptyFavouriteObject());
        }

        // Only events with progress exactly 0 are queued; finished events at 100 never enter
        // nearestEvents.
        nearestEvents = Stream.of(events).filter(event -> event.getProgress() == 0)
                .sorted(ComparatorCompat.comparing(AgendaItem::getDatetime_start)
                        .thenComparing(ComparatorCompat.comparing(AgendaItem::getName)))
                .collect(Collectors.toList());

        return tmpList;
    }

    @Override
    public void onEndCreateView() {
        bannerContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the index of the first header after index 0, which is the favourites header, or -1
     * when there is no second header.
     */
    public int getPositionOfEndOngoingPart() {
        List<ExpandableObject<ParentObject, ChildObject>> data = adapter.getParentList();
        for (int i = 1; i < data.size(); i++) {
            ExpandableObject<ParentObject, ChildObject> object = data.get(i);
            ParentObject parent = object.getParent();
            if (parent.headerObject != null) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The placeholder is created once and reused, so indexOf and remove later look for the same
     * instance that was put in the list.
     */
    public ExpandableObject<ParentObject, ChildObject> getEmptyOngoingObject() {
        if (emptyOngoingObject == null) {
            emptyOngoingObject = new ExpandableObject<>(new ParentObject(new EmptyObject(true)));
        }
        return emptyOngoingObject;
    }

    /**
     * Cached the same way as the ongoing placeholder, but built with the EmptyObject flag set to
     * false instead of true.
     */
    public ExpandableObject<ParentObject, ChildObject> getEmptyFavouriteObject() {
        if (emptyFavouriteObject == null) {
            emptyFavouriteObject = new ExpandableObject<>(new ParentObject(new EmptyObject(false)));
        }
        return emptyFavouriteObject;
    }

    /**
     * The dashboard hides the search layout.
     */
    @Override
    public boolean showSearchLayout() {
        return false;
    }

    /**
     * Events can be removed from the dashboard list.
     */
    @Override
    public boolean canRemoveEvent() {
        return true;
    }
}
