/*
 * Holds the whole data set as one list per entity type and links entities to each other by id on
 * demand. Agenda items get their poll, map area and map point; events get their people; people get
 * their group, poll and sorted agenda items. The linking runs inside getters such as
 * getAgenda_items and getAllPeople. So each call rescans the lists and sets fields on the shared
 * objects in place. getMap_areas and getExhibitiors group map points under categories.
 */
package zensator.com.model;

import com.annimon.stream.Collectors;
import com.annimon.stream.ComparatorCompat;
import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.List;

public class Global {
    List<Address> addresses;
    List<Article> articles;
    List<ArticlesCategory> articles_categories;
    List<ArticlesCategoryGroup> articles_categories_groups;
    List<Banner> banners;
    Configuration configuration;
    List<Gallery> galleries;
    List<Event> agenda_items;
    List<Group> people_groups;
    List<PersonEvents> people;
    List<Poll> polls;
    List<MapCategory> map_categories;
    List<MapArea> map_areas;
    List<MapPoint> map_points;
    List<MenuItem> menu_items;

    public List<Group> getPeople_groups() {
        return people_groups;
    }

    public List<PersonEvents> getPeople() {
        return people;
    }

    public List<MapCategory> getMap_categories() {
        return map_categories;
    }

    public List<MapPoint> getMap_points() {
        return map_points;
    }

    public List<ArticlesCategoryGroup> getArticles_categories_groups() {
        return articles_categories_groups;
    }

    public List<ArticlesCategory> getArticles_categories() {
        return articles_categories;
    }

    public List<Article> getArticles() {
        return articles;
    }

    public List<Poll> getPolls() {
        return polls;
    }

    public List<Address> getAddresses() {
        return addresses;
    }

