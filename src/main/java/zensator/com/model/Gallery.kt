/*
 * A gallery with an id, a name, an icon and an optional list of items.
 */
package zensator.com.model

data class Gallery(var id: Int = 0,
                   var name: String? = null,
                   var icon_url: String? = null,
                   var items: List<GalleryItem>? = null)
