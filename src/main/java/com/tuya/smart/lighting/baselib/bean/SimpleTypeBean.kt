package com.tuya.smart.lighting.baselib.bean

/** A choice in a type picker: its id (e.g. a project type), its name and its icon's URL. */
data class SimpleTypeBean(val id: Int, val name: String?, val iconUrl: String?)
