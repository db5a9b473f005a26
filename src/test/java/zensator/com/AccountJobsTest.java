/*
 * Drives the account screens of a running MenuActivity the way a user would, from the drawer's
 * login form and the profile screen. It covers logging in, field checks, profile edits and the
 * photo upload, the networking switch, password changes, logging out and a rejected session token.
 * Results are checked mostly through MenuManager.INSTANCE, a process-wide object holding the login
 * data and token, and through the latest toast or dialog. Server answers arrive asynchronously, so
 * each check polls with waitFor instead of asserting at once. The static helpers at the end are
 * reused by other tests.
 */
package zensator.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubhost.Host.clickText;
import static stubhost.Host.texts;
import static stubhost.Host.waitFor;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.sun.net.httpserver.HttpServer;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import zensator.com.activities.menu.MenuActivity;
import zensator.com.additional.method.MenuManager;
import zensator.com.fragments.dashboard.DashboardFragment;
import zensator.com.fragments.profile.ProfileFragment;
import zensator.com.network.Definitions;

/**
 * Extending AppTest makes Host.boot run before each test and Host.shutDown after it.
 */
public class AccountJobsTest extends AppTest {

    @Test
    public void logInFromTheDrawer() {
        MenuActivity menu = logIn("dora@example.com", "password4");
        // After login the drawer row shows the user's full name from the login answer.
        assertTrue(texts(drawer(menu)).contains("Dora Lewandowska"));
        // Logging in reloads the global menu, which then holds a row that the logged-out menu is
        // expected to lack.
        assertTrue(MenuManager.INSTANCE.getGlobal().getMenu_items().stream().anyMatch(row -> "Members' tips".equals(row.getTitle())));
        // The token is sent with a "JWT " prefix. A stored token "abc" gives "JWT abc".
        assertEquals("JWT " + MenuManager.INSTANCE.getLoginData().get("token"), MenuManager.INSTANCE.getLoginToken());
    }

    @Test
    public void logInChecksItsFieldsAndTheServerAnswersAWrongPassword() {
        MenuActivity menu = startApp();
        openDrawer(menu);
        EditText email = drawer(menu).findViewById(R.id.editText1), password = drawer(menu).findViewById(R.id.editText2);
        String blank = app().getString(R.string.this_field_cannot_be_blank);
        // The frame is the login button. With both fields blank, only the e-mail field gets the
        // error, because the fields are checked in order.
        drawer(menu).findViewById(R.id.frameLayout).performClick();
        assertEquals(blank, String.valueOf(email.getError()));
        email.setText("dora@example.com");
        drawer(menu).findViewById(R.id.frameLayout).performClick();
        // Once the e-mail is filled its error is cleared, and the check moves on to the
        // still-blank password.
        assertNull(email.getError());
        assertEquals(blank, String.valueOf(password.getError()));
        password.setText("wrong");
        drawer(menu).findViewById(R.id.frameLayout).performClick();
        // This toast text is the server's message for a rejected login.
        waitFor(() -> "Wrong email or password.".equals(ShadowToast.getTextOfLatestToast()));
        // A failed login stores nothing, so the drawer stays in its logged-out form.
        assertFalse(MenuManager.INSTANCE.hasLoginData());
        // The drawer's texts are passed as the failure message, to show what the drawer held
        // instead of the login row.
        assertTrue(texts(drawer(menu)).toString(), texts(drawer(menu)).contains(app().getString(R.string.login)));
    }

