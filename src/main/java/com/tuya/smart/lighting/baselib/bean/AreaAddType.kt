/*
 * AreaModuleApp matches a route's area_type here and falls back to ADD_NEW when nothing fits.
 */
package com.tuya.smart.lighting.baselib.bean

/**
 * How an area is being added; [type] is the "area_type" a route carries (2 from an area's own page,
 * 3 from the homepage).
 */
enum class AreaAddType(val type: Int) {
    ADD_NEW(1),
    ADD_CHILD(2),
    HOME_PAGE(3),
    ADD_PARENT(4)
}
