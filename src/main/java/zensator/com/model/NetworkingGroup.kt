/*
 * Holds one networking group's id and name, both with defaults.
 */
package zensator.com.model

data class NetworkingGroup (var id : Int = 0,var name : String? = null)
