/*
 * Wraps a location name and id as a ContactItemInterface item keyed by the location id, with empty
 * index text and number.
 */
package unnamed

import com.tuya.smart.uispecs.component.contact.ContactItemInterface

class LocationContactItem(val countryName: String, val locationId: String) : ContactItemInterface {

    override fun getKey(): String {
        return locationId
    }

    override fun getItemForIndex(): String? {
        return ""
    }

    override fun getNumber(): String {
        return ""
    }

}
