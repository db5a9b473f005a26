/*
 * Holds one agenda event and packs it into a Bundle under the ReadItem keys, so a shared reading
 * screen can show it without knowing the concrete type. It also formats the start time and
 * measures how far the event has run. The companion turns a timestamp into epoch millis using its
 * own changeable pattern, while the instance methods hard-code the same pattern literal. Progress
 * is only cached in the progress field when setProgress is called, and favourite status is looked
 * up in MenuManager on every call rather than stored here.
 */
package zensator.com.model

import android.content.res.Resources
import android.os.Bundle
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import zensator.com.R
import zensator.com.additional.method.MenuManager

open class AgendaItem : ReadItem() {

    companion object {
        /**
         * Changing this var affects only getDateTimeMillis; every instance method keeps its own
         * literal pattern.
         */
        var eventDataFormat = "yyyy-MM-dd'T'HH:mm:ss"

        /**
         * Any parse failure is swallowed and yields 0, so 0 means both "unparseable" and the epoch
         * itself.
         */
        fun getDateTimeMillis(time: String): Long {
            var r: Long = 0
            try {
                val p = DateTimeFormat.forPattern(eventDataFormat)
                val dt = p.parseDateTime(time)
                r = dt.millis
            } catch (e: Exception) {

            }
            return r
        }
    }

    var id: Int = 0
    var name: String? = null
    var datetime_start: String = ""
    var datetime_end: String = ""
    var icon_url: String? = null
    var map_point: MapPoint? = null
    var map_point_id: Int = 0
    var map_area: MapArea? = null
    var map_area_id: Int = 0
    var poll: Poll? = null
    var poll_id: Int = 0
    var short_content: String? = null
    var has_content: Boolean = false

    override fun getBundle(): Bundle {
        val r = Bundle()

        r.putInt(READ_ID, id)
        r.putInt(READ_POOL_ID, poll_id)

        r.putString(READ_ID_STRING, id.toString())
        r.putString(READ_POOL_ID_STRING, poll_id.toString())

        // These two strings name the item's type for the API and vote consumers reading the
        // Bundle.
        r.putString(READ_API_METHOD_VALUE, "agenda")
        r.putString(READ_VOTE_METHOD_VALUE, "AgendaItem")

        r.putString(READ_TITLE_VALUE, name)
        // The three-argument overload returns an empty string when datetime_start does not parse,
        // so the subtitle never throws.
        r.putString(READ_SUBTITLE_VALUE, getDateTime("yyyy-MM-dd'T'HH:mm:ss", "EEEE, dd.MM.yyyy, HH:mm", datetime_start))
        r.putString(READ_ICON_VALUE, icon_url)

        // Resources are passed by name as strings, not as resource ids.
        r.putString(READ_PAGE_TITLE_RESOURCE, "event")
        r.putString(READ_PLACE_HOLDER_IMAGE_RESOURCE, "placeholder_event")
        r.putString(READ_HEADER_IMAGE_RESOURCE, "icon_header_events")
        r.putString(READ_HEADER_TITLE_RESOURCE, "agenda_items")

        r.putString(READ_EMPTY_TITLE_RESOURCE, "no_event_details_title")
        r.putString(READ_EMPTY_SUBTITLE_RESOURCE, "no_event_details_content")

        return r
    }

    fun isFavourite(): Boolean {
        // Favourite state is not kept on the item; each call asks MenuManager by id.
        return MenuManager.INSTANCE.checkEventId(id)
    }

    // Percentage of the event's duration that has already elapsed (0 before start, 100 after end)
    fun getProgressTime(): Float {
        // Nothing catches parse errors here, so both datetime_start and datetime_end must match
        // the pattern. For example, with start at 0, end at 100 and now at 25 ms, the result is
        // 100 - 75*100/100 = 25.
        val dateStart = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss").parseDateTime(datetime_start)
        val now = DateTime.now()
        val dateEnd = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss").parseDateTime(datetime_end)
        if (now.millis > dateStart.millis && now.millis < dateEnd.millis)
            return 100.0f - (((dateEnd.millis - now.millis) * 100.0f) / (dateEnd.millis - dateStart.millis))
        else if (dateStart.millis > now.millis) return 0.0f
        return 100.0f
    }

    fun getDate(): String {
        try {
            val dateStart = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss").parseDateTime(datetime_start)
            return DateTimeFormat.forPattern("EEEE, dd.MM.yyyy").print(dateStart)
        } catch (e: Exception) {
            return ""
        }
    }

    fun getDateTime(outPattern: String, time: String): String {
        try {
            val dateStart = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss").parseDateTime(time)
            return DateTimeFormat.forPattern(outPattern).print(dateStart)
        } catch (e: Exception) {
            return ""
        }
    }

    fun getDateTime(inPattern: String, outPattern: String, time: String?): String {
        try {
            // A null time fails at the !! and is caught, giving an empty string.
            val dateStart = DateTimeFormat.forPattern(inPattern).parseDateTime(time!!)
            return DateTimeFormat.forPattern(outPattern).print(dateStart)
        } catch (e: Exception) {
            return ""
        }
    }

    fun setProgress() {
        // This stores a snapshot, so progress stays fixed until setProgress is called again.
        progress = getProgressTime()
    }

    var progress: Float = 0f

    // Remaining time as "N day(s)" when at least a day is left, otherwise as "H:MM"
    fun getProgressString(resources: Resources, milliseconds: Long): String {
        // For 3,900,000 ms there are 0 days, 1 hour and 5 minutes, giving "1:05". For 90,000,000
        // ms there is 1 day, giving "1" plus the singular day string.
        val minutes = ((milliseconds / (1000 * 60)) % 60).toInt()
        val hours = ((milliseconds / (1000 * 60 * 60)) % 24).toInt()
        val days = (milliseconds / (1000 * 60 * 60 * 24)).toInt()
        if (days > 0) {
            return "$days ${resources.getString(if (days == 1) R.string.day else R.string.days)}"
        }
        return "$hours:${if (minutes < 10) "0$minutes" else minutes}"
    }

    /**
     * Every agenda item reports content whatever has_content holds.
     */
    override fun hasContent(): Boolean {
        return true
    }

}
