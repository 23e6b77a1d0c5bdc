/*
 * Shows either an alarm record list or an exception record list on a toolbar page, picked by the
 * integer "alarmType" extra, which feeds both the AlarmListFragment it hosts and the title.
 */
package com.tuya.smart.personal.sys.alarm.view

import android.os.Bundle
import unnamed.BaseActivity
import unnamed.PersonalResources

class SysAlarmActivity : BaseActivity() {
    override fun getPageName() = this::class.java.simpleName
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(PersonalResources.layout.personal_sys_alarm_activity)
        var alarmType: Int
        // A missing extra yields 0, which takes the exception-record title path.
        val intExtra = intent.getIntExtra("alarmType", 0)
        alarmType = intExtra
        // On recreation the fragment manager restores the existing fragment, so replacing again
        // would discard it and its state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(
                    PersonalResources.id.container,
                    AlarmListFragment.create(alarmType)
                )
                .commit()
        }
        initToolbar()
        setupTitle(alarmType)
        initData()
    }

    private fun setupTitle(type: Int) {
        // Only 1 gets the alarm title; 0 and every other value get the exception title.
        if (type == 1) {
            title = getString(PersonalResources.string.cl_user_center_alarm_record)
        } else {
            title = getString(PersonalResources.string.cl_user_center_exception_record)
        }
        setDisplayHomeAsUpEnabled()
    }

    private fun initData() {

    }

}
