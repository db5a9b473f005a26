/*
 * Carries a numeric status code and an optional message, defaulting to 0 and null.
 */
package zensator.com.model

data class PollStatus (
    var status : Int = 0,
    var message: String? = null
)
