/*
 * Holds a poll's id, name and flags for revoting, not-logged-in users and answer previews. It is
 * open, so other classes can extend it.
 */
package zensator.com.model

open class Poll (
    var id : Int = 0,
    var name : String? = null,
    var allow_revoting: Boolean = false,
    var allow_not_logged_users: Boolean = false,
    var answers_preview_before: Boolean = false,
    var answers_preview_after: Boolean = false)
