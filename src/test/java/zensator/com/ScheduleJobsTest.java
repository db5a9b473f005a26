/*
 * Checks the schedule side of the app on a tall screen. It covers the dashboard's ongoing and
 * favourite sections and its banner rotation under a fixed Joda clock, and the programme's search,
 * expanding rows, favourites and calendar intent. It also covers the people list's groups, search
 * and events, the details screens with their HTML and actions, that repeated searches leave a
 * single progress timer, and that event data without people ids or a schedule still opens its
 * screens. The helpers find rows and texts among laid-out views, wait for a newly opened details
 * screen, read the HTML loaded into its WebView, and advance the main looper so lists lay out.
 * changeEventData converts the stored Global to Gson JSON and back, so a test can edit the data as
 * the server might have sent it.
 */
package zensator.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubhost.Host.clickText;
import static stubhost.Host.texts;
import static stubhost.Host.waitFor;

import android.content.Intent;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import androidx.fragment.app.Fragment;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import java.time.Duration;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import zensator.com.activities.menu.MenuActivity;
import zensator.com.additional.method.MenuManager;
import zensator.com.fragments.map.MapFragment;
import zensator.com.fragments.read.ReadFragment;
import zensator.com.model.Global;

/** Dashboard, schedule, people, details. A tall phone, so that the lists show whole. */
@Config(qualifiers = "h2000dp")
public class ScheduleJobsTest extends AppTest {

    @Test
    public void dashboardShowsOngoingAndFavouriteEventsAndRotatesBanners() {
        // Today at 09:00 in the default time zone, read from Joda's clock before it is fixed.
        DateTime nine = DateTime.now().withTime(9, 0, 0, 0); // the keynote's start
        // Fixed at 08:59, so the keynote has not started yet.
        DateTimeUtils.setCurrentMillisFixed(nine.minusMinutes(1).getMillis()); // the phone's clock
        // The finally block restores the system clock, so a failed assertion never leaves Joda's
        // clock fixed for later tests.
        try {
            MenuActivity menu = startApp();
            Fragment schedule = openFromMenu(menu, "Programme");
            // image3 is the row's star, and tapping it adds the keynote to the favourites.
            row(schedule, "Opening keynote").findViewById(R.id.image3).performClick();
            Fragment home = openFromMenu(menu, "Home");
            String favourites = app().getString(R.string.favourite_events);
            // Before the start, the ongoing exhibition sits above the favourites heading, and the
            // keynote sits below it as a favourite.
            assertTrue(before(home, "Exhibition open", favourites) && before(home, favourites, "Opening keynote"));

            // The banner's root view takes the <fragment> tag's id: it is the strip's only child.
            View banner = ((ViewGroup) home.getView().findViewById(R.id.banner_container)).getChildAt(0);
            // Holds the distinct URLs that banner taps have opened so far.
            Set<String> links = new HashSet<>();
            // Taps whichever banner is showing, records the data URL of any activity that started,
            // and lets a second of looper time pass. It returns true so it can run on each waitFor
            // poll as the first part of a condition.
            BooleanSupplier tapBanner = () -> {
                banner.performClick();
                Intent view = shadowOf(menu).getNextStartedActivity();
                if (view != null) links.add(view.getDataString());
                settle();
                return true;
            };
            DateTimeUtils.setCurrentMillisFixed(nine.plusSeconds(30).getMillis()); // it starts: within 10 s it is ongoing
            // Every poll taps a banner and advances the looper until the dashboard refreshes and
            // moves the keynote above the favourites heading.
            waitFor(() -> tapBanner.getAsBoolean() && before(home, "Opening keynote", favourites));
            // The keynote is shown once: it has moved into the ongoing section rather than
            // appearing in both sections.
            assertEquals(1, Collections.frequency(texts(home.getView()), "Opening keynote"));
            // With its only favourite now ongoing, the favourites section shows its empty title.
            assertTrue(texts(home.getView()).contains(app().getString(R.string.no_favourite_events_title)));
            // 61 minutes after the start, which is past the keynote's one hour (3 600 000 ms, the
            // length the calendar test checks).
            DateTimeUtils.setCurrentMillisFixed(nine.plusMinutes(61).getMillis()); // it ends: back among the favourites
            waitFor(() -> tapBanner.getAsBoolean() && before(home, favourites, "Opening keynote"));
            assertEquals(1, Collections.frequency(texts(home.getView()), "Opening keynote"));

            // Tapping the star on the dashboard row removes the favourite, so the keynote
            // disappears from the dashboard altogether.
            row(home, "Opening keynote").findViewById(R.id.image3).performClick(); // un-starred: it leaves
            settle();
            assertFalse(texts(home.getView()).contains("Opening keynote"));
            assertTrue(texts(home.getView()).contains(app().getString(R.string.no_favourite_events_title)));
            // Banner taps go on until two different links have been seen, which shows the banners
            // rotate.
            waitFor(() -> tapBanner.getAsBoolean() && links.size() == 2); // every 10 s another banner, with its link
            assertTrue(links.containsAll(List.of("https://example.com/sponsor", "https://example.com/tickets")));
        } finally {
            DateTimeUtils.setCurrentMillisSystem();
        }
    }