    @Test
    public void profileShowsEditsAndSavesTheUser() throws Exception {
        MenuActivity menu = logIn("dora@example.com", "password4");
        // The logged-in drawer row carries the user's name and opens the profile.
        ProfileFragment profile = (ProfileFragment) openFromMenu(menu, "Dora Lewandowska");
        View view = profile.getView();
        assertEquals("Dora", ((TextView) view.findViewById(R.id.firstnameEditText)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss(); // the first visit explains networking
        // a field: typed, then Done
        EditText phone = view.findViewById(R.id.phoneEditText);
        // The field is focused first, as a user's Done would come from a focused field.
        phone.requestFocus();
        phone.setText("+48 500 100 999");
        // The Done action is what sends the field. Typing alone saves nothing.
        phone.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The login data changes only after the server has answered, so this also proves the round
        // trip.
        waitFor(() -> "+48 500 100 999".equals(MenuManager.INSTANCE.getLoginData().get("phone")));
        assertEquals(app().getString(R.string.data_saved), ShadowToast.getTextOfLatestToast());
        // the status
        tap(view.findViewById(R.id.statusContainer));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_text)).setText("At the Acme stand");
        // Confirms the status dialog.
        dialog.findViewById(R.id.first_button).performClick();
        waitFor(() -> "At the Acme stand".equals(MenuManager.INSTANCE.getLoginData().get("status")));
        // The profile label shows the new status, not only the stored data.
        assertEquals("At the Acme stand", ((TextView) view.findViewById(R.id.statusTextView)).getText().toString());
        // the photo, from the gallery, cropped
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(view.findViewById(R.id.center_image));
        // This item of the photo menu starts the gallery pick.
        tap(view.findViewById(R.id.menu_item_2));
        ShadowActivity shadow = shadowOf(menu);
        // Robolectric records the started intent instead of opening another app, so the test reads
        // it and answers it itself.
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File picture = new File(app().getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 300 by 200 PNG written to the cache directory stands as the picked picture.
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Answers the pick as the gallery would, with the file's URI. The app reacts by starting
        // the cropper.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        // The cropper runs for real with the app's intent. setup takes it through create, start
        // and resume, and the result it records is handed back below.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        // The cropped picture returns to the menu activity, which uploads it.
        shadow.receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // The new photo URL stored from the upload answer must contain this path.
        waitFor(() -> MenuManager.INSTANCE.getLoginData().get("photo_url").contains("/files/photo-4-"));
    }

    @Test
    public void aFieldSavedAsThePhoneTurnsLeavesTheProfileShown() throws Exception {
        MenuActivity menu = logIn("dora@example.com", "password4");
        ProfileFragment profile = (ProfileFragment) openFromMenu(menu, "Dora Lewandowska");
        ShadowDialog.getLatestDialog().dismiss(); // the first visit explains networking
        // Holds the server's answer back until the screen has been recreated.
        CountDownLatch turned = new CountDownLatch(1);
        HttpServer slow = server(exchange -> { // the event's server, answering once the phone has turned
            try {
                turned.await();
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            // The length 2 matches the two bytes of "{}".
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("{}".getBytes());
            exchange.close();
        });
        // Kept so the real address can be restored once the request has gone to the slow server.
        String url = Definitions.INSTANCE.getUrl();
        // The slow server listens on a free port chosen at creation, read back here.
        Definitions.INSTANCE.setUrl("http://127.0.0.1:" + slow.getAddress().getPort());
        try {
            EditText phone = profile.getView().findViewById(R.id.phoneEditText);
            phone.requestFocus();
            phone.setText("+48 500 100 777");
            phone.onEditorAction(EditorInfo.IME_ACTION_DONE); // sent
            // Restored before the turn, so the recreated screen talks to the usual server.
            Definitions.INSTANCE.setUrl(url);
            MenuActivity now = turn(menu);
            // Only now may the slow server answer, so the reply reaches the destroyed screen.
            turned.countDown();
            // The network log holds the request once the answer is in. The LIKE patterns match the
            // update path and the phone number in the body.
            waitFor(() -> answered("path LIKE '%/auth/update/' AND requestBody LIKE '%500 100 777%'"));
            long delivered = System.currentTimeMillis() + 500;
            // A 500 ms grace period after the answer is logged, so its callback has time to run.
            waitFor(() -> System.currentTimeMillis() > delivered); // the answer reaches the closed screen
            // The recreated screen still shows the profile, so the late answer neither moved it
            // away nor broke it.
            assertTrue(now.getFlowr().getCurrentFragment() instanceof ProfileFragment);
        } finally {
            // In finally, so the server is stopped even when an assertion fails.
            slow.stop(0);
        }
    }

    @Test
    public void networkingCanBeSwitchedOnAndOff() {
        // The second visit has no networking explanation dialog in the way.
        ProfileFragment profile = secondVisit("dora@example.com", "password4", "Dora Lewandowska");
        TextView state = profile.getView().findViewById(R.id.left_text);
        // Networking starts switched off, so the button offers to activate it.
        assertEquals(app().getString(R.string.activate), state.getText().toString());
        clickText(profile.getView(), app().getString(R.string.activate));
        // The stored flag is the string "true", not a boolean.
        waitFor(() -> "true".equals(MenuManager.INSTANCE.getLoginData().get("networking_on")));
        assertEquals(app().getString(R.string.deactivate), state.getText().toString());
        clickText(profile.getView(), app().getString(R.string.deactivate));
        // Switching off asks for confirmation first. first_button confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.first_button).performClick();
        waitFor(() -> "false".equals(MenuManager.INSTANCE.getLoginData().get("networking_on")));
    }

    @Test
    public void passwordChangeShowsTheServersFieldErrorsAndChanges() {
        ProfileFragment profile = secondVisit("filip@example.com", "password6", "Filip Mazur");
        // A wrong old password, a too-short new one and a mismatched repeat, so the server reports
        // three field errors.
        changePassword(profile, "wrong", "abc", "abd");
        waitFor(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains("The two passwords do not match."));
        String errors = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString();
        // Both remaining errors must appear in the same dialog. The dialog text becomes the
        // failure message.
        assertTrue(errors, errors.contains("The old password is not correct.") && errors.contains("at least 6 characters"));
        changePassword(profile, "password6", "password66", "password66");
        waitFor(() -> app().getString(R.string.password_has_been_changed).equals(ShadowToast.getTextOfLatestToast()));
        // The restoring change shows the same toast text, so its arrival is told by the toast
        // count, not the text.
        int toasts = ShadowToast.shownToastCount();
        changePassword(profile, "password66", "password6", "password6"); // as it was, for the other tests
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
    }

    @Test
    public void logOutFromTheProfile() {
        ProfileFragment profile = secondVisit("dora@example.com", "password4", "Dora Lewandowska");
        MenuActivity menu = (MenuActivity) profile.getActivity();
        // Logging out asks first. The confirmation comes as the latest dialog.
        clickText(profile.getView(), app().getString(R.string.logout));
        ShadowDialog.getLatestDialog().findViewById(R.id.first_button).performClick();
        // After logout the menu returns to the dashboard.
        waitFor(() -> menu.getFlowr().getCurrentFragment() instanceof DashboardFragment);
        assertFalse(MenuManager.INSTANCE.hasLoginData());
        // With no login data the token is an empty string, without the "JWT " prefix.
        assertEquals("", MenuManager.INSTANCE.getLoginToken());
        showsLogin(menu);
    }

    @Test
    public void anEndedSessionLogsOut() {
        ProfileFragment profile = secondVisit("dora@example.com", "password4", "Dora Lewandowska");
        MenuActivity menu = (MenuActivity) profile.getActivity();
        HashMap<String, String> ended = new HashMap<>(); // the server no longer knows the phone's token
        ended.put("token", "ended-on-the-server");
        // Replaces the stored token only. The user's other fields stay, so the app still counts as
        // logged in.
        MenuManager.INSTANCE.saveLoginToken(ended);
        // Any authenticated request would do. The server rejects the token, and the app logs out
        // by itself.
        changePassword(profile, "password4", "password44", "password44");
        waitFor(() -> menu.getFlowr().getCurrentFragment() instanceof DashboardFragment);
        // The app tells the user the session has ended.
        assertEquals(app().getString(R.string.session_end), ShadowToast.getTextOfLatestToast());
        assertFalse(MenuManager.INSTANCE.hasLoginData());
        showsLogin(menu);
    }

    /** From the start to the drawer's login form, filled in and sent. */
    static MenuActivity logIn(String email, String password) {
        MenuActivity menu = startApp();
        openDrawer(menu);
        ((EditText) drawer(menu).findViewById(R.id.editText1)).setText(email);
        ((EditText) drawer(menu).findViewById(R.id.editText2)).setText(password);
        drawer(menu).findViewById(R.id.frameLayout).performClick();
        // The drawer's logged-in row appears only after the server accepts the login.
        waitFor(() -> texts(drawer(menu)).contains("Zalogowany jako"));
        return menu;
    }

    /** Logged in, the profile from the logged-in row (its first visit explains networking), then from the "Profile" row. */
    static ProfileFragment secondVisit(String email, String password, String name) {
        MenuActivity menu = logIn(email, password);
        openFromMenu(menu, name);
        // The first visit's explanation dialog is closed so it does not cover the second visit.
        ShadowDialog.getLatestDialog().dismiss();
        return (ProfileFragment) openFromMenu(menu, "Profile");
    }

    /** A tap, and the time until the next (ButterKnife takes one tap per main looper turn). */
    private static void tap(View view) {
        view.performClick();
        // Runs the pending main-looper tasks, which is what lets the next tap through.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The drawer, opened at its top, shows the login form. */
    static void showsLogin(MenuActivity menu) {
        openDrawer(menu);
        ((RecyclerView) drawer(menu).findViewById(R.id.recycler_view)).scrollToPosition(0);
        waitFor(() -> texts(drawer(menu)).contains(app().getString(R.string.login)));
    }

    static View drawer(MenuActivity menu) {
        // The drawer content is the MenuFragment's view.
        return menu.getMenuFragment().getView();
    }

    private static void changePassword(ProfileFragment profile, String old, String new1, String new2) {
        // The dialog opens from this tap and is then the latest dialog.
        tap(profile.getView().findViewById(R.id.change_password));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_text_2)).setText(old);
        ((EditText) dialog.findViewById(R.id.edit_text_3)).setText(new1);
        ((EditText) dialog.findViewById(R.id.edit_text_4)).setText(new2);
        // Sends the form without waiting for the answer, so callers wait for the toast or dialog
        // they expect.
        dialog.findViewById(R.id.first_button).performClick();
    }
}
