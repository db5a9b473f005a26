/*
 * Wraps a single attachment URL as a ReadItem. Having no numeric id or poll, it puts -1 in both
 * int slots and uses the URL itself as the string id and as the image. No vote method or page
 * title is set.
 */
package zensator.com.model

import android.os.Bundle
import android.webkit.URLUtil

class Attachment : ReadItem() {

    var url: String? = null

    override fun getBundle(): Bundle {
        val r = Bundle()

        r.putInt(READ_ID, -1)
        r.putInt(READ_POOL_ID, -1)

        r.putString(READ_ID_STRING, url)
        r.putString(READ_POOL_ID_STRING, null)

        r.putString(READ_API_METHOD_VALUE, "attachment")
        r.putString(READ_VOTE_METHOD_VALUE, null)

        // The title is guessed from the URL alone, with no content disposition or MIME type passed
        // in.
        r.putString(READ_TITLE_VALUE, URLUtil.guessFileName(url, null, null))
        r.putString(READ_SUBTITLE_VALUE, null)
        r.putString(READ_IMAGE_VALUE, url)

        r.putString(READ_PAGE_TITLE_RESOURCE, null)
        r.putString(READ_PLACE_HOLDER_IMAGE_RESOURCE, "placeholder_attachment")
        r.putString(READ_HEADER_IMAGE_RESOURCE, "a_attachment_icon")
        r.putString(READ_HEADER_TITLE_RESOURCE, "attachments")

        r.putString(READ_EMPTY_TITLE_RESOURCE, null)
        r.putString(READ_EMPTY_SUBTITLE_RESOURCE, null)

        return r
    }

    /**
     * Every attachment reports content.
     */
    override fun hasContent(): Boolean {
        return true
    }
}
