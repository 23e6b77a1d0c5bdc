/*
 * A debug screen that reads alarm record fields from text inputs and submits them through
 * MockRecordBusiness for the current home, showing a toast with the outcome. A click on submit is
 * the only way to reach the submission, and the family service and business object are created
 * lazily on the first submission. Resources are looked up through a base context that
 * DynamicResource wraps.
 */
package com.tuya.smart.personal.sys.alarm.mock

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.dynamic.resource.DynamicResource
import unnamed.AreaHostActivity
import unnamed.MicroContext
import unnamed.MockRecordBusiness
import unnamed.SysAlarmR
import unnamed.ToastUtils

class MockRecordActivity : AreaHostActivity() {
    /**
     * Resolved from the service registry on first use and cast to AbsFamilyService; it supplies
     * the current home id sent with each record.
     */
    private val familyService by lazy {
        MicroContext.getInstance().findService(AbsFamilyService::class.java.name) as AbsFamilyService
    }
    private val recordRepository by lazy { MockRecordBusiness() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(SysAlarmR.layout.personal_sysalrm_activity_mock_record)
        findViewById<Button>(SysAlarmR.id.btn_submit).setOnClickListener {
            ViewTrackerAgent.onClick(it)
            submitRecord()
        }
    }

    private fun submitRecord() {
        val category = findViewById<EditText>(SysAlarmR.id.et_category).text.toString()
        val productId = findViewById<EditText>(SysAlarmR.id.et_event_id).text.toString()
        val roomId = findViewById<EditText>(SysAlarmR.id.et_room_id).text.toString()
        val devId = findViewById<EditText>(SysAlarmR.id.et_device_id).text.toString()
        val alarmEvent = findViewById<EditText>(SysAlarmR.id.et_alarm_event).text.toString()
        // Both type fields must hold integers; otherwise nothing is submitted.
        val alarmType = findViewById<EditText>(SysAlarmR.id.et_alarm_type).text.toString().toIntOrNull()
        val alarmSubType = findViewById<EditText>(SysAlarmR.id.et_alarm_sub_type).text.toString().toIntOrNull()
        if (alarmType == null || alarmSubType == null) {
            ToastUtils.showToast(this, "alarm type and sub type must be integers")
            return
        }
        // Category "1" ignores the typed product id and sends a fixed id instead; any other
        // category sends what was entered in the event id field.
        val pid = if ("1" == category) "1333299299680894976" else productId
        recordRepository.submitMockRecord(
                familyService.getCurrentHomeId(), pid, category, roomId, devId, alarmEvent, alarmType, alarmSubType,
                object : Business.ResultListener<Boolean> {
                    override fun onSuccess(response: BusinessResponse?, result: Boolean?, message: String?) {
                        ToastUtils.showToast(this@MockRecordActivity, "success")
                    }

                    // The failure message is shown as given, and its type allows it to be null.
                    override fun onFailure(response: BusinessResponse?, result: Boolean?, message: String?) {
                        ToastUtils.showToast(this@MockRecordActivity, message)
                    }
                }
        )
    }

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(DynamicResource.wrap(newBase))
    }

    /**
     * Returns the resources of the wrapped base context, so layouts and strings come through the
     * DynamicResource wrapper installed in attachBaseContext.
     */
    override fun getResources(): Resources {
        return baseContext.resources
    }
}
