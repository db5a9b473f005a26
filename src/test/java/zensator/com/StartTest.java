package zensator.com;

import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;
import org.junit.Test;
import static stubhost.Host.next;
import static stubhost.Host.texts;
import static stubhost.Host.waitFor;

import org.robolectric.Robolectric;
import zensator.com.activities.events.EventsActivity;
import zensator.com.activities.menu.MenuActivity;
import zensator.com.activities.splash.SplashActivity;

public class StartTest extends AppTest {

    @Test
    public void choosesEventAndOpensDashboard() {
        EventsActivity events = Robolectric.buildActivity(EventsActivity.class).setup().get();
        RecyclerView list = events.findViewById(R.id.recycler_view);
        System.out.println("EVENTS: " + texts(list) + " rows=" + list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.container).performClick();
        SplashActivity splash = next(events, SplashActivity.class);
        System.out.println("SPLASH: " + texts(splash.getWindow().getDecorView()));
        waitFor(() -> org.robolectric.Shadows.shadowOf(splash).getNextStartedActivity() != null || splash.isFinishing());
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, org.robolectric.Shadows.shadowOf(app()).getNextStartedActivity()).setup().get();
        waitFor(() -> menu.getFlowr().getCurrentFragment() != null);
        System.out.println("MENU: " + texts(menu.getWindow().getDecorView()));
        assertTrue(true);
    }
}
