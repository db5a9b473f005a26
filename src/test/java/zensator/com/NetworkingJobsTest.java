/*
 * Walks through the networking screens as a logged-in user. The participants list pages in, an
 * invitation is sent, a search runs on the server and a group filter is applied. After that, the
 * received, sent and contacts lists change as an invitation is accepted, and a contact's chat
 * button opens the chat with that person. The second test logs in a user whose networking is off
 * and checks that the participants and chat screens both explain this, and that the chat screen
 * links to the profile. The row and names helpers see only rows the RecyclerView has laid out, so
 * a test scrolls before looking up a row.
 */
package zensator.com;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubhost.Host.clickText;
import static stubhost.Host.texts;
import static stubhost.Host.waitFor;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import zensator.com.activities.menu.MenuActivity;
import zensator.com.fragments.accounts.AccountsFragment;
import zensator.com.fragments.chat.ChatFragment;
import zensator.com.fragments.profile.ProfileFragment;

public class NetworkingJobsTest extends AppTest {

    @Test
    public void listsSearchGroupsAndInvitationActions() {
        MenuActivity menu = AccountJobsTest.logIn("anna@example.com", "password1");
        AccountsFragment people = (AccountsFragment) openFromMenu(menu, "Participants");
        // a page of 20, and the next one near the end of the list
        waitFor(() -> people.adapter.getItemCount() == 20);
        people.mRecyclerView.scrollToPosition(19);
        waitFor(() -> people.adapter.getItemCount() == 24);
        // an invitation sent
        people.mRecyclerView.scrollToPosition(0);
        waitFor(() -> row(people.mRecyclerView, "Guest 01") != null);
        clickText(row(people.mRecyclerView, "Guest 01"), "Invite");
        // The row's status text switches to "invitation sent", which shows the invite request
        // succeeded and the row was redrawn.
        waitFor(() -> texts(row(people.mRecyclerView, "Guest 01")).contains(app().getString(R.string.status_invitation_sent)));
        // search on the server
        EditText search = people.getView().findViewById(R.id.searchEditText);
        search.setText("taco");
        // Runs the search as the keyboard's search key would, so the server filters the people.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> names(people.mRecyclerView).equals(Arrays.asList("Filip Mazur")));
        search.setText("nobody");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A search with no hits shows the empty-state container instead of rows.
        waitFor(() -> people.getView().findViewById(R.id.no_items_container_3).getVisibility() == View.VISIBLE);
        search.setText("");
        // Clearing the text brings back the first unfiltered page of 20.
        waitFor(() -> people.adapter.getItemCount() == 20);
        // group filter
        people.getView().findViewById(R.id.filterContainer).performClick();
        // Chooses item 2 of the group picker. The list then holds only that group's members, and
        // the chosen group's name appears on the screen.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        waitFor(() -> names(people.mRecyclerView).equals(Arrays.asList("Ben Kowalski", "Eva Zielińska")));
        assertTrue(texts(people.getView()).contains("Visitors"));

        // received invitations: Carl's is accepted
        AccountsFragment received = (AccountsFragment) openFromMenu(menu, "Invitations received");
        waitFor(() -> row(received.mRecyclerView, "Carl Wiśniewski") != null);
        // Accepting turns the row's status into "accepted". The lists opened next must reflect
        // this.
        clickText(row(received.mRecyclerView, "Carl Wiśniewski"), "Accept");
        waitFor(() -> texts(row(received.mRecyclerView, "Carl Wiśniewski")).contains(app().getString(R.string.status_invitation_accepted)));
        AccountsFragment sent = (AccountsFragment) openFromMenu(menu, "Invitations sent");
        // The person invited earlier in this test now appears among the sent invitations.
        waitFor(() -> names(sent.mRecyclerView).equals(Arrays.asList("Guest 01", "Eva Zielińska")));
        AccountsFragment contacts = (AccountsFragment) openFromMenu(menu, "My contacts");
        // The person whose invitation was accepted now appears among the contacts, next to an
        // existing contact.
        waitFor(() -> names(contacts.mRecyclerView).equals(Arrays.asList("Ben Kowalski", "Carl Wiśniewski")));
        clickText(row(contacts.mRecyclerView, "Carl Wiśniewski"), "Chat");
        // The chat receives the other person's id in its "networking_person" argument. For the
        // contact tapped here that id is 3.
        waitFor(() -> menu.getFlowr().getCurrentFragment() instanceof ChatFragment
                && menu.getFlowr().getCurrentFragment().getArguments().getInt("networking_person") == 3);
    }

    @Test
    public void closedNetworkingIsExplained() {
        MenuActivity menu = AccountJobsTest.logIn("dora@example.com", "password4");
        AccountsFragment people = (AccountsFragment) openFromMenu(menu, "Participants");
        // For a user with networking off, the participants screen shows its empty-state container
        // with the "networking off" title.
        waitFor(() -> people.noItemsContainer.getVisibility() == View.VISIBLE);
        assertTrue(texts(people.noItemsContainer).contains(app().getString(R.string.networking_off_title)));
        ChatFragment chat = (ChatFragment) openFromMenu(menu, "Chat");
        View explanation = chat.getView().findViewById(R.id.no_items_container);
        waitFor(() -> explanation.getVisibility() == View.VISIBLE);
        assertTrue(texts(explanation).contains(app().getString(R.string.networking_off_title)));
        // The chat screen's explanation carries a link to the user's profile, and tapping it opens
        // the profile screen.
        clickText(explanation, app().getString(R.string.user_profile));
        waitFor(() -> menu.getFlowr().getCurrentFragment() instanceof ProfileFragment);
    }

    /** The names on the shown rows of a list of people. */
    static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Takes the R.id.text1 text of each laid-out row, in the RecyclerView's child order.
        for (int i = 0; i < list.getChildCount(); i++) names.add(((TextView) list.getChildAt(i).findViewById(R.id.text1)).getText().toString());
        return names;
    }

    /** The shown row of the list that holds the text. */
    static View row(RecyclerView list, String text) {
        // Returns the first laid-out row that contains the text, or null if there is none. This is
        // why callers wait for a non-null row before clicking it.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        return null;
    }
}
