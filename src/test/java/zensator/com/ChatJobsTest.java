package zensator.com;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static stubhost.Host.clickText;
import static stubhost.Host.texts;
import static stubhost.Host.waitFor;

import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;
import java.util.HashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import zensator.com.activities.menu.MenuActivity;
import zensator.com.additional.method.MenuManager;
import zensator.com.fragments.accounts.AccountsFragment;
import zensator.com.fragments.chat.ChatFragment;
import zensator.com.model.Stats;
import zensator.com.network.ApiInterface;

// Anna chats in the app (its SocketManager against the chat stand-in); Ben is a second socket.io client.
public class ChatJobsTest extends AppTest {

    @Test
    public void openChannelAndPrivateChatBetweenTwoUsers() throws Exception {
        // A blocking queue lets the test thread wait, with a timeout, for messages that arrive on
        // socket threads.
        BlockingQueue<JSONObject> toBen = new LinkedBlockingQueue<>();
        IO.Options options = new IO.Options();
        // forceNew gives Ben's socket its own connection instead of one shared with other sockets
        // to the same address.
        options.forceNew = true;
        Socket ben = IO.socket("http://127.0.0.1:8766", options);
        // The listener is registered before connecting, so no message sent on joining is missed.
        ben.on("newMessage", args -> toBen.add((JSONObject) args[0]));
        ben.connect();
        for (String room : new String[]{"open-channel", "private-1-2"}) {
            // Ben joins both rooms before Anna writes, so each of her messages reaches him.
            ben.emit("login", new JSONObject().put("userID", "u2").put("name", "Ben Kowalski").put("roomID", room));
        }
        try {
            MenuActivity menu = AccountJobsTest.logIn("anna@example.com", "password1");
            ChatFragment open = (ChatFragment) openFromMenu(menu, "Chat");
            talk(open, ben, toBen, "open-channel", "Hi all", "Hi Anna");

            AccountsFragment contacts = (AccountsFragment) openFromMenu(menu, "My contacts");
            // The contacts list fills asynchronously, so Ben's row may not exist yet.
            waitFor(() -> NetworkingJobsTest.row(contacts.mRecyclerView, "Ben Kowalski") != null);
            clickText(NetworkingJobsTest.row(contacts.mRecyclerView, "Ben Kowalski"), "Chat");
            // The private chat is a new ChatFragment, told apart from the open channel's by
            // identity.
            waitFor(() -> menu.getFlowr().getCurrentFragment() instanceof ChatFragment && menu.getFlowr().getCurrentFragment() != open);
            ChatFragment chat = (ChatFragment) menu.getFlowr().getCurrentFragment();
            talk(chat, ben, toBen, "private-1-2", "Hello Ben", "Hello Anna");
            // The private chat's header names the other person.
            assertTrue(texts(chat.getView().findViewById(R.id.infoContainer)).contains("Ben Kowalski"));
        } finally {
            // Closed in finally, so Ben's connection ends even if an assertion fails.
            ben.close();
        }
        // Anna's first message in their chat notified Ben: one unread message there
        HashMap<String, String> login = new HashMap<>();
        login.put("email", "ben@example.com");
        login.put("password", "password2");
        // Saving Ben's login answer makes the next API call carry Ben's token.
        MenuManager.INSTANCE.saveLoginToken(ApiInterface.Factory.build(app()).login("en", login).execute().body());
        Stats stats = ApiInterface.Factory.build(app()).stats("en").execute().body();
        // The first channel with unread messages must be the private room, holding one unread
        // message.
        assertEquals("private-1-2", stats.getChannels_with_unread_messages().get(0).getChat_url());
        assertEquals(1, stats.getChannels_with_unread_messages().get(0).getCount());
    }

    /** Anna writes in the app and Ben gets it; Ben answers and Anna's screen shows it. */
    static void talk(ChatFragment chat, Socket ben, BlockingQueue<JSONObject> toBen, String room, String said, String answer) throws Exception {
        // The messages list and its adapter must exist, and no dialog may be showing, before the
        // input is used.
        waitFor(() -> chat.getView().findViewById(R.id.chat_messages) != null
                && ((RecyclerView) chat.getView().findViewById(R.id.chat_messages)).getAdapter() != null && !ShadowDialog.getLatestDialog().isShowing());
        ((EditText) chat.getView().findViewById(R.id.chat_input)).setText(said);
        chat.getView().findViewById(R.id.chat_send).performClick();
        // Waits up to 15 seconds for Anna's message to reach Ben.
        JSONObject got = toBen.poll(15, SECONDS);
        // Room and text are checked together. Sending "Hi all" in the open channel gives
        // "open-channel Hi all".
        assertEquals(room + " " + said, got.getString("roomID") + " " + got.getString("message"));
        ben.emit("sendMessage", new JSONObject().put("roomID", room).put("userID", "u2").put("type", 1).put("message", answer).put("localID", "ben-" + room));
        // Takes the next message off Ben's queue and drops it, so the next talk's first poll
        // starts from a fresh entry.
        toBen.poll(15, SECONDS);
        // The answer must appear in the app's message list, so the text has reached Anna's screen.
        waitFor(() -> texts(chat.getView().findViewById(R.id.chat_messages)).contains(answer));
    }
}
