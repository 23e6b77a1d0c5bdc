package com.tuya.smart.lighting.project.api.bean

/** A project as the project screens show it (a home of the SDK; its id is the home id). */
class ProjectBizBean(
    val id: Long,
    var name: String,
    val projectType: Int = 0,
    val projectTypeName: String = "",
    var regionLocationId: String = "",
    var managerName: String = "",
    var contactInfo: String = "",
    var address: String = ""
)
