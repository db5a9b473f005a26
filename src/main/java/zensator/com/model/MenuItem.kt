/*
 * Holds one menu entry: a type, a title, and the article or category ids or custom URL it may
 * point to. It is built either from a type alone or from every field at once.
 */
package zensator.com.model

open class MenuItem {

    var id : Int = 0
    var articles_category_id : Int = 0
    var articles_category_group_id : Int = 0

    var title : String? = null

    var _type: Type? = null
    var type: Type? = null

    var article_id : Int = 0
    var custom_url : String? = null

    var is_highlighted : Boolean = false

    /**
     * Both _type and type start with the same value; setting one later leaves the other unchanged.
     */
    constructor(_type: Type?){
        this._type = _type
        this.type = this._type
    }

    /**
     * Delegates to the one-argument constructor first, so both type fields are set before the
     * rest.
     */
    constructor(_id : Int,_type: Type?,_title: String?,_articles_category_id : Int,_articles_category_group_id : Int,_article_id : Int,_custom_url : String?,_is_highlighted: Boolean) :
            this(_type){
        this.id = _id

        this.title = _title

        this.articles_category_id = _articles_category_id
        this.articles_category_group_id = _articles_category_group_id

        this.article_id = _article_id
        this.custom_url = _custom_url

        this.is_highlighted = _is_highlighted
    }

}
