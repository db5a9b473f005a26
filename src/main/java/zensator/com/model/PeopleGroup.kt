/*
 * Holds a people group's numeric id and optional name, both with defaults.
 */
package zensator.com.model

data class PeopleGroup (
    var id : Int = 0,
    var name: String? = null)
