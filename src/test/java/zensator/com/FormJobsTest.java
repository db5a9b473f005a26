/*
 * Tests for the form screens: polls, the ask-a-question form, settings and the about page. Polls
 * are reached two ways: from an article (all questions on one screen) or from an agenda item's
 * details (one question per page), through eventDetails and then poll, which taps vote and returns
 * the dialog window once its container is visible. A recorded vote is checked through
 * MenuManager.INSTANCE.isCarVoted with an item type and id, and the answer through the latest
 * toast. Polls are filled by setting EditText values directly and by tapping rating bars with
 * synthetic touch events through tap.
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
import static zensator.com.ScheduleJobsTest.content;
import static zensator.com.ScheduleJobsTest.details;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import zensator.com.activities.menu.MenuActivity;
import zensator.com.additional.method.MenuManager;

/** Poll, ask a question, settings, about. */
@Config(qualifiers = "h2000dp")
public class FormJobsTest extends AppTest {

    @Test
    public void pollIsAnsweredOnOneScreenOrPageByPageAndSent() {
        MenuActivity menu = AccountJobsTest.logIn("ben@example.com", "password2");
        // Row 0 of the poll's list holds the first question's text field.
        View poll = poll(openFromMenu(menu, "Welcome")); // the article's poll: all questions on one screen
        ((EditText) ((ViewGroup) poll.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.editText)).setText("3");
        clickText(poll, app().getString(R.string.save));
        // The vote is recorded under type "Article" with id 1, which is the welcome article's
        // poll.
        waitFor(() -> MenuManager.INSTANCE.isCarVoted("Article", 1));

        poll = poll(eventDetails(menu, "Panel: Data privacy", "What the rules mean for organisers.")); // a page each
        // page locates the pager page by its question text rather than by index, so the test does
        // not depend on the order of the pager's children.
        tap(page(poll, "How do you rate it?").findViewById(R.id.ratingBar), 0.7f);
        clickText(poll, app().getString(R.string.next));
        ((EditText) page(poll, "What did you like most?").findViewById(R.id.editText)).setText("The examples");
        clickText(poll, app().getString(R.string.next));
        tap(page(poll, "Would you recommend it (1-10)?").findViewById(R.id.ratingBar), 0.75f);
        clickText(poll, app().getString(R.string.save));
        // The paged poll belongs to agenda item 5, and its vote appears only after save on the
        // last page.
        waitFor(() -> MenuManager.INSTANCE.isCarVoted("AgendaItem", 5));
        assertEquals("Thank you for voting.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPollClosedBeforeItsAnswerStillCountsTheVote() {
        MenuActivity menu = AccountJobsTest.logIn("ben@example.com", "password2");
        View poll = poll(openFromMenu(menu, "Welcome"));
        ((EditText) ((ViewGroup) poll.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.editText)).setText("3");
        // nextButton saves the poll, and the close right after it happens before the server has
        // answered, yet the vote must still be recorded and the thank-you toast shown.
        poll.findViewById(R.id.nextButton).performClick(); // saved
        poll.findViewById(R.id.closeButton).performClick(); // and closed before the answer
        waitFor(() -> MenuManager.INSTANCE.isCarVoted("Article", 1));
        assertEquals("Thank you for voting.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void requiredPollQuestionLeftEmptyKeepsThePage() {
        MenuActivity menu = AccountJobsTest.logIn("carl@example.com", "password3");
        View poll = poll(eventDetails(menu, "Opening keynote", "Where events and apps meet."));
        // next is pressed without answering the required first question.
        clickText(poll, app().getString(R.string.next));
        // The looper is drained so that any posted page change would already have run before the
        // title is read.
        ShadowLooper.idleMainLooper();
        // The title still shows question 1 of 3, and agenda item 2 has no vote.
        assertEquals("Session rating (1 of 3)", ((TextView) poll.findViewById(R.id.title)).getText().toString());
        assertFalse(MenuManager.INSTANCE.isCarVoted("AgendaItem", 2));
    }

    @Test
    public void questionIsSent() {
        MenuActivity menu = startApp();
        View ask = openFromMenu(menu, "Ask a question").getView();
        ((EditText) ask.findViewById(R.id.text)).setText("Ben");
        ((EditText) ask.findViewById(R.id.text2)).setText("Will the slides be shared?");
        clickText(ask, app().getString(R.string.send));
        waitFor(() -> app().getString(R.string.question_send).equals(ShadowToast.getTextOfLatestToast()));
        // Only the question field is cleared after a successful send.
        assertEquals("", ((EditText) ask.findViewById(R.id.text2)).getText().toString());
    }

    @Test
    public void emptyNameOrQuestionIsNotSent() {
        MenuActivity menu = startApp();
        View ask = openFromMenu(menu, "Ask a question").getView();
        EditText name = ask.findViewById(R.id.text), question = ask.findViewById(R.id.text2);
        question.setText("Will the slides be shared?");
        clickText(ask, app().getString(R.string.send));
        // With an empty name, the name field gets the blank-field error.
        assertEquals(app().getString(R.string.this_field_cannot_be_blank), name.getError());
        name.setText("Ben");
        question.setText("");
        clickText(ask, app().getString(R.string.send));
        // Filling the name clears its error, and the empty question then carries the error
        // instead.
        assertNull(name.getError());
        assertEquals(app().getString(R.string.this_field_cannot_be_blank), question.getError());
        ShadowLooper.idleMainLooper();
        // After draining the looper, no toast exists, so no send confirmation was produced.
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void settingsSwitchNotificationsAndClearFavourites() {
        MenuActivity menu = startApp();
        // Event 2 is marked as a favourite first, so clearing favourites has something to remove.
        MenuManager.INSTANCE.addEventId(2);
        View settings = openFromMenu(menu, "Settings").getView();
        CheckBox notifications = settings.findViewById(R.id.notification_checkbox);
        // The current setting is read rather than assumed, so the toggle check holds whichever way
        // it starts.
        boolean on = MenuManager.INSTANCE.isNotificationOn();
        notifications.performClick();
        assertEquals(!on, MenuManager.INSTANCE.isNotificationOn());

        clickText(settings, app().getString(R.string.clear_favourites));
        // The clear takes effect only after "yes" is tapped in the confirmation dialog.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app().getString(R.string.yes));
        assertFalse(MenuManager.INSTANCE.checkEventId(2));
    }

    @Test
    public void aboutShowsTheLicence() {
        MenuActivity menu = startApp();
        Fragment about = openFromMenu(menu, "About the app");
        // The about screen hides the buttons row and loads its HTML as data into the WebView, and
        // that HTML must include the libraries heading.
        assertEquals(View.GONE, about.getView().findViewById(R.id.buttonsContainer).getVisibility());
        assertTrue(shadowOf((android.webkit.WebView) about.getView().findViewById(R.id.webView))
                .getLastLoadDataWithBaseURL().data.contains("Open source libraries"));
    }

    /** From the schedule: the event expanded, then its details. */
    private static Fragment eventDetails(MenuActivity menu, String event, String detailsRow) {
        // The event row is tapped first to expand it, and the details row that appears below it is
        // tapped second. ScheduleJobsTest.details then returns the details fragment that opened.
        Fragment schedule = openFromMenu(menu, "Programme");
        clickText(schedule.getView(), event);
        clickText(schedule.getView(), detailsRow);
        return details(menu, schedule);
    }

    /** The details screen's vote button tapped: the poll's window, once loaded. */
    private static View poll(Fragment details) {
        content(details);
        clickText(details.getView(), app().getString(R.string.vote));
        // The poll dialog is a child of the first fragment inside the details screen.
        Fragment read = details.getChildFragmentManager().getFragments().get(0);
        // dialog returns null until the DialogFragment has been added, so this wait polls for it.
        waitFor(() -> dialog(read) != null);
        View window = dialog(read).getDialog().getWindow().getDecorView();
        // The container turns visible once the poll has loaded, and idling afterwards lets its
        // list and pager lay out before the caller reads rows.
        waitFor(() -> window.findViewById(R.id.container).getVisibility() == View.VISIBLE);
        ShadowLooper.idleMainLooper();
        return window;
    }

    private static DialogFragment dialog(Fragment read) {
        // The first DialogFragment among the children is returned, and null when none has been
        // added yet.
        for (Fragment child : read.getChildFragmentManager().getFragments()) if (child instanceof DialogFragment) return (DialogFragment) child;
        return null;
    }

    /** The pager's page that asks the question. */
    private static View page(View poll, String question) {
        ViewGroup pager = poll.findViewById(R.id.viewPager);
        // Only pages the ViewPager has created are its children, so a question on a page not yet
        // built is not found and the helper fails with an AssertionError naming it.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (texts(pager.getChildAt(i)).contains(question)) return pager.getChildAt(i);
        }
        throw new AssertionError("no page asks " + question);
    }

    /** A finger tap at that fraction of the view's width. */
    private static void tap(View view, float at) {
        // Both events use the same start time and a 50 ms gap. The y coordinate is the view's
        // middle, and x is a fraction of its width: at 0.7 on a 400 px wide bar, x = 280.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() * at, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
