/*
 * Keeps the current event's settings in one mutable singleton that the rest of the app reads
 * directly. setAppConfiguration copies the event identity from a Configuration and then hands the
 * same object to setConfiguration, which copies the feature flags, asset URLs and colour strings
 * and finally sets dataSet. Colours are kept as text and parsed into ints only when a getter is
 * called. getLang and isLoginEnabled compute their results from the stored flags and the language
 * list.
 */
package zensator.com.network

import android.content.Context
import android.graphics.Color
import zensator.com.R
import zensator.com.model.Banner
import zensator.com.model.Configuration

object Definitions {

    /**
     * Stays 0, with name, url and api_key null, until setAppConfiguration runs, because
     * setConfiguration alone never touches these four fields.
     */
    var event_id = 0
    var event_name: String? = null
    var url: String? = null
    var api_key: String? = null

    //Features configuration
    var banners_enabled = false
    var banners: List<Banner>? = null
    var map_points_scanner_enabled = false
    var networking_enabled = false
    var notes_enabled = false
    var sharing_enabled = false
    var map_navigation_enabled = false
    var polls_enabled = false
    var attachments_enabled = false
    var content_for_authenticated_enabled = false
    var login_enabled = false
    var expandable_exhibitors_enabled = false
    var hidden_logo_enabled = false
    /**
     * A comma-separated list that only getLang reads; it must be non-null by then, or the !! there
     * throws.
     */
    var languages: String? = null
    var seller_link: String? = null
    var chat_open_channel_name: String? = null
    var chat_api_url: String? = null
    var chat_socket_url: String? = null
    var logo_url: String? = null
    var background_url: String? = null

    //Colors configuration
    internal var main_color: String? = null
    internal var main_contrast_color: String? = null
    internal var main_highlight_color: String? = null
    internal var main_contrast_highlight_color: String? = null
    internal var progress_color: String? = null
    internal var second_color: String? = null
    internal var second_contrast_color: String? = null
    internal var view_background_color: String? = null
    internal var view_background_contrast_color: String? = null
    internal var content_title_color: String? = null
    internal var content_text_color: String? = null
    internal var content_main_background_color: String? = null
    internal var content_second_background_color: String? = null
    internal var light_color: String? = null
    internal var info_color: String? = null
    internal var ok_color: String? = null
    internal var warning_color: String? = null
    internal var error_color: String? = null

    /**
     * Neither setter in this object assigns this token, so it keeps whatever other code writes to
     * it.
     */
    var chat_token: String? = null

    /**
     * Turns true only as the last step of setConfiguration, and nothing here sets it back to
     * false.
     */
    var dataSet = false

    /**
     * Every colour getter parses its stored string again on each call, with no cached int and no
     * fallback colour. For example, "#FF0000" gives 0xFFFF0000, which is opaque red. A null or
     * malformed string is passed straight to Color.parseColor.
     */
    fun getMain_color(): Int {
        return getColor(main_color)
    }

    fun getMain_contrast_color(): Int {
        return getColor(main_contrast_color)
    }

    fun getMain_highlight_color(): Int {
        return getColor(main_highlight_color)
    }

    fun getMain_contrast_highlight_color(): Int {
        return getColor(main_contrast_highlight_color)
    }

    fun getProgress_color(): Int {
        return getColor(progress_color)
    }

    fun getSecond_color(): Int {
        return getColor(second_color)
    }

    fun getSecond_contrast_color(): Int {
        return getColor(second_contrast_color)
    }

    fun getView_background_color(): Int {
        return getColor(view_background_color)
    }

    fun getView_background_contrast_color(): Int {
        return getColor(view_background_contrast_color)
    }

    fun getContent_title_color(): Int {
        return getColor(content_title_color)
    }

    fun getContent_text_color(): Int {
        return getColor(content_text_color)
    }

    fun getContent_main_background_color(): Int {
        return getColor(content_main_background_color)
    }

