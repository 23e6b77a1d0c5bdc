/*
 * Scene creation screen for schedules: plugs ScheduleAddPresenter into BaseSceneEditActivity,
 * reports 4 as both scene and task type, and keeps the folder id passed in the intent.
 */
package com.tuya.smart.scene.edit.activity

import android.os.Bundle
import unnamed.BaseSceneEditActivity
import unnamed.ScheduleAddPresenter

class ScheduleAddActivity : BaseSceneEditActivity() {

    private var folderId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read after super.onCreate, so getFolderId returns null until then or when the extra is
        // absent.
        folderId = intent.getStringExtra("add_scene_folder_id")
    }

    fun getFolderId(): String? {
        return folderId
    }

    override fun initPresenter() {
        presenter = ScheduleAddPresenter(this, this)
    }

    override fun getSceneType(): Int {
        return 4
    }

    override fun getTaskType(): Int {
        return 4
    }
}
