/*
 * Robolectric tests of the start flow: picking an event in EventsActivity, the SplashActivity
 * started after it, and the MenuActivity the splash hands over to. They share the configuration
 * held by MenuManager.INSTANCE, which startApp and splashFor set up before the splash reads it.
 * splashFor picks the first listed event, points it at a given server address and returns the
 * splash that follows.
 */
package zensator.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static stubhost.Host.next;
import static stubhost.Host.texts;
import static stubhost.Host.waitFor;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import zensator.com.activities.events.EventsActivity;
import zensator.com.activities.menu.MenuActivity;
import zensator.com.activities.splash.SplashActivity;
import zensator.com.additional.method.MenuManager;
import zensator.com.model.Configuration;

public class StartTest extends AppTest {

    @Test
    public void choosingAnEventLoadsItAndOpensTheDashboard() {
        MenuActivity menu = startApp();
        // After startApp the saved configuration holds event id 1, the event the dashboard text
        // belongs to.
        assertEquals(1, MenuManager.INSTANCE.getConfiguration().getEvent_id());
        assertTrue(texts(menu.findViewById(R.id.frame_container)).contains("Exhibition open"));
        openDrawer(menu);
        assertTrue(texts(menu.getMenuFragment().getView()).contains("Schedule"));
    }

    @Test
    public void theListShowsEveryEvent() {
        EventsActivity events = Robolectric.buildActivity(EventsActivity.class).setup().get();
        RecyclerView list = events.findViewById(R.id.recycler_view);
        // Two events are expected, so the list shows all of them and not only the first.
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(texts(list).contains("Second Event"));
    }

    /**
     * The mcc999 qualifier makes Robolectric load resources from mcc999 folders; under it
     * EventsActivity finishes at once and starts the splash without showing its list.
     */
    @Test
    @Config(qualifiers = "mcc999")
    public void aDefaultEventSkipsTheList() {
        EventsActivity events = Robolectric.buildActivity(EventsActivity.class).setup().get();
        assertTrue(events.isFinishing());
        SplashActivity splash = next(events, SplashActivity.class);
        waitFor(splash::isFinishing);
    }

    @Test
    public void splashSaysNoInternetWhenTheServerCantBeReached() {
        // Nothing is expected to answer on port 9 of the loopback address, so the splash's server
        // calls fail.
        SplashActivity splash = splashFor("http://127.0.0.1:9");
        View noInternet = splash.findViewById(R.id.textView);
        waitFor(() -> noInternet.getVisibility() == View.VISIBLE);
        // With the calls failed, the splash stays open behind its no-internet text.
        assertTrue(!splash.isFinishing());
    }

    @Test
    public void cachedEventStartsWithoutCalls() {
        // startApp leaves a chosen event saved, so the splash below can finish and open the menu
        // even though its server can't be reached.
        startApp();
        SplashActivity splash = splashFor("http://127.0.0.1:9");
        waitFor(splash::isFinishing);
        next(splash, MenuActivity.class);
    }

    /** The first event chosen from the list, with its server at the given address. */
    private static SplashActivity splashFor(String url) {
        EventsActivity events = Robolectric.buildActivity(EventsActivity.class).setup().get();
        RecyclerView list = events.findViewById(R.id.recycler_view);
        // The row's view holder exists only because setup() laid out the list; the click stores
        // the chosen event in the configuration.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.container).performClick();
        Configuration configuration = MenuManager.INSTANCE.getConfiguration();
        // The URL is changed after the click has stored the event, and saved before next brings up
        // the splash.
        configuration.setUrl(url);
        MenuManager.INSTANCE.saveConfiguration(configuration);
        return next(events, SplashActivity.class);
    }
}
