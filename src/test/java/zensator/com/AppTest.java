package zensator.com;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Looper;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.readystatesoftware.chuck.internal.data.ChuckContentProvider;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import org.robolectric.Robolectric;
import zensator.com.activities.events.EventsActivity;
import zensator.com.activities.menu.MenuActivity;
import zensator.com.activities.splash.SplashActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubhost.Host;

/** Base of the app's tests: each runs on the host, with the stand-in servers up. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void boot() throws Exception {
        Host.boot();
    }

    @After
    public void shutDown() {
        Host.shutDown();
    }

    /** From the launcher: the event list, the first event chosen, the splash, then the menu with its first screen. */
    public static MenuActivity startApp() {
        EventsActivity events = Robolectric.buildActivity(EventsActivity.class).setup().get();
        RecyclerView list = events.findViewById(R.id.recycler_view);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.container).performClick();
        return menuAfter(events);
    }

    /** As startApp, with the event of that name chosen from the list. */
    public static MenuActivity startApp(String event) {
        EventsActivity events = Robolectric.buildActivity(EventsActivity.class).setup().get();
        Host.clickText(events.findViewById(R.id.recycler_view), event);
        return menuAfter(events);
    }

    /** The splash that the chosen event started, then the menu with its first screen. */
    private static MenuActivity menuAfter(EventsActivity events) {
        SplashActivity splash = Host.next(events, SplashActivity.class);
        Host.waitFor(splash::isFinishing);
        MenuActivity menu = Host.next(splash, MenuActivity.class);
        Host.waitFor(() -> menu.getFlowr().getCurrentFragment() != null && menu.getFlowr().getCurrentFragment().isResumed());
        return menu;
    }

    /** Opens a screen as a person does: the drawer, then the row with that name. */
    public static Fragment openFromMenu(MenuActivity menu, String row) {
        Fragment before = menu.getFlowr().getCurrentFragment();
        openDrawer(menu);
        Host.clickText(menu.findViewById(R.id.drawer_layout), row);
        Host.waitFor(() -> menu.getFlowr().getCurrentFragment() != before && menu.getFlowr().getCurrentFragment().isResumed());
        return menu.getFlowr().getCurrentFragment();
    }

    /** Opens the menu drawer, as a person does with the menu button. */
    public static void openDrawer(MenuActivity menu) {
        ((DrawerLayout) menu.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The phone turned: the menu screen made anew, as the system does, once it shows its screen again. */
    public static MenuActivity turn(MenuActivity menu) {
        MenuActivity[] made = new MenuActivity[1];
        Application.ActivityLifecycleCallbacks created = new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle saved) { made[0] = (MenuActivity) activity; }
            @Override public void onActivityStarted(Activity activity) {}
            @Override public void onActivityResumed(Activity activity) {}
            @Override public void onActivityPaused(Activity activity) {}
            @Override public void onActivityStopped(Activity activity) {}
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle out) {}
            @Override public void onActivityDestroyed(Activity activity) {}
        };
        app().registerActivityLifecycleCallbacks(created);
        menu.recreate();
        Host.waitFor(() -> made[0] != null && made[0].getFlowr().getCurrentFragment() != null && made[0].getFlowr().getCurrentFragment().isResumed());
        app().unregisterActivityLifecycleCallbacks(created);
        return made[0];
    }

    /** True once the app's network log holds one request that matches the condition, answered with 200. */
    public static boolean answered(String condition) {
        try (Cursor c = app().getContentResolver().query(ChuckContentProvider.TRANSACTION_URI, null, condition + " AND responseCode = 200", null, null)) {
            return c.getCount() == 1;
        }
    }

    /** Another server on this machine, on a free port, that answers every request with the handler. */
    public static HttpServer server(HttpHandler handler) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(0), 0);
        server.createContext("/", handler);
        server.start();
        return server;
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
