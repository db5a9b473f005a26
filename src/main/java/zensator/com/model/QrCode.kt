/*
 * Holds a map area id and map point id, both defaulting to zero.
 */
package zensator.com.model

data class QrCode(
    var map_area_id: Int = 0,
    var map_point_id: Int = 0
)
