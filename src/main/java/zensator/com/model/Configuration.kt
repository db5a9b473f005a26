/*
 * Holds one event's settings as a mutable data class: its id and name, a URL and key, feature
 * switches, banners, chat endpoints, image URLs and color strings. Being a data class, it gets
 * equals, hashCode, toString, copy and componentN over every constructor property. Most properties
 * have defaults, but login_enabled, expandable_exhibitors_enabled and hidden_logo_enabled do not,
 * so every constructor call must pass them, even if only as null.
 */
package zensator.com.model

/**
 * Because three parameters lack defaults, Kotlin emits no no-argument constructor here. Every
 * property is a var, so changing one changes equals and hashCode, which matters if an instance
 * sits in a hash set or map key.
 */
data class Configuration(
    var event_id: Int = 0,
    var event_name: String? = null,
    var url: String? = null,
    var api_key: String? = null,
    var banners_enabled: Boolean = false,
    var banners: List<Banner>? = null,
    var map_points_scanner_enabled: Boolean = false,
    var networking_enabled: Boolean = false,
    var notes_enabled: Boolean = false,
    var sharing_enabled: Boolean = false,
    var map_navigation_enabled: Boolean = false,
    var polls_enabled: Boolean = false,
    var attachments_enabled: Boolean = false,
    var content_for_authenticated_enabled: Boolean = false,
    var login_enabled: Boolean?,
    var expandable_exhibitors_enabled: Boolean?,
    var hidden_logo_enabled: Boolean?,
    var languages: String? = null,
    var seller_link: String? = null,
    var chat_open_channel_name: String? = null,
    var chat_api_url: String? = null,
    var chat_socket_url: String? = null,
    var logo_url: String? = null,
    var background_url: String? = null,
    var main_color: String? = null,
    var main_contrast_color: String? = null,
    var main_highlight_color: String? = null,
    var main_contrast_highlight_color: String? = null,
    var progress_color: String? = null,
    var second_color: String? = null,
    var second_contrast_color: String? = null,
    var view_background_color: String? = null,
    var view_background_contrast_color: String? = null,
    var content_title_color: String? = null,
    var content_text_color: String? = null,
    var content_main_background_color: String? = null,
    var content_second_background_color: String? = null,
    var light_color: String? = null,
    var info_color: String? = null,
    var ok_color: String? = null,
    var warning_color: String? = null,
    var error_color: String? = null
)
