/*
 * Runs one room's chat on the main thread while its data arrives through callbacks. init finds the
 * views, takes the user from getActiveUser, points SocketManager at this fragment, connects, logs
 * in over the socket and starts the REST chain. It does nothing until the fragment's view holds
 * chat_container, so subclasses call it once their view exists. OkHttp replies and socket events
 * are both posted to handler, and there messages from the history, the socket and the user meet in
 * one list that addMessage merges by _id or localID before showMessages sorts and redraws.
 * onDestroyView nulls recyclerView, which turns every later post into a no-op.
 */
package zensator.com.fragments.chat.spika;

import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import zensator.com.R;
import zensator.com.additional.base.flowr.AbstractFragment;
import zensator.com.fragments.chat.spika.models.Message;
import zensator.com.fragments.chat.spika.models.User;
import zensator.com.fragments.chat.spika.socket.SocketManager;
import zensator.com.fragments.chat.spika.socket.SocketManagerListener;
import zensator.com.fragments.chat.spika.utils.Const;
import zensator.com.fragments.chat.spika.utils.MessageSortByCreated;
import zensator.com.fragments.chat.spika.utils.SeenByUtils;
import zensator.com.fragments.chat.spika.utils.Tools;
import zensator.com.network.Definitions;

/**
 * The chat of one room, drawn into the subclass's chat_container: the socket logs the user in and
 * brings new messages, the chat REST side (chat_api_url) gives a token and the room's history.
 * Messages others wrote and the user has not seen are reported with openMessage.
 */
public abstract class SpikaChatFragment extends AbstractFragment implements SocketManagerListener {

    // The one socket of SocketManager belongs to the chat that opened it last. A chat that is
    // replaced may go after its successor has connected, and then leaves the socket alone.
    private static SpikaChatFragment socketOwner;

    /**
     * Main-thread handler: OkHttp replies and socket events pass through it, so messages and the
     * views are changed only on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();
    private final OkHttpClient client = new OkHttpClient();
    /**
     * Shared by the adapter, addMessage, showMessages and sendMessage; showMessages re-sorts it
     * after each change.
     */
    private final List<Message> messages = new ArrayList<>();

    /**
     * Null before init and again after onDestroyView; posted callbacks test it to skip work once
     * the view is gone.
     */
    private RecyclerView recyclerView;
    private EditText input;
    private User activeUser;
    /**
     * Set once the REST history is in; until then an empty messages list does not mean an empty
     * room.
     */
    private boolean historyLoaded;
    /**
     * Keeps the unavailable toast to one per fragment, however many failures follow.
     */
    private boolean failureShown;
    // localID of the user's message that opened an empty room, until the server returns it.
    private String firstLocalID;

    public abstract User getActiveUser();

    /**
     * Called once the server has the user's message that is the first of the room.
     */
    protected void onFirstMessage() {
    }

    /**
     * True while the chat connects or loads its history, false when that is over.
     */
    protected void onProgressChange(boolean progress) {
    }

    public void init() {
        // Without a view or a chat_container the chat stays unset: no socket is opened and no
        // request is sent.
        View container = getView() != null ? getView().findViewById(R.id.chat_container) : null;
        if (container == null) {
            return;
        }
        recyclerView = container.findViewById(R.id.chat_messages);
        input = container.findViewById(R.id.chat_input);
        ImageView send = container.findViewById(R.id.chat_send);
        send.setColorFilter(Definitions.INSTANCE.getSecond_color(), PorterDuff.Mode.SRC_IN);
        send.setOnClickListener(v -> sendMessage());

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // Stacking from the end keeps a short conversation at the bottom, next to the input.
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new MessageAdapter());

