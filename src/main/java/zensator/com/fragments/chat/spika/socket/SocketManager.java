/*
 * Holds one shared socket.io connection for chat and reports connection results and incoming
 * messages to a single listener. connectToSocket replaces any existing socket with a fresh one to
 * the configured chat URL. It then registers error handlers and a newMessage handler that parses
 * payloads with Gson. emitMessage sends through the current socket and does nothing when there is
 * none. Set the listener before connecting, or the first callback is missed;
 * closeAndDisconnectSocket drops both the socket and the listener.
 */
package zensator.com.fragments.chat.spika.socket;

import android.content.Context;

import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;
import com.google.gson.Gson;

import java.net.URISyntaxException;

import org.json.JSONObject;

import zensator.com.fragments.chat.spika.models.Message;
import zensator.com.network.Definitions;

public class SocketManager {

    /**
     * Created lazily on the first getInstance call, then the same instance is returned on every
     * later call.
     */
    private static SocketManager socketManager = null;

    private SocketManagerListener mListener;

    private Socket mSocket;

    public static SocketManager getInstance() {
        if (socketManager == null)
            socketManager = new SocketManager();

        return socketManager;
    }

    public void setListener(SocketManagerListener mListener) {
        this.mListener = mListener;
    }

    public void connectToSocket(Context context) {
        if (mSocket != null) {
            mSocket.close();
            mSocket.disconnect();
            mSocket = null;
        }

        try {
            IO.Options opts = new IO.Options();
            // forceNew makes each call open a new underlying connection instead of reusing a
            // cached one for the same URL.
            opts.forceNew = true;
            mSocket = IO.socket(Definitions.INSTANCE.getChat_socket_url(), opts);
            mSocket.connect();
        } catch (URISyntaxException ex) {
            ex.printStackTrace();
            socketFailedDialog();
            return;
        }

        // The success callback fires as soon as connect() is requested, before the connection is
        // confirmed; failures arrive later through the error events with status false.
        if (mListener != null)
            mListener.onSocket(true, null);

        SocketManager manager = this;

        mSocket.on("connect_error", os -> manager.socketFailedDialog());
        mSocket.on("error", os -> manager.socketFailedDialog());
        mSocket.on("connect_timeout", os -> manager.socketFailedDialog());

        mSocket.on("newMessage", os -> {
            // The first event argument is parsed as a Message. If parsing fails, the stack trace
            // is printed and the listener is not called.
            String data = os[0].toString();
            Gson gson = new Gson();
            try {
                Message message = gson.fromJson(data, Message.class);

                if (mListener != null)
                    mListener.onSocket(true, message);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        });
    }

    private void socketFailedDialog() {
        if (mListener != null)
            mListener.onSocket(false, null);
    }

    public void emitMessage(String emitName, JSONObject object) {
        if (mSocket != null) {
            mSocket.emit(emitName, object);
        }
    }

    public void closeAndDisconnectSocket() {
        if (mSocket != null) {
            mSocket.close();
            mSocket.disconnect();
            mSocket = null;

            // The listener is cleared only when a socket existed; with no socket, this call leaves
            // the listener set.
            mListener = null;
        }
    }

    public boolean isSocketConnect() {
        if (mSocket == null)
            return false;
        return mSocket.connected();
    }
}
