/*
 * Describes a news article and maps it into the ReadItem Bundle keys. Unlike agenda items, it adds
 * a photo image, a gallery flag and a show-icon flag. It leaves the subtitle and the empty-state
 * texts null.
 */
package zensator.com.model

import android.os.Bundle

class Article : ReadItem() {
    var id: Int = 0
    var title: String? = null
    var photo_url: String? = null
    var datetime: String? = null
    var icon_url: String? = null
    var article_category_id: Int = 0
    var poll_id: Int = 0
    var has_content: Boolean = false
    var gallery: List<GalleryItem>? = null
    var show_icon_in_details = false

    override fun getBundle(): Bundle {
        val r = Bundle()

        r.putInt(READ_ID, id)
        r.putInt(READ_POOL_ID, poll_id)
        // Only a null list counts as no gallery, so an empty list still sets the flag to true.
        r.putBoolean(READ_HAS_GALLERY, gallery != null)
        r.putBoolean(SHOW_ICON_IN_DETAILS, show_icon_in_details)

        r.putString(READ_ID_STRING, id.toString())
        r.putString(READ_POOL_ID_STRING, poll_id.toString())

        r.putString(READ_API_METHOD_VALUE, "articles")
        r.putString(READ_VOTE_METHOD_VALUE, "Article")

        r.putString(READ_TITLE_VALUE, title)
        // Keys are written with null values rather than left out, so readers find every key
        // present.
        r.putString(READ_SUBTITLE_VALUE, null)
        r.putString(READ_IMAGE_VALUE, photo_url)
        r.putString(READ_ICON_VALUE, icon_url)

        r.putString(READ_PAGE_TITLE_RESOURCE, "news")
        r.putString(READ_PLACE_HOLDER_IMAGE_RESOURCE, "placeholder_news")
        r.putString(READ_HEADER_IMAGE_RESOURCE, "icon_header_news")
        r.putString(READ_HEADER_TITLE_RESOURCE, "article")

        r.putString(READ_EMPTY_TITLE_RESOURCE, null)
        r.putString(READ_EMPTY_SUBTITLE_RESOURCE, null)

        return r
    }

    /**
     * Always reports content whatever has_content holds.
     */
    override fun hasContent(): Boolean {
        return true
    }
}
