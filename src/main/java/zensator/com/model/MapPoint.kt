/*
 * Describes one point on a map and turns it into a Bundle through the ReadItem overrides. The
 * Bundle carries the point's ids, name, logo and poll, plus fixed strings that pick a generic
 * reader screen's titles, images and empty-state texts by resource name.
 */
package zensator.com.model

import android.os.Bundle

class MapPoint : ReadItem(){
    var id : Int = 0

    var map_area_id : Int = 0
    var map_category_id : Int = 0

    var name : String? = null
    var stand_number : String? = null
    var tags : String? = null
    var beacon_id : String? = null

    var logo : String? = null

    var poll_id : Int = 0

    var has_content : Boolean = false

    var map_x : Float = 0.0f
    var map_y : Float = 0.0f

    var show : Boolean = false
    var is_exhibitor : Boolean = false


    /**
     * Reports content for every point, whatever has_content holds.
     */
    override fun hasContent() : Boolean {
        return true
    }

    override fun getBundle(): Bundle {
        val bundle = Bundle()

        // id and poll_id are stored twice under separate keys, as Int here and as String below.
        bundle.putInt(READ_ID,id)
        bundle.putInt(READ_POOL_ID,poll_id)

        bundle.putString(READ_ID_STRING,id.toString())
        bundle.putString(READ_POOL_ID_STRING,poll_id.toString())

        bundle.putString(READ_API_METHOD_VALUE,"map")

        bundle.putString(READ_VOTE_METHOD_VALUE,"MapPoint")

        bundle.putString(READ_TITLE_VALUE,name)
        // The subtitle key is always present, but its value is null.
        bundle.putString(READ_SUBTITLE_VALUE,null)
        bundle.putString(READ_ICON_VALUE,logo)

        bundle.putString(READ_PAGE_TITLE_RESOURCE,"map")
        bundle.putString(READ_PLACE_HOLDER_IMAGE_RESOURCE,"placeholder_place")
        bundle.putString(READ_HEADER_IMAGE_RESOURCE,"icon_header_places")
        bundle.putString(READ_HEADER_TITLE_RESOURCE,"places")

        bundle.putString(READ_EMPTY_TITLE_RESOURCE,"no_map_point_details_title")
        bundle.putString(READ_EMPTY_SUBTITLE_RESOURCE,"no_map_point_details_content")

        return bundle
    }

}