    @Test
    public void scheduleSearchesExpandsAndAddsToFavouritesAndCalendar() {
        MenuActivity menu = startApp();
        Fragment schedule = openFromMenu(menu, "Programme");
        List<String> all = texts(schedule.getView());
        // The programme is ordered by time and day: keynote, then lunch, then the day 2 welcome.
        assertTrue(all.indexOf("Opening keynote") < all.indexOf("Lunch") && all.indexOf("Lunch") < all.indexOf("Day 2 welcome"));

        EditText search = schedule.getView().findViewById(R.id.searchEditText);
        // The search filters the list by text. settle gives the list time to apply the filter and
        // lay out.
        search.setText("workshop");
        settle();
        List<String> found = texts(schedule.getView());
        assertTrue(found.contains("Workshop: Mobile apps") && found.contains("Workshop: Maps and navigation"));
        assertFalse(found.contains("Lunch"));
        search.setText("");
        settle();

        // Tapping a title expands the row in place, showing the description, room, place and
        // speaker.
        clickText(schedule.getView(), "Opening keynote");
        settle();
        List<String> open = texts(schedule.getView());
        assertTrue(open.containsAll(List.of("Where events and apps meet.", "Room 1", "Hall A", "Maria Adamska")));

        row(schedule, "Opening keynote").findViewById(R.id.image3).performClick();
        // The keynote's event id, 2, is now stored as a favourite.
        assertTrue(MenuManager.INSTANCE.checkEventId(2));
        // image2 is the row's calendar button. It starts an insert intent for the calendar
        // provider, with the event's title and its begin and end times.
        row(schedule, "Opening keynote").findViewById(R.id.image2).performClick();
        Intent calendar = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, calendar.getAction());
        assertEquals(CalendarContract.Events.CONTENT_URI, calendar.getData());
        assertEquals("Opening keynote", calendar.getStringExtra(CalendarContract.Events.TITLE));
        assertTrue(calendar.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0) - calendar.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0) == 3600_000);

        // The room name links to the map screen.
        clickText(schedule.getView(), "Room 1");
        waitFor(() -> menu.getFlowr().getCurrentFragment() instanceof MapFragment);
    }

    @Test
    public void peopleAreGroupedSearchedAndShowTheirEvents() {
        MenuActivity menu = startApp();
        Fragment people = openFromMenu(menu, "Speakers");
        List<String> all = texts(people.getView());
        // A group heading comes before its members, and within the group the people keep their
        // listed order.
        assertTrue(all.indexOf("Organisers") < all.indexOf("Olga Dąbrowska") && all.indexOf("Olga Dąbrowska") < all.indexOf("Maria Adamska"));
        assertFalse(all.contains("Tom Evans")); // not shown among people

        EditText search = people.getView().findViewById(R.id.searchEditText);
        // The search looks at text other than names: this query finds a person whose name doesn't
        // contain it and hides the speaker.
        search.setText("lawyer");
        settle();
        assertFalse(texts(people.getView()).contains("Maria Adamska"));
        assertTrue(texts(people.getView()).contains("John Baker"));
        search.setText("");
        settle();

        // Expanding a person shows their bio and the events they take part in.
        clickText(people.getView(), "Maria Adamska");
        settle();
        assertTrue(texts(people.getView()).containsAll(List.of("Builds event apps.", "Opening keynote", "Panel: Data privacy", "Closing")));
        clickText(people.getView(), "Panel: Data privacy");
        // An event tapped inside the expanded person opens that event's details screen.
        assertTrue(texts(details(menu, people).getView()).contains("Panel: Data privacy"));
    }

    @Test
    public void detailsShowContentAttachmentsAndTheirActions() {
        MenuActivity menu = startApp();
        // The "Welcome" menu entry opens an article whose HTML the server supplies.
        Fragment article = openFromMenu(menu, "Welcome");
        assertTrue(content(article).contains("Check the programme and plan your day."));

        Fragment schedule = openFromMenu(menu, "Programme");
        clickText(schedule.getView(), "Opening keynote");
        // Tapping the expanded description opens the keynote's details screen.
        clickText(schedule.getView(), "Where events and apps meet.");
        Fragment event = details(menu, schedule);
        assertTrue(content(event).contains("The year in event technology"));
        assertTrue(texts(event.getView()).containsAll(List.of("guide.pdf", "Maria Adamska")));

        clickText(event.getView(), app().getString(R.string.favourite));
        assertTrue(MenuManager.INSTANCE.checkEventId(2));
        clickText(event.getView(), app().getString(R.string.share));
        // Sharing goes through a chooser, so the share intent itself sits inside EXTRA_INTENT and
        // carries the event title as its text.
        Intent share = shadowOf(menu).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Opening keynote", share.getStringExtra(Intent.EXTRA_TEXT));
        clickText(event.getView(), app().getString(R.string.vote)); // poll 1 wants a logged-in user
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(app().getString(R.string.you_must_be_logged_in_to_rate_title)));
        // Dismissing the login prompt keeps it from covering the screen during the next taps.
        ShadowDialog.getLatestDialog().dismiss();

        clickText(event.getView(), "Maria Adamska");
        Fragment person = details(menu, event);
        assertTrue(content(person).contains("Maria has built apps for two hundred events."));
        assertTrue(texts(person.getView()).containsAll(List.of("Opening keynote", "Panel: Data privacy", "Closing")));
    }

    @Test
    public void searchingKeepsOneProgressTimer() {
        Fragment schedule = openFromMenu(startApp(), "Programme");
        // The baseline is taken after the programme has opened, so timers already running don't
        // count.
        Set<Thread> before = timerThreads();
        EditText search = schedule.getView().findViewById(R.id.searchEditText);
        for (String text : List.of("work", "workshop", "")) {
            search.setText(text);
            settle();
        }
        // each search set the list anew and started its timer: only the last one still runs
        waitFor(() -> timerThreads().stream().filter(timer -> !before.contains(timer)).count() == 1);
    }

    @Test
    public void eventDataWithoutPeopleIdsOrAScheduleStillShowsItsScreens() {
        MenuActivity menu = startApp();
        // Agenda item index 3 is lunch. Removing its people_ids must not stop the programme or
        // speakers screens from showing.
        changeEventData(data -> data.getAsJsonArray("agenda_items").get(3).getAsJsonObject().remove("people_ids")); // Lunch
        assertTrue(texts(openFromMenu(menu, "Programme").getView()).contains("Lunch"));
        assertTrue(texts(openFromMenu(menu, "Speakers").getView()).contains("Maria Adamska"));

        changeEventData(data -> data.remove("agenda_items")); // data sent before the schedule was out
        assertFalse(texts(openFromMenu(menu, "Programme").getView()).contains("Lunch"));
        Fragment people = openFromMenu(menu, "Speakers");
        clickText(people.getView(), "Maria Adamska");
        settle();
        clickText(people.getView(), "Builds event apps.");
        Fragment person = details(menu, people);
        assertTrue(content(person).contains("Maria has built apps for two hundred events."));
        // Without a schedule, the person's details list no events, yet the bio still loads.
        assertFalse(texts(person.getView()).contains("Opening keynote"));
    }

    /** The phone's event data, changed as the server's data could be. */
    static void changeEventData(Consumer<JsonObject> change) {
        // Serialising Global to a JSON tree lets a test remove fields the way a server reply might
        // leave them out. Gson then rebuilds the object with those fields missing.
        JsonObject data = new Gson().toJsonTree(MenuManager.INSTANCE.getGlobal()).getAsJsonObject();
        change.accept(data);
        MenuManager.INSTANCE.saveGlobal(new Gson().fromJson(data, Global.class));
    }

    /** The live threads of java.util.Timer. */
    static Set<Thread> timerThreads() {
        Set<Thread> timers = new HashSet<>();
        // java.util.Timer names its thread "Timer-" plus a number unless it is given a name. A
        // Timer created with its own name is not counted here.
        for (Thread thread : Thread.getAllStackTraces().keySet()) if (thread.getName().startsWith("Timer-")) timers.add(thread);
        return timers;
    }

    /** The details screen that a tap on the given screen opened, once it is resumed. */
    static Fragment details(MenuActivity menu, Fragment from) {
        // Waits until the current fragment is a different one from the starting screen and has
        // resumed, so its view exists.
        waitFor(() -> menu.getFlowr().getCurrentFragment() != from && menu.getFlowr().getCurrentFragment().isResumed());
        return menu.getFlowr().getCurrentFragment();
    }

    /** The HTML that the details screen (inside the notes screen, notes being on) loaded from the server. */
    static String content(Fragment screen) {
        // The first child fragment must be the ReadFragment; any other fragment there fails the
        // cast.
        ReadFragment read = (ReadFragment) screen.getChildFragmentManager().getFragments().get(0);
        // Robolectric's WebView shadow records the last loadDataWithBaseURL call. The test waits
        // for it because the HTML arrives after a server reply.
        waitFor(() -> shadowOf(read.webView).getLastLoadDataWithBaseURL() != null);
        return shadowOf(read.webView).getLastLoadDataWithBaseURL().data;
    }

    /** True when the screen shows the first text above the second. */
    static boolean before(Fragment screen, String above, String below) {
        List<String> shown = texts(screen.getView());
        // A missing upper text would have indexOf -1 and count as above everything, so it is
        // checked first. A missing lower text gives -1, which also returns false.
        return shown.contains(above) && shown.indexOf(above) < shown.indexOf(below);
    }

    /** The list row (item view) that shows the text. */
    static View row(Fragment screen, String text) {
        // Unlike NetworkingJobsTest.row, this version fails the test at once when no laid-out row
        // shows the text.
        ViewGroup list = screen.getView().findViewById(R.id.recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Lets the list lay out its new rows and end its animations. */
    static void settle() {
        // Advances the main looper by one second, running both the posted tasks and the delayed
        // ones that fall due within that second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
