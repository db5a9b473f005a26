package zensator.com.fragments.chat.spika.models;

/**
 * A chat user as the chat server knows it; also the body of the socket login. roomID is the room
 * the user is in.
 */
public class User {

    public String userID;
    public String name;
    public String avatarURL;
    public String roomID;

    public User() {
    }
}
