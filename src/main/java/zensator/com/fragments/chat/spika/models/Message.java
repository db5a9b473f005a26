package zensator.com.fragments.chat.spika.models;

import java.util.ArrayList;
import java.util.List;

/**
 * A chat message as the server sends it with newMessage and in the room's history. created is the
 * server time in ms; type and status take Const.MessageType and Const.MessageStatus values. A
 * message this device sent has its localID until the server's copy replaces it.
 */
public class Message {

    public String _id;
    public String roomID;
    public String userID;
    public User user;
    public int type;
    public String message;
    public String localID;
    public long created;
    public int status;
    public List<SeenByModel> seenBy = new ArrayList<>();

    public Message() {
    }
}