        activeUser = getActiveUser();
        onProgressChange(true);
        // Ownership and the listener are set before connecting, so the first socket events already
        // reach this fragment and an older chat's onDestroyView will leave this socket open.
        socketOwner = this;
        SocketManager.getInstance().setListener(this);
        SocketManager.getInstance().connectToSocket(getContext());
        try {
            // Gson's JSON of activeUser is parsed again into a JSONObject for emitMessage; if that
            // fails the login emit is skipped but the history still loads.
            SocketManager.getInstance().emitMessage(Const.EmitKeyWord.LOGIN, new JSONObject(gson.toJson(activeUser)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        loadMessages();
    }

    private void loadMessages() {
        // HttpUrl.parse returns null for a malformed URL, so a missing and a bad chat_api_url both
        // end in onChatFailure.
        HttpUrl api = Definitions.INSTANCE.getChat_api_url() != null ? HttpUrl.parse(Definitions.INSTANCE.getChat_api_url()) : null;
        if (api == null) {
            onChatFailure();
            return;
        }
        // resolve treats the paths as relative: the base URL must end in a slash, or its last
        // segment is replaced by user/login.
        Request login = new Request.Builder()
                .url(api.resolve("user/login"))
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(activeUser)))
                .build();
        client.newCall(login).enqueue(new RestCallback() {
            @Override
            void onBody(String body) throws JSONException {
                // The list request needs the token from the login reply, hence the nesting; the
                // token is kept in Definitions.
                Definitions.INSTANCE.setChat_token(new JSONObject(body).getString("token"));
                HttpUrl list = api.resolve("message/list/").newBuilder()
                        .addQueryParameter(Const.Params.ROOM_ID, activeUser.roomID)
                        .addQueryParameter(Const.Params.LAST_MESSAGE_ID, "0")
                        .build();
                client.newCall(new Request.Builder().url(list).header(Const.Params.ACCESS_TOKEN, Definitions.INSTANCE.getChat_token()).build())
                        .enqueue(new RestCallback() {
                            @Override
                            void onBody(String body) throws JSONException {
                                JSONArray array = new JSONObject(body).getJSONArray("messages");
                                List<Message> history = new ArrayList<>();
                                for (int i = 0; i < array.length(); i++) {
                                    // The body is parsed on OkHttp's thread and only the finished
                                    // list is posted; a JSON error here lands in RestCallback's
                                    // catch.
                                    history.add(gson.fromJson(array.getJSONObject(i).toString(), Message.class));
                                }
                                handler.post(() -> onHistory(history));
                            }
                        });
            }
        });
    }

    private void onHistory(List<Message> history) {
        if (recyclerView == null) {
            return;
        }
        // addMessage merges by _id or localID, so socket messages that arrived before the history
        // are replaced, not doubled.
        for (Message message : history) {
            addMessage(message);
        }
        historyLoaded = true;
        showMessages();
        reportSeen(history);
        onProgressChange(false);
    }

    @Override
    public void onSocket(boolean status, Message message) {
        handler.post(() -> {
            if (recyclerView == null) {
                return;
            }
            // A false status counts as a failure; messages for other rooms are dropped.
            if (!status) {
                onChatFailure();
            } else if (message != null && TextUtils.equals(message.roomID, activeUser.roomID)) {
                // The server's echo of the user's own message carries the localID set in
                // sendMessage. Example: a send into an empty room stores localID L in
                // firstLocalID; the echo with localID L calls onFirstMessage, then firstLocalID is
                // cleared so later echoes do not.
                boolean mine = message.localID != null && message.localID.equals(firstLocalID);
                addMessage(message);
                showMessages();
                reportSeen(Collections.singletonList(message));
                if (mine) {
                    firstLocalID = null;
                    onFirstMessage();
                }
            }
        });
    }

