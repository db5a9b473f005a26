/*
 * A map category with display fields and its nullable list of map points.
 */
package zensator.com.model

data class MapCategory(var id: Int = 0,
                       var name: String? = null,
                       var details: String? = null,
                       var color: String? = null,
                       var map_points: List<MapPoint>? = null) {

    /**
     * Builds a new instance on each read with the same fields but map_points set to null.
     */
    val copy: MapCategory
        get() = MapCategory(id, name, details, color, null)
}
