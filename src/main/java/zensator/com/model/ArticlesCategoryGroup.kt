/*
 * Names a group of article categories listed by id, with an icon.
 */
package zensator.com.model

data class ArticlesCategoryGroup(
        var categories_ids: List<Int>? = null,
        var icon: String? = null,
        var id: Int = 0,
        var name: String? = null
)
