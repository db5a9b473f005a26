/*
 * Holds a languages string and a last-update date kept as text.
 */
package zensator.com.model

data class BasicConfiguration(var languages: String, var last_update_date: String) {

    /**
     * Parsed again on every read; the result is not stored.
     */
    val lastUpdateDateInMillis: Long
        get() = AgendaItem.getDateTimeMillis(last_update_date)
}
