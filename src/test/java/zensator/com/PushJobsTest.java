/*
 * Feeds Firebase data messages to the app's messaging service and follows them through storage in
 * MenuManager, the system notification, the toolbar counter, the notifications drawer and the
 * screen a tap opens. Further tests cover a logged-out user, notifications switched off in
 * settings, and a new FCM token. push wraps the JSON in a RemoteMessage's "message" field and
 * drains the main looper, so the screen has caught up before the test checks it. openNotifications
 * taps the bell, then advances the drawer animation through frame until the end drawer is open,
 * and returns the notifications fragment's view. The main test depends on its order, because each
 * push adds to the stored list that the delete steps later empty.
 */
package zensator.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubhost.Host.clickText;
import static stubhost.Host.texts;
import static stubhost.Host.waitFor;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import com.google.firebase.messaging.RemoteMessage;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import stubhost.Host;
import zensator.com.activities.menu.MenuActivity;
import zensator.com.activities.splash.SplashActivity;
import zensator.com.additional.method.MenuManager;
import zensator.com.fcm.MyFirebaseMessagingService;
import zensator.com.fragments.accounts.AccountsFragment;
import zensator.com.fragments.chat.ChatFragment;
import zensator.com.fragments.dashboard.DashboardFragment;

public class PushJobsTest extends AppTest {

    /**
     * An invitation received from person 3. Single quotes keep the JSON readable, and push turns
     * them into double quotes.
     */
    static final String INVITED = "{'title':'Networking','message':'Carl invites you','is_networking_message':true,'invitation':{'person_id':3,'contact_status':'INVITATION_RECEIVED'}}";

    @Test
    public void aPushIsStoredShownCountedRoutedAndDeleted() {
        MenuActivity menu = AccountJobsTest.logIn("anna@example.com", "password1");
        push(INVITED);
        assertEquals("Carl invites you", MenuManager.INSTANCE.getPushMessages().get(0).getMessage());
        assertEquals("Carl invites you", shadowOf(notification()).getContentText());
        TextView counter = menu.findViewById(R.id.counter);
        // The bell shows one unread message.
        assertEquals("1", counter.getText().toString());
        View drawer = openNotifications(menu);
        assertTrue(texts(drawer).contains("Carl invites you"));
        waitFor(() -> MenuManager.INSTANCE.getStats() != null);
        // the row's tap: read, and the received invitations open
        clickText(drawer, "Carl invites you");
        waitFor(() -> menu.getFlowr().getCurrentFragment() instanceof AccountsFragment
                && "INVITATIONS_RECEIVED".equals(menu.getFlowr().getCurrentFragment().getArguments().getString("type")));
        // Reading the only message hides the counter instead of showing 0.
        assertEquals(View.GONE, counter.getVisibility());
        // a message: the notification's tap opens the chat with its sender
        push("{'title':'Networking','message':'Ben wrote','is_networking_message':true,'message_person_id':2}");
        // Starts a SplashActivity with the intent saved in the notification's PendingIntent, as a
        // tap on the notification would. The splash finishes and hands over to a new MenuActivity,
        // which must route to the chat with person 2.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, shadowOf(notification().contentIntent).getSavedIntent()).setup().get();
        waitFor(splash::isFinishing);
        MenuActivity tapped = Host.next(splash, MenuActivity.class);
        waitFor(() -> tapped.getFlowr().getCurrentFragment() instanceof ChatFragment
                && tapped.getFlowr().getCurrentFragment().getArguments().getInt("networking_person") == 2);
        // an accepted invitation: its row opens the chat with that person
        push("{'title':'Networking','message':'Carl accepted','is_networking_message':true,'invitation':{'person_id':3,'contact_status':'INVITATION_ACCEPTED'}}");
        clickText(openNotifications(menu), "Carl accepted");
        waitFor(() -> menu.getFlowr().getCurrentFragment() instanceof ChatFragment
                && menu.getFlowr().getCurrentFragment().getArguments().getInt("networking_person") == 3);
        // delete one, then all
        openNotifications(menu);
        // At this point the drawer holds all three messages, including the one already read.
        assertTrue(texts(drawer).containsAll(List.of("Carl accepted", "Ben wrote", "Carl invites you")));
        // Tapping relativeLayout1 inside a row deletes that message. Storage drops to 2 at once,
        // while the list updates a little later, hence the wait.
        NetworkingJobsTest.row(drawer.findViewById(R.id.recycler_view), "Ben wrote").findViewById(R.id.relativeLayout1).performClick();
        assertEquals(2, MenuManager.INSTANCE.getPushMessages().size());
        waitFor(() -> !texts(drawer).contains("Ben wrote"));
        drawer.findViewById(R.id.deleteAllMessagesButton).performClick();
        // Delete-all first asks for confirmation, and storage is emptied only after the yes button
        // is tapped.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app().getString(R.string.yes));
        assertEquals(0, MenuManager.INSTANCE.getPushMessages().size());
        push("{'title':'News','message':'Doors open at 9'}");
        // A message arriving after delete-all is shown on its own, and the earlier invitation does
        // not come back.
        waitFor(() -> texts(drawer).contains("News") && !texts(drawer).contains("Carl invites you"));
    }

