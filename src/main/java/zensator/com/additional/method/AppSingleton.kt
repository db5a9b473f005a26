/*
 * Holds mutable, nullable slots for one poll, map area, person-event list, gallery item list and
 * address, shared across the whole process; nothing here fills or clears them.
 */
package zensator.com.additional.method

import zensator.com.model.Address
import zensator.com.model.GalleryItem
import zensator.com.model.MapArea
import zensator.com.model.PersonEvents
import zensator.com.model.Poll

object AppSingleton {
    var poll: Poll? = null
    var mapArea: MapArea? = null
    var personEventsList: List<PersonEvents>? = null
    var mediaItems: List<GalleryItem>? = null
    var accessItem: Address? = null

}
