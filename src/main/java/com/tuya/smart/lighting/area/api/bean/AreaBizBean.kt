/*
 * Equality and hash use areaId alone, so list lookups, removals and sets match an area by id even
 * when its name or flags differ. Editing the mutable fields never changes its hash.
 */
package com.tuya.smart.lighting.area.api.bean

/** An area as the area screens show it; two beans are the same area when their ids match. */
class AreaBizBean(
    val areaId: Long,
    var name: String,
    val roomLevel: Int = 0,
    val areas: MutableList<AreaBizBean> = arrayListOf(),
    var quickSwitchStatus: Int = 0,
    var collectionStatus: Int = 0,
    val canCreateStatus: Int = 0,
    val readOnly: Boolean = false,
    var longitude: Double = 0.0,
    var latitude: Double = 0.0,
    var address: String? = null
) {
    override fun equals(other: Any?): Boolean = other is AreaBizBean && other.areaId == areaId

    override fun hashCode(): Int = areaId.hashCode()
}
