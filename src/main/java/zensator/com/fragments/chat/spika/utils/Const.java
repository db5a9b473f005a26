/*
 * Groups chat constants: message type codes, message status codes, socket event names and request
 * parameter keys.
 */
package zensator.com.fragments.chat.spika.utils;

public class Const {

    public static final class MessageType {

        public static final int TYPE_NEW_USER = 1000;
        public static final int TYPE_USER_LEAVE = 1001;
        public static final int TYPE_TEXT = 1;
    }

    public static final class MessageStatus {

        public static final int RECEIVED = 0;
        public static final int SENT = 1;
        public static final int DELIVERED = 2;
    }

    public static final class EmitKeyWord {

        /**
         * These names are used with socket emit and on. NEW_MESSAGE has the same value as the
         * literal event name that SocketManager subscribes to, so changing one requires changing
         * the other.
         */
        public static final String SEND_MESSAGE = "sendMessage";
        public static final String NEW_MESSAGE = "newMessage";
        public static final String OPEN_MESSAGE = "openMessage";
        public static final String LOGIN = "login";
    }

    public static final class Params {

        /**
         * These are key strings for request parameters; the hyphenated form of ACCESS_TOKEN is
         * part of the key itself.
         */
        public static final String ACCESS_TOKEN = "access-token";
        public static final String LAST_MESSAGE_ID = "lastMessageId";
        public static final String ROOM_ID = "roomId";
    }
}
