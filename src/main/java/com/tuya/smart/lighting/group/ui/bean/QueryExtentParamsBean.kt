package com.tuya.smart.lighting.group.ui.bean

/** The extended query of a remote control's device list: area, product and category filters, the list asked for and the remote's type. */
class QueryExtentParamsBean(
    var areaId: Long,
    var pccs: ArrayList<String>?,
    var codes: ArrayList<String>?,
    var bound: Int,
    var type: String?
)
