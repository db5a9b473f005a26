/*
 * Carries only a nullable registration ID, defaulting to null.
 */
package zensator.com.model

data class Task(var registration_id: String? = null)
