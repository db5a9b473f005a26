/*
 * Abstract base for readable items: each subclass must build a Bundle through getBundle and report
 * through hasContent whether it has content. The base class supplies open String properties that
 * subclasses may override, and a helper that loads a string resource by its name at runtime.
 */
package zensator.com.model

import android.content.Context
import android.os.Bundle

abstract class ReadItem {

    /**
     * Each default value equals the property's own name.
     */
    open val READ_ID: String = "READ_ID"
    open val READ_POOL_ID: String = "READ_POOL_ID"
    open val READ_HAS_GALLERY: String = "READ_HAS_GALLERY"
    open val SHOW_ICON_IN_DETAILS: String = "SHOW_ICON_IN_DETAILS"
    open val READ_ID_STRING: String = "READ_ID_STRING"
    open val READ_POOL_ID_STRING: String = "READ_POOL_ID_STRING"
    open val READ_API_METHOD_VALUE: String = "READ_API_METHOD_VALUE"
    open val READ_VOTE_METHOD_VALUE: String = "READ_VOTE_METHOD_VALUE"
    open val READ_TITLE_VALUE: String = "READ_TITLE_VALUE"
    open val READ_SUBTITLE_VALUE: String = "READ_SUBTITLE_VALUE"
    open val READ_IMAGE_VALUE: String = "READ_IMAGE_VALUE"
    open val READ_ICON_VALUE: String = "READ_ICON_VALUE"
    open val READ_PAGE_TITLE_RESOURCE: String = "READ_PAGE_TITLE_RESOURCE"
    open val READ_PLACE_HOLDER_IMAGE_RESOURCE: String = "READ_PLACE_HOLDER_IMAGE_RESOURCE"
    open val READ_HEADER_IMAGE_RESOURCE: String = "READ_HEADER_IMAGE_RESOURCE"
    open val READ_HEADER_TITLE_RESOURCE: String = "READ_HEADER_TITLE_RESOURCE"
    open val READ_EMPTY_TITLE_RESOURCE: String = "READ_EMPTY_TITLE_RESOURCE"
    open val READ_EMPTY_SUBTITLE_RESOURCE: String = "READ_EMPTY_SUBTITLE_RESOURCE"

    /**
     * Looks up the resource id by name and the "string" type in the app's own package, then loads
     * its text; an unknown name gives id 0, so getString throws Resources.NotFoundException.
     */
    fun getStringResourceByName(aString: String, context: Context): String {
        val packageName = context.packageName
        return context.getString(
            context.resources.getIdentifier(
                aString,
                "string",
                packageName
            )
        )
    }

    abstract fun getBundle(): Bundle

    abstract fun hasContent(): Boolean
}
