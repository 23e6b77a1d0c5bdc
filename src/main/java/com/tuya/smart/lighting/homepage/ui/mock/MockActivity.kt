/*
 * Debug screen whose single button reads two text fields and passes them to the business call that
 * removes a device from an area. The business object lives as long as the activity and is released
 * in onDestroy.
 */
package com.tuya.smart.lighting.homepage.ui.mock

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.lighting.sdk.bean.DeviceTaskResultBean
import unnamed.BaseActivity
import unnamed.LightingResources
import unnamed.RemoveDeviceFromAreaBusiness
import unnamed.ToastUtils

/**
 * MockActivity
 *
 * 提交设备 ID 与区域 ID 并提示结果的调试页面。
 */
class MockActivity: BaseActivity() {

    /**
     * Created with the activity and shared by every button press.
     */
    private val presenter = RemoveDeviceFromAreaBusiness()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LightingResources.layout.lighting_homepage_mock_activity)

        findViewById<Button>(LightingResources.id.btn_confirm).setOnClickListener { view ->
            ViewTrackerAgent.onClick(view)
            // Both ids are passed on as raw text without any checks.
            val devId = findViewById<EditText>(LightingResources.id.et_devId).text.toString()
            val areaId = findViewById<EditText>(LightingResources.id.et_areaId).text.toString()
            presenter.removeDevicesFromArea(devId, areaId, object : Business.ResultListener<DeviceTaskResultBean>{
                // Both callbacks ignore the response, result and info, and only show a fixed toast
                // text.
                override fun onFailure(response: BusinessResponse?, result: DeviceTaskResultBean?, info: String?) {
                    ToastUtils.showToast(this@MockActivity, "MOCK FAIL")
                }

                override fun onSuccess(response: BusinessResponse?, result: DeviceTaskResultBean?, info: String?) {
                    ToastUtils.showToast(this@MockActivity, "MOCK SUCCESS")
                }

            })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroy()
    }

    override fun getPageName(): String {
        return "MockActivity"
    }

}
