/*
 * Holds one push message: id, read flag, timestamp, text, title, networking flag with a person id,
 * and an optional invitation.
 */
package zensator.com.model

data class PushMessage(
    var message_id: Int = 0,
    var isRead: Boolean = false,
    var datetime: String? = null,
    var message: String? = null,
    var title: String? = null,
    var is_networking_message: Boolean = false,
    var message_person_id: Int = 0,
    var invitation: Invitation? = null,
) {
    /**
     * Nested invitation data: a person id and a nullable contact status.
     */
    data class Invitation(
        var person_id: Int = 0,
        var contact_status: String? = null
    )
}
