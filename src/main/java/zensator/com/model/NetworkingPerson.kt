/*
 * Holds one networking contact's profile, online flag and contact status. Each Status constant
 * supplies, for a given Context, the visibility, colour and text of a status label and the view id
 * of the button container to show. Callers can ask the status for these values instead of
 * branching on it.
 */
package zensator.com.model

import android.content.Context
import android.view.View

import zensator.com.R
import zensator.com.network.Definitions

class NetworkingPerson {
    var id : Int = 0

    var firstname : String? = null
    var lastname : String? = null

    var email : String? = null

    var chat_url : String? = null

    var company : String? = null
    var post : String? = null

    var status : String? = null
    var reason_for_rejection : String? = null

    var phone : String? = null
    var photo_url : String? = null

    var is_online : Boolean = false

    var channels_with_unread_messages : Stats.ChannelsWithUnreadMessages? = null

    /**
     * This is null until it is set, so the Status methods can only be called after checking for
     * null.
     */
    var contact_status : Status? = null

    var isOpenSwipeLayout : Boolean = false

    /**
     * Each constant overrides all four abstract methods below, so a new constant must implement
     * all four.
     */
    enum class Status {
        INVITATION_SENT {
            // Returns -1 rather than a view id, as INVITATION_REJECTED_BY_RECEIVER and UNKOWN also
            // do; the other four constants return an R.id container.
            override fun getVisibleButton(): Int? = -1

            // Every invitation status shows the label; only NONE and UNKOWN return View.GONE.
            override fun getStatusVisibility(context : Context): Int? = View.VISIBLE

            // Colours come from Definitions getters: warning for sent and received, error for both
            // rejections, and ok for accepted.
            override fun getStatusColor(context : Context): Int? = Definitions.getWarning_color()

            override fun getStatusString(context : Context): String = context.resources.getString(R.string.status_invitation_sent)
        },
        INVITATION_REJECTED_BY_RECEIVER {
            override fun getVisibleButton(): Int? = -1

            override fun getStatusVisibility(context : Context): Int? = View.VISIBLE

            override fun getStatusColor(context : Context): Int? = Definitions.getError_color()

            override fun getStatusString(context : Context): String = context.resources.getString(R.string.status_invitation_rejected_by_receiver)
        },
        INVITATION_REJECTED_BY_ME {
            override fun getVisibleButton(): Int? = R.id.invitation_rejected_be_me_container

            override fun getStatusVisibility(context : Context): Int? = View.VISIBLE

            override fun getStatusColor(context : Context): Int? = Definitions.getError_color()

            override fun getStatusString(context : Context): String = context.resources.getString(R.string.status_invitation_rejected_by_me)
        },
        INVITATION_ACCEPTED {
            override fun getVisibleButton(): Int? = R.id.invitation_accepted_container

            override fun getStatusVisibility(context : Context): Int? = View.VISIBLE

            override fun getStatusColor(context : Context): Int? = Definitions.getOk_color()

            override fun getStatusString(context : Context): String = context.resources.getString(R.string.status_invitation_accepted)
        },
        INVITATION_RECEIVED {
            override fun getVisibleButton(): Int? = R.id.invitation_received_container

            override fun getStatusVisibility(context : Context): Int? = View.VISIBLE

            override fun getStatusColor(context : Context): Int? = Definitions.getWarning_color()

            override fun getStatusString(context : Context): String = context.resources.getString(R.string.status_invitation_received)
        },
        /**
         * NONE shows its own container but hides the label, with a transparent colour and empty
         * text.
         */
        NONE {
            override fun getVisibleButton(): Int? = R.id.none_container

            override fun getStatusVisibility(context : Context): Int? = View.GONE

            override fun getStatusColor(context : Context): Int? = context.resources.getColor(android.R.color.transparent)

            override fun getStatusString(context : Context): String = ""
        },
        /**
         * UNKOWN hides the label as NONE does, but returns -1 instead of a container id.
         */
        UNKOWN {
            override fun getVisibleButton(): Int? = -1

            override fun getStatusVisibility(context : Context): Int? = View.GONE

            override fun getStatusColor(context : Context): Int? = context.resources.getColor(android.R.color.transparent)

            override fun getStatusString(context : Context): String = ""
        };

        /**
         * The return types allow null, yet every constant returns a non-null value.
         */
        abstract fun getVisibleButton(): Int?

        abstract fun getStatusVisibility(context : Context): Int?

        abstract fun getStatusColor(context : Context): Int?

        abstract fun getStatusString(context : Context): String
    }
}
