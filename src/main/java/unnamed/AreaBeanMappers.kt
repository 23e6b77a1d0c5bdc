/*
 * Converts the two SDK area beans into AreaBizBean, copying the area's own fields and turning each
 * direct child area into a reduced AreaBizBean of its own.
 */
package unnamed

import com.tuya.smart.home.sdk.bean.SimpleAreaBean
import com.tuya.smart.lighting.area.api.bean.AreaBizBean
import com.tuya.smart.lighting.sdk.bean.AreaBean

fun SimpleAreaBean.toAreaBizBean(): AreaBizBean {
    val areas = arrayListOf<AreaBizBean>()
    // A null or empty child list yields an empty, non-null list, so callers never get null
    // children.
    if (!this.areas.isNullOrEmpty()) {
        val iterator = this.areas.iterator()
        while (iterator.hasNext()) {
            val childArea = iterator.next()
            // Each child keeps only its id, name and room level, so its own children and status
            // flags are dropped.
            areas.add(AreaBizBean(childArea.areaId, childArea.name, childArea.roomLevel))
        }
    }
    return AreaBizBean(
        this.areaId,
        this.name,
        this.roomLevel,
        areas,
        this.quickSwitchStatus,
        this.collectionStatus,
        this.canCreateStatus,
        readOnly = this.isReadOnly,
        longitude = this.longitude,
        latitude = this.latitude,
        address = this.address
    )
}

fun AreaBean.toAreaBizBean(): AreaBizBean {
    val areas = arrayListOf<AreaBizBean>()
    if (!this.areas.isNullOrEmpty()) {
        val iterator = this.areas.iterator()
        while (iterator.hasNext()) {
            val childArea = iterator.next()
            areas.add(AreaBizBean(childArea.areaId, childArea.name, childArea.roomLevel))
        }
    }
    // canCreateStatus and readOnly are not passed here, so they take the constructor's defaults,
    // unlike the SimpleAreaBean mapping above.
    return AreaBizBean(
        this.areaId,
        this.name,
        this.roomLevel,
        areas,
        this.quickSwitchStatus,
        this.collectionStatus,
        longitude = this.longitude,
        latitude = this.latitude,
        address = this.address

    )
}
