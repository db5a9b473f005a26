/*
 * Describes an address as a mutable data class: postal fields, float coordinates, transit line
 * text, access details and a show_in_contact flag. Every property has a default, so it can be
 * built without arguments.
 */
package zensator.com.model

data class Address(var id: Int = 0,
                   var name: String? = null,
                   var street: String? = null,
                   var country: String? = null,
                   var city: String? = null,
                   var lat: Float = 0f,
                   var lon: Float = 0f,
                   var buses: String? = null,
                   var trams: String? = null,
                   var subways: String? = null,
                   var access_details: String? = null,
                   var show_in_contact: Boolean = false)
