/*
 * A single gallery entry that keeps a full-size image URL apart from its thumbnail URL.
 */
package zensator.com.model

data class GalleryItem(var id: Int = 0,
                       var details: String? = null,
                       var image_url: String? = null,
                       var name: String? = null,
                       var thumbnail_url: String? = null)
