/*
 * Scene edit screen for schedules: plugs ScheduleEditPresenter into BaseSceneEditActivity and
 * reports 5 as both scene and task type.
 */
package com.tuya.smart.scene.edit.activity

import unnamed.BaseSceneEditActivity
import unnamed.ScheduleEditPresenter

class ScheduleEditActivity : BaseSceneEditActivity() {
    override fun initPresenter() {
        presenter = ScheduleEditPresenter(this, this)
    }

    override fun getSceneType(): Int {
        return 5
    }

    override fun getTaskType(): Int {
        return 5
    }
}
