/*
 * Collects the ids of messages that the logged user neither wrote nor appears in through seenBy,
 * in the order of the input list. An empty input gives an empty list.
 */
package zensator.com.fragments.chat.spika.utils;

import java.util.ArrayList;
import java.util.List;

import zensator.com.fragments.chat.spika.models.Message;
import zensator.com.fragments.chat.spika.models.SeenByModel;
import zensator.com.fragments.chat.spika.models.User;

public class SeenByUtils {

    public static List<String> getUnSeenMessages(List<Message> messages, User loggedUser) {
        List<String> unSeenMessages = new ArrayList<>();

        for (Message message : messages) {
            boolean isMessageWriterByMine = false;
            // A message the user wrote counts as seen, so its seenBy list is not checked.
            if (loggedUser.userID.equals(message.user.userID))
                isMessageWriterByMine = true;
            else {
                // Users are matched by userID string equality. One matching entry in seenBy is
                // enough to leave the message out.
                for (SeenByModel models : message.seenBy) {
                    if (models.user.userID.equals(loggedUser.userID))
                        isMessageWriterByMine = true;
                }
            }

            if (!isMessageWriterByMine)
                unSeenMessages.add(message._id);
        }

        return unSeenMessages;
    }
}
