package com.tuya.smart.lighting.project.api.bean

/** Length limits of a project's text fields. */
class ProjectValidationBizBean(
    val projectNameMin: Int, val projectNameMax: Int,
    val managerNameMin: Int, val managerNameMax: Int,
    val contactInfoMin: Int, val contactInfoMax: Int,
    val addressMin: Int, val addressMax: Int
)
