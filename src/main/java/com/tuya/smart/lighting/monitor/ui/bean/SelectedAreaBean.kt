/*
 * Holds an area's name, id and address so they can be passed between Android components as a
 * Parcelable. Fields are written and read back in the same order: name, areaId, address.
 */
package com.tuya.smart.lighting.monitor.ui.bean

import android.os.Parcel
import android.os.Parcelable

class SelectedAreaBean : Parcelable {
    var name: String? = null
    var areaId: Long? = null
    var address: String? = null

    constructor(name: String?, areaId: Long?, address: String?){
        this.name = name
        this.areaId = areaId
        this.address = address
    }

    /**
     * Reads the fields in the same order writeToParcel writes them. areaId goes through readValue,
     * so a null id survives the round trip.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeValue(areaId)
        parcel.writeString(address)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SelectedAreaBean> {
        override fun createFromParcel(parcel: Parcel): SelectedAreaBean {
            return SelectedAreaBean(parcel)
        }

        override fun newArray(size: Int): Array<SelectedAreaBean?> {
            return arrayOfNulls(size)
        }
    }

}
