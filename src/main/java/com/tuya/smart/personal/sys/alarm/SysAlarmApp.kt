/*
 * Maps two route paths onto the same alarm screen, passing alarmType 1 for "sys_alarm" and 2 for
 * "sys_exception"; any other path, or a null context, starts nothing.
 */
package com.tuya.smart.personal.sys.alarm

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.tuya.smart.personal.sys.alarm.view.SysAlarmActivity
import unnamed.ModuleApp

class SysAlarmApp : ModuleApp() {

    /**
     * The two branches differ only in the alarmType extra put on the intent.
     */
    override fun route(context: Context?, path: String?, bundle: Bundle?, intFlags: Int) {
        when (path) {
            "sys_alarm" -> {
                context?.apply {
                    val intent = Intent(context, SysAlarmActivity::class.java)
                    intent.putExtra("alarmType", 1)
                    startActivity(intent)
                }
            }
            "sys_exception" -> {
                context?.apply {
                    val intent = Intent(context, SysAlarmActivity::class.java)
                    intent.putExtra("alarmType", 2)
                    startActivity(intent)
                }
            }
        }
    }
}
