/*
 * Wraps an optional map of untyped answers keyed by nullable integers.
 */
package zensator.com.model

data class PollAnswers (
    var answers: HashMap<Int?, Any?>? = null
)
