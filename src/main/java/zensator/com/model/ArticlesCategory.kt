/*
 * Data holder for an article category and whether it sorts by date.
 */
package zensator.com.model

data class ArticlesCategory(
        var id: Int = 0,
        var name: String? = null,
        var sort_by_date: Boolean = false
)
