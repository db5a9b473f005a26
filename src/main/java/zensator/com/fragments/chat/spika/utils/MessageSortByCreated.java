/*
 * Orders messages by created, oldest first. Comparing values directly, instead of subtracting
 * them, keeps the sign correct for any pair, and equal times give 0.
 */
package zensator.com.fragments.chat.spika.utils;

import java.util.Comparator;

import zensator.com.fragments.chat.spika.models.Message;

public class MessageSortByCreated implements Comparator<Message> {

    @Override
    public int compare(Message message1, Message message2) {
        if (message1.created > message2.created) {
            return 1;
        } else if (message1.created < message2.created) {
            return -1;
        } else {
            return 0;
        }
    }
}
