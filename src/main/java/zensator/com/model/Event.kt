/*
 * An AgendaItem that also carries people, as objects and as ids.
 */
package zensator.com.model

data class Event(var people: List<Person>? = null, var people_ids: List<Int>? = null) : AgendaItem()