    private void onChatFailure() {
        onProgressChange(false);
        // getContext is null once detached; then no toast is shown and failureShown stays false.
        if (!failureShown && getContext() != null) {
            failureShown = true;
            Toast.makeText(getContext(), R.string.chat_unavailable, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Puts the server's copy in place of the one with the same _id or the same localID.
     */
    private void addMessage(Message message) {
        // The loop stops at the first match, so at most one old copy is removed. Example: the
        // user's pending copy with localID L and status SENT is replaced by the echo with _id X
        // and localID L, which then shows its time instead of the dots.
        for (int i = 0; i < messages.size(); i++) {
            Message old = messages.get(i);
            if ((old._id != null && old._id.equals(message._id)) || (old.localID != null && old.localID.equals(message.localID))) {
                messages.remove(i);
                break;
            }
        }
        // Every message reaching addMessage came from the server, so each is marked delivered.
        message.status = Const.MessageStatus.DELIVERED;
        messages.add(message);
    }

    private void showMessages() {
        // Sorting after every change makes the order follow created rather than arrival; the full
        // redraw also picks up replaced rows.
        Collections.sort(messages, new MessageSortByCreated());
        recyclerView.getAdapter().notifyDataSetChanged();
        recyclerView.scrollToPosition(messages.size() - 1);
    }

    private void reportSeen(List<Message> list) {
        List<Message> known = new ArrayList<>();
        for (Message message : list) {
            // Only messages with a sender id and a seenBy list reach SeenByUtils; the rest are
            // never reported.
            if (message.user != null && message.user.userID != null && message.seenBy != null) {
                known.add(message);
            }
        }
        List<String> unseen = SeenByUtils.getUnSeenMessages(known, activeUser);
        // Nothing is emitted when the list of unseen ids is empty.
        if (!unseen.isEmpty()) {
            try {
                JSONObject object = new JSONObject();
                object.put("messageIDs", new JSONArray(unseen));
                object.put("userID", activeUser.userID);
                SocketManager.getInstance().emitMessage(Const.EmitKeyWord.OPEN_MESSAGE, object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void sendMessage() {
        String text = input.getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }
        Message message = new Message();
        message.roomID = activeUser.roomID;
        message.userID = activeUser.userID;
        message.user = activeUser;
        message.type = Const.MessageType.TYPE_TEXT;
        message.message = text;
        message.localID = Tools.generateRandomString(32);
        message.created = System.currentTimeMillis();
        // An empty list after the history has loaded means the room had no messages, so this one
        // opens it.
        if (historyLoaded && messages.isEmpty()) {
            firstLocalID = message.localID;
        }
        // The message is emitted before it is added; if building the JSON fails, the text stays in
        // the input and nothing is shown.
        try {
            JSONObject object = new JSONObject();
            object.put("roomID", message.roomID);
            object.put("userID", message.userID);
            object.put("type", message.type);
            object.put("message", message.message);
            object.put("localID", message.localID);
            SocketManager.getInstance().emitMessage(Const.EmitKeyWord.SEND_MESSAGE, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // The local copy shows "…" as its time until the server's echo replaces it in addMessage.
        messages.add(message);
        message.status = Const.MessageStatus.SENT;
        showMessages();
        input.setText("");
    }

    @Override
    public void onDestroyView() {
        // Clearing recyclerView first turns pending posts into no-ops; the socket is closed only
        // if no newer chat has taken it over.
        recyclerView = null;
        if (socketOwner == this) {
            socketOwner = null;
            SocketManager.getInstance().closeAndDisconnectSocket();
        }
        super.onDestroyView();
    }

    /**
     * Hands a successful body to onBody on the network thread; anything else ends the loading.
     */
    private abstract class RestCallback implements Callback {
        abstract void onBody(String body) throws JSONException;

        @Override
        public void onFailure(@NonNull Call call, @NonNull IOException e) {
            handler.post(() -> onChatFailure());
        }

        @Override
        public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
            try {
                // A non-2xx reply becomes an IOException so it takes the same failure path as a
                // bad body; closing in finally releases the response whatever onBody does.
                if (!response.isSuccessful()) {
                    throw new IOException("chat server answered " + response.code());
                }
                onBody(response.body().string());
            } catch (IOException | JSONException | RuntimeException e) {
                e.printStackTrace();
                handler.post(() -> {
                    if (recyclerView != null) {
                        onChatFailure();
                    }
                });
            } finally {
                response.close();
            }
        }
    }

    private class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.Holder> {

        private final SimpleDateFormat time = new SimpleDateFormat("HH:mm", Locale.getDefault());

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_message_row, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            // A message with no user counts as another's. The row layout must give container
            // FrameLayout parameters, since the gravity line below casts them.
            Message message = messages.get(position);
            boolean mine = message.user != null && TextUtils.equals(message.user.userID, activeUser.userID);
            // The user's own messages stand at the end, the others' at the start with their name.
            ((FrameLayout.LayoutParams) holder.container.getLayoutParams()).gravity = mine ? Gravity.END : Gravity.START;
            // mutate gives this row its own drawable state, so one row's tint does not spread to
            // others sharing the same background.
            holder.container.getBackground().mutate().setColorFilter(mine ? Definitions.INSTANCE.getSecond_color() : Definitions.INSTANCE.getContent_second_background_color(), PorterDuff.Mode.SRC_IN);
            int textColor = mine ? Definitions.INSTANCE.getSecond_contrast_color() : Definitions.INSTANCE.getContent_text_color();
            holder.text1.setVisibility(mine ? View.GONE : View.VISIBLE);
            holder.text1.setText(message.user != null ? message.user.name : "");
            holder.text1.setTextColor(textColor);
            holder.text2.setText(message.message);
            holder.text2.setTextColor(textColor);
            // Pending messages show "…"; others show created as hours and minutes in the default
            // locale, so a message created at 14:05 local time shows "14:05".
            holder.text3.setText(message.status == Const.MessageStatus.SENT ? "…" : time.format(new Date(message.created)));
            holder.text3.setTextColor(textColor);
            // requestLayout applies the gravity changed in place on a recycled row's layout
            // parameters.
            holder.container.requestLayout();
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            LinearLayout container;
            TextView text1;
            TextView text2;
            TextView text3;

            /**
             * The row's views are looked up once here, so binding does no findViewById.
             */
            Holder(@NonNull View itemView) {
                super(itemView);
                container = itemView.findViewById(R.id.container);
                text1 = itemView.findViewById(R.id.text1);
                text2 = itemView.findViewById(R.id.text2);
                text3 = itemView.findViewById(R.id.text3);
            }
        }
    }
}