    @Test
    public void aNetworkingPushForALoggedOutUserAsksToLogIn() {
        MenuActivity menu = startApp();
        push(INVITED);
        waitFor(() -> MenuManager.INSTANCE.getStats() != null);
        // For a logged-out user, receiving a networking message opens no dialog.
        assertEquals(null, ShadowDialog.getLatestDialog());
        clickText(openNotifications(menu), "Carl invites you");
        // Tapping the message lands on the dashboard with the left drawer open, and that drawer
        // offers the login entry.
        waitFor(() -> frame(menu) && menu.getFlowr().getCurrentFragment() instanceof DashboardFragment && menu.drawerLayout.isDrawerOpen(GravityCompat.START));
        assertTrue(texts(menu.getMenuFragment().getView()).contains(app().getString(R.string.login)));
    }

    @Test
    public void switchedOffNotificationsAreStoredButNotShown() {
        MenuActivity menu = startApp();
        Fragment settings = openFromMenu(menu, "Settings");
        // The click switches notifications off. Messages are still stored, but none is posted.
        settings.getView().findViewById(R.id.notification_checkbox).performClick();
        push(INVITED);
        assertEquals(1, MenuManager.INSTANCE.getPushMessages().size());
        assertEquals(null, notification());
    }

    @Test
    public void aNewTokenIsSavedAndRegistered() {
        startApp();
        // Calls onNewToken directly on a created service. The token must be stored and then sent
        // to the stub server's Android registration path, which is matched with SQL LIKE on the
        // recorded path and request body.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("token-27");
        assertEquals("token-27", MenuManager.INSTANCE.getFcmToken());
        waitFor(() -> answered("path LIKE '%/notifications/register/android/' AND requestBody LIKE '%token-27%'"));
    }

    /** Delivers a data message as FCM does. */
    static void push(String json) {
        Bundle data = new Bundle();
        // Swaps single quotes for double ones, so callers can write JSON inside Java strings
        // without escaping.
        data.putString("message", json.replace('\'', '"'));
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));
        // Runs the tasks the service posted to the main thread, so the counter, drawer and
        // notification are up to date when push returns.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The app's notification (Chuck posts its own beside it). */
    static Notification notification() {
        // Looks up the notification posted with id 0 and no tag, so a notification posted under
        // another id is ignored. The result is null when nothing was posted, which the
        // switched-off test relies on.
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
    }

    /** Taps the bell in the toolbar, and lets the notifications drawer slide open. */
    static View openNotifications(MenuActivity menu) {
        ((View) menu.findViewById(R.id.counter).getParent()).performClick();
        // The drawer opens by animation. Each poll calls frame to advance it until the end drawer
        // reports open.
        waitFor(() -> frame(menu) && menu.drawerLayout.isDrawerOpen(GravityCompat.END));
        // The fragment is looked up by its tag, which is its class name.
        return menu.getSupportFragmentManager().findFragmentByTag("zensator.com.fragments.push.PushMessageFragment").getView();
    }

    /** A frame as the phone draws it, which moves the sliding drawers (Robolectric draws none). */
    static boolean frame(MenuActivity menu) {
        // computeScroll lets the DrawerLayout continue settling its drawers one step. Returning
        // true lets the call start a waitFor condition joined with &&.
        menu.drawerLayout.computeScroll();
        return true;
    }
}