    public List<Gallery> getGalleries() {
        return galleries;
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    public List<MenuItem> getMenu_items() {
        return menu_items;
    }

    public List<Banner> getBanners() {
        return banners;
    }

    /**
     * Each link is a linear scan where the first match wins. No match sets the field to null,
     * while a null source list leaves the field untouched.
     */
    public void updateAgendaItem(AgendaItem item){
        if(polls != null)
            item.setPoll(Stream.of(polls)
                    .filter(p -> item.getPoll_id() == p.getId())
                    .findFirst()
                    .orElse(null));

        // Looks areas up through getMap_areas(), not the raw field. That getter can rebuild the
        // category lists of every area on each call.
        if(map_areas != null)
            item.setMap_area(Stream.of(getMap_areas())
                    .filter(mapArea -> item.getMap_area_id() == mapArea.getId())
                    .findFirst()
                    .orElse(null));

        // A point must match both its id and the item's area id, so the same point id in another
        // area is not picked.
        if(map_points != null)
            item.setMap_point(Stream.of(map_points)
                    .filter(mapPoint -> item.getMap_point_id() == mapPoint.getId() && item.getMap_area_id() == mapPoint.getMap_area_id())
                    .findFirst()
                    .orElse(null));
    }

    /**
     * An event whose people_ids is null gets an empty people list. Poll, area and point are then
     * linked through updateAgendaItem.
     */
    public void updateEvent(Event event){
        if(people != null)
            event.setPeople(Stream.of(people)
                    .filter(p -> event.getPeople_ids() != null && event.getPeople_ids().contains(p.getId()))
                    .collect(Collectors.toList()));

        updateAgendaItem(event);
    }


    public void updatePerson(Person person){
        if(people_groups != null)
            person.setGroup(Stream.of(people_groups)
                    .filter(group -> group.getId() == person.getGroup_id())
                    .findFirst()
                    .orElse(null));

        if(polls != null)
            person.setPoll(Stream.of(polls)
                    .filter(poll -> person.getPoll_id() == poll.getId())
                    .findFirst()
                    .orElse(null));
    }

    /**
     * Collects every agenda item listing this person's id and sorts by start time, with name
     * breaking ties. Items with null people_ids are skipped.
     */
    public void updatePersonEvents(PersonEvents person){
        if(agenda_items != null)
            person.setAgenda_items(
                    Stream.of(agenda_items)
                            .filter(i -> i.getPeople_ids() != null && i.getPeople_ids().contains(person.getId()))
                            .sorted(ComparatorCompat.comparing(AgendaItem::getDatetime_start).thenComparing(ComparatorCompat.comparing(AgendaItem::getName)))
                            .collect(Collectors.toList()));


        updatePerson(person);
    }



    /**
     * Re-links every event on each call, so the cost grows with events times people, polls and map
     * data.
     */
    public List<Event> getAgenda_items() {
        if(agenda_items != null)
        Stream.of(agenda_items).forEach(this::updateEvent);
        return agenda_items;
    }

    /**
     * Each person is linked to agenda items, group and poll before being returned, on every call.
     */
    public List<PersonEvents> getAllPeople(){
        if(people != null)
        Stream.of(people).forEach(this::updatePersonEvents);
        return people;
    }


    /**
     * Filtering goes through getAllPeople so the returned people are already linked.
     */
    public List<PersonEvents> getPeopleShowInPeople(){
        List<PersonEvents> p = getAllPeople();
        return p == null ? null : Stream.of(p).filter(Person::getShow_in_people).collect(Collectors.toList());
    }

    public List<Person> getPeopleShowInContact(){
        List<PersonEvents> p = getAllPeople();
        return p == null ? null : Stream.of(p).filter(Person::getShow_in_contact).collect(Collectors.toList());
    }


    /**
     * If any of the three map lists is missing, the categories come back unlinked. Otherwise each
     * category gets only its exhibitor points, sorted by name. The categories are the shared
     * objects, not copies, so their point lists are replaced in place.
     */
    public List<MapCategory> getExhibitiors() {
        if(map_areas == null || map_categories == null || map_points == null) return map_categories;

        List<MapCategory> p = Stream.of(map_categories).toList();
        List<MapPoint> mp = Stream.of(map_points).filter(MapPoint::is_exhibitor).toList();

        Stream.of(p).forEach(m -> m.setMap_points(Stream.of(mp).sorted((a,b)-> a.getName().compareTo(b.getName())).filter(ma -> ma.getMap_category_id() == m.getId()).toList()));

        return Stream.of(p).sorted((a,b)-> a.getName().compareTo(b.getName())).toList();
    }


    /**
     * Categories are copied for each area so every area holds its own category objects and point
     * lists. Only categories with at least one point in that area are kept. Example: two areas,
     * three categories and one point in area 1 under category 2 gives area 1 that one category and
     * area 2 none. The area objects themselves are changed and returned.
     */
    public List<MapArea> getMap_areas() {
        if(map_areas == null || map_categories == null || map_points == null) return map_areas;
        List<MapArea> areas = new ArrayList<>();

        for(MapArea mapArea : map_areas){
            List<MapCategory> categories = new ArrayList<>();

            for(MapCategory mapCategory : map_categories) {

                MapCategory category = mapCategory.getCopy();

                List<MapPoint> points = new ArrayList<>();

                for(MapPoint mapPoint : map_points) {
                    if(mapPoint.getMap_area_id() == mapArea.id && mapPoint.getMap_category_id() == category.getId())
                        points.add(mapPoint);
                }

                category.setMap_points(points);
                if(category.getMap_points() != null && category.getMap_points().size() > 0 && category.getMap_points().get(0).getMap_area_id() == mapArea.id)
                categories.add(category);
            }
            mapArea.setMap_categories(categories);
            areas.add(mapArea);
        }

        return areas;
    }


    /**
     * Returns the first address flagged for contact. Returns null when there is none or the list
     * is missing.
     */
    public Address getAddressShowInContact(){
        if(this.addresses != null){
            for(Address a : addresses) if(a.getShow_in_contact()) return a;
        }
        return null;
    }

}
