/*
 * Models a person record with name, contact, group and poll fields. It fills an Android Bundle
 * with ids, display strings and string resource names through the ReadItem overrides. groupName
 * gives a non-null label from the attached group.
 */
package zensator.com.model

import android.os.Bundle

open class Person() : ReadItem() {
    var id = 0
    var firstname: String? = null
    var lastname: String? = null
    var nick: String? = null
    var group: Group? = null
    var group_id = 0
    var post: String? = null
    var email: String? = null
    var contact_details: String? = null
    var country: String? = null
    var phone: String? = null
    var photo_url: String? = null
    var content: String? = null
    var short_content: String? = null
    var has_content: Boolean = false
    var poll_id: Int = 0
    var poll: Poll? = null
    var show_in_contact: Boolean = false
    var show_in_people: Boolean = false

    /**
     * Gives an empty string, never null, when either the group or its name is missing.
     */
    val groupName: String?
        get() = if (group == null || group!!.name == null) "" else group!!.name

    override fun hasContent(): Boolean {
        return true
    }

    override fun getBundle(): Bundle {
        val bundle = Bundle()
        bundle.putInt(READ_ID, id)
        bundle.putInt(READ_POOL_ID, poll_id)
        // The same ids are stored again as strings, so id 7 and poll_id 0 also appear as "7" and
        // "0".
        bundle.putString(READ_ID_STRING, "" + id)
        bundle.putString(READ_POOL_ID_STRING, "" + poll_id)
        bundle.putString(READ_API_METHOD_VALUE, "people")
        bundle.putString(READ_VOTE_METHOD_VALUE, "Person")
        // String.format writes a null part as "null", so firstname Ann with a null lastname gives
        // "Ann null".
        bundle.putString(READ_TITLE_VALUE, String.format("%s %s", firstname, lastname))
        bundle.putString(READ_SUBTITLE_VALUE, null)
        bundle.putString(READ_ICON_VALUE, photo_url)
        // These are passed as plain string names rather than integer resource ids.
        bundle.putString(READ_PAGE_TITLE_RESOURCE, "person")
        bundle.putString(READ_PLACE_HOLDER_IMAGE_RESOURCE, "placeholder_person")
        bundle.putString(READ_HEADER_IMAGE_RESOURCE, "icon_header_people")
        bundle.putString(READ_HEADER_TITLE_RESOURCE, "person")
        bundle.putString(READ_EMPTY_TITLE_RESOURCE, "no_person_details_title")
        bundle.putString(READ_EMPTY_SUBTITLE_RESOURCE, "no_person_details_content")
        return bundle
    }

}
