/*
 * A group is only an id, defaulting to 0, and a nullable name.
 */
package zensator.com.model

data class Group(var id: Int = 0, var name: String? = null)
