package com.tuya.smart.lighting.area.api.bean

/** Allowed length of an area name. */
data class AreaValidationConfigBean(val areaNameMax: Int, val areaNameMin: Int)
