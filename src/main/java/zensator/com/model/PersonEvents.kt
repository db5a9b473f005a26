/*
 * Extends Person with an optional list of agenda items, null by default.
 */
package zensator.com.model

data class PersonEvents (
    var agenda_items : List<AgendaItem>? = null
): Person()
