package zensator.com.fragments.chat.spika.models;

/**
 * One reader of a message and when it was read (ms).
 */
public class SeenByModel {

    public User user;
    public long at;

    public SeenByModel() {
    }
}