    /**
     * Returns the stored text unparsed, null included, unlike the matching getter above, which
     * always goes through Color.parseColor.
     */
    val rawContent_main_background_color: String?
        get() = content_main_background_color

    fun getContent_second_background_color(): Int {
        return getColor(content_second_background_color)
    }

    fun getLight_color(): Int {
        return getColor(light_color)
    }

    fun getInfo_color(): Int {
        return getColor(info_color)
    }

    fun getOk_color(): Int {
        return getColor(ok_color)
    }

    fun getWarning_color(): Int {
        return getColor(warning_color)
    }

    fun getError_color(): Int {
        return getColor(error_color)
    }

    fun getColor(color: String?): Int {
        return Color.parseColor(color)
    }

    /**
     * Needs the login flag plus at least one feature that uses an account. For example,
     * login_enabled true with networking, polls and authenticated content all false gives false.
     */
    val isLoginEnabled: Boolean
        get() = login_enabled && (networking_enabled || polls_enabled || content_for_authenticated_enabled)

    // Picks the configured language matching the interface language, otherwise the first configured one
    fun getLang(context: Context): String {
        // Splits on commas and drops only trailing empty pieces, so "en,es," becomes [en, es].
        // Entries are not trimmed, so "en, es" gives " es", which will not match.
        val langlist = languages!!.split(",".toRegex()).dropLastWhile { it.isEmpty() }
            .toTypedArray()
        // The first exact match with the interface language wins. For example, with languages
        // "es,en", an interface language of "en" returns "en", while "fr" falls through and
        // returns "es".
        for (l in langlist) {
            if (l == context.resources.getString(R.string.interface_language)) return l
        }
        return langlist[0]
    }

    fun setAppConfiguration(o: Configuration) {
        event_id = o.event_id
        event_name = o.event_name
        url = o.url
        api_key = o.api_key
        // Runs after the identity fields are set, so a single call fills every field and ends with
        // dataSet true.
        this.setConfiguration(o)
    }

    fun setConfiguration(o: Configuration) {
        banners_enabled = o.banners_enabled
        banners = o.banners
        map_points_scanner_enabled = o.map_points_scanner_enabled
        networking_enabled = o.networking_enabled
        notes_enabled = o.notes_enabled
        sharing_enabled = o.sharing_enabled
        map_navigation_enabled = o.map_navigation_enabled
        polls_enabled = o.polls_enabled
        attachments_enabled = o.attachments_enabled
        content_for_authenticated_enabled = o.content_for_authenticated_enabled
        // A missing login flag defaults to true, while the two nullable flags below default to
        // false.
        login_enabled = o.login_enabled ?: true
        expandable_exhibitors_enabled =
            o.expandable_exhibitors_enabled ?: false
        hidden_logo_enabled = o.hidden_logo_enabled ?: false
        languages = o.languages
        seller_link = o.seller_link
        chat_open_channel_name = o.chat_open_channel_name
        chat_api_url = o.chat_api_url
        chat_socket_url = o.chat_socket_url
        logo_url = o.logo_url
        background_url = o.background_url

        //Colors
        main_color = o.main_color
        main_contrast_color = o.main_contrast_color
        main_highlight_color = o.main_highlight_color
        main_contrast_highlight_color = o.main_contrast_highlight_color
        progress_color = o.progress_color
        second_color = o.second_color
        second_contrast_color = o.second_contrast_color
        view_background_color = o.view_background_color
        view_background_contrast_color = o.view_background_contrast_color
        content_title_color = o.content_title_color
        content_text_color = o.content_text_color
        content_main_background_color = o.content_main_background_color
        content_second_background_color = o.content_second_background_color
        light_color = o.light_color
        info_color = o.info_color
        ok_color = o.ok_color
        warning_color = o.warning_color
        error_color = o.error_color
        // Set only after every field has been copied, so a true value means the last Configuration
        // was fully applied.
        dataSet = true
    }
}
