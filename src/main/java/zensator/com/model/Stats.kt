/*
 * Holds invitation counters and an optional list pairing each channel's chat URL with its
 * unread-message count.
 */
package zensator.com.model

data class Stats(
        var invitations_accepted: Int = 0,
        var invitations_sent: Int = 0,
        var invitations_received: Int = 0,
        var channels_with_unread_messages: List<ChannelsWithUnreadMessages>? = null) {

    data class ChannelsWithUnreadMessages(
            var count: Int = 0,
            var chat_url: String? = null
    )
}
