/*
 * Holds a banner's image URL and link target, both nullable.
 */
package zensator.com.model

data class Banner(var image_url: String? = null, var link: String? = null)
