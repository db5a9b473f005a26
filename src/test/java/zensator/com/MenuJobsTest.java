/*
 * Drives the menu screen. The first test counts the drawer's rows against the stored event data,
 * then opens a place from a list and leaves it twice, checking the drawer lock and the way back
 * each time. The second test makes the stub server's data file newer than the stored data, runs
 * the menu's update timer once and waits for the reload. The third checks that the update timer's
 * thread ends when the app's screens close. Every test starts with startApp and reads shared state
 * through the MenuManager singleton.
 */
package zensator.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static stubhost.Host.clickText;
import static stubhost.Host.waitFor;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.attribute.FileTime;
import java.util.Set;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import stubhost.Host;
import zensator.com.activities.menu.MenuActivity;
import zensator.com.additional.method.MenuManager;
import zensator.com.fragments.access.AccessFragment;
import zensator.com.fragments.accesslist.AccessListFragment;
import zensator.com.model.Global;

public class MenuJobsTest extends AppTest {

    @Test
    public void drawerRowsOpenTheirScreensAndBackReturns() {
        MenuActivity menu = startApp();
        // header, login, dashboard, schedule, notes, the server's rows, footer
        assertEquals(MenuManager.INSTANCE.getGlobal().getMenu_items().size() + 6, rows(menu));
        AccessListFragment places = (AccessListFragment) openFromMenu(menu, "Getting here");
        assertEquals("Getting here", ((TextView) menu.findViewById(R.id.toolbar_title)).getText().toString());
        // The same place list is left twice, first through the toolbar's arrow and then through
        // the back key. Both ways must bring the list back and unlock the drawer.
        for (boolean arrow : new boolean[]{true, false}) {
            clickText(places.getView(), "Conference Centre");
            waitFor(() -> menu.getFlowr().getCurrentFragment() instanceof AccessFragment);
            // While a place is open the drawer stays locked closed. Only returning to the list
            // unlocks it, which the check after the return confirms.
            assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, menu.drawerLayout.getDrawerLockMode(GravityCompat.START));
            if (arrow) navigationButton(menu).performClick();
            else menu.onBackPressed();
            // Waiting for isResumed as well as identity makes sure the list came back through the
            // fragment lifecycle, not just that the navigator points at it again.
            waitFor(() -> menu.getFlowr().getCurrentFragment() == places && places.isResumed());
            assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, menu.drawerLayout.getDrawerLockMode(GravityCompat.START));
        }
    }

    @Test
    public void theTimerSeesNewerDataAndReloadsIt() throws Exception {
        MenuActivity menu = startApp();
        int full = rows(menu);
        Global old = MenuManager.INSTANCE.getGlobal(); // the phone holds older data: one row less
        // With the last row dropped, the stored data differs from the server's, so a reload shows
        // up as a change in row count.
        old.getMenu_items().remove(old.getMenu_items().size() - 1);
        MenuManager.INSTANCE.saveGlobal(old);
        long stored = MenuManager.INSTANCE.getBasicConfiguration().getLastUpdateDateInMillis();
        // The server dates its data when it reads the file, to the second: a later second is newer.
        waitFor(() -> System.currentTimeMillis() >= stored + 1000);
        // Setting the file's modified time at least a second after the stored date gives the
        // server a later date than the one the phone holds.
        Files.setLastModifiedTime(Paths.get("stubs/server/event-data.json"), FileTime.fromMillis(System.currentTimeMillis()));
        menu.getMenuFragment().tick(); // the timer's next run
        waitFor(() -> app().getString(R.string.update_toast_content).equals(ShadowToast.getTextOfLatestToast()));
        // full counts the server rows plus six fixed rows, so full - 6 is the server's row count
        // again. It is reached only when the reload has replaced the shortened data.
        waitFor(() -> MenuManager.INSTANCE.getGlobal().getMenu_items().size() == full - 6);
        assertTrue(MenuManager.INSTANCE.getBasicConfiguration().getLastUpdateDateInMillis() > stored);
    }

    @Test
    public void theUpdateTimerEndsWithTheMenu() {
        // Timer threads already alive before this app starts form the baseline, so threads left by
        // earlier tests don't count against it.
        Set<Thread> before = ScheduleJobsTest.timerThreads();
        startApp();
        Host.shutDown(); // the app's screens close
        // Passes once every live timer thread is one that existed before startApp.
        waitFor(() -> before.containsAll(ScheduleJobsTest.timerThreads()));
    }

    /**
     * Reads the count from the drawer list's adapter, which includes the header and footer rows,
     * not only the views laid out on screen.
     */
    private static int rows(MenuActivity menu) {
        return ((RecyclerView) menu.getMenuFragment().getView().findViewById(R.id.recycler_view)).getAdapter().getItemCount();
    }

    /**
     * The toolbar's up arrow has no id of its own here, so it is found as the toolbar's first
     * ImageButton child. The test fails if there is none.
     */
    private static View navigationButton(MenuActivity menu) {
        Toolbar toolbar = menu.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) return toolbar.getChildAt(i);
        }
        throw new AssertionError("no navigation button");
    }
}
