/*
 * Callback for SocketManager: status false reports a connection failure, and a non-null message
 * carries a received chat message.
 */
package zensator.com.fragments.chat.spika.socket;

import zensator.com.fragments.chat.spika.models.Message;

public interface SocketManagerListener {

    void onSocket(boolean status, Message message);
}
