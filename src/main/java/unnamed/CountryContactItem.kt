/*
 * Adapts a country entry to ContactItemInterface: the location id is its key, pinyin its index
 * text, and its number is always empty.
 */
package unnamed

import com.tuya.smart.uispecs.component.contact.ContactItemInterface

class CountryContactItem(val countryName: String, private val pinyin: String, private val locationId: String) : ContactItemInterface {

    override fun getKey(): String {
        return locationId
    }

    override fun getItemForIndex(): String {
        return pinyin
    }

    override fun getNumber(): String? {
        return ""
    }

}
