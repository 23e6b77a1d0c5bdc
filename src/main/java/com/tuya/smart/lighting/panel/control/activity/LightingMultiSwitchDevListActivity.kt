/*
 * Loading runs through DevicePanelViewModel. onCreate registers the observers, then sets homeId,
 * currentDevId and ruleIds, and only then calls setAreaIdAndLoad. Each emission replaces the rows
 * and checks those marked isRule. Saving walks devices by index against the ListView's checked
 * states, so the adapter must list the same devices in the same order.
 */
package com.tuya.smart.lighting.panel.control.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.lifecycle.ViewModelProvider
import com.tuya.smart.control.bean.PanelDeviceBean
import com.tuya.smart.home.sdk.TuyaHomeSdk
import unnamed.BaseActivity
import unnamed.DevicePanelViewModel
import unnamed.LightingProjectManager
import unnamed.R
import unnamed.ToastUtils

/**
 * Picks the switches that share control with one switch (route "multiSwitchDevList"): the switches
 * of its area, those already in the rule checked; saving returns the checked ids in "seletedDevIds".
 */
class LightingMultiSwitchDevListActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun startForResult(activity: Activity, devId: String?, selectedDevIds: ArrayList<String>?,
                           sendSwitchName: String?, requestCode: Int) {
            val intent = Intent(activity, LightingMultiSwitchDevListActivity::class.java)
                .putExtra("devId", devId)
                .putStringArrayListExtra("seletedDevIds", selectedDevIds)
                .putExtra("sendSwitchName", sendSwitchName)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * Created on first use in onCreate, and scoped to this activity by ViewModelProvider.
     */
    private val viewModel by lazy { ViewModelProvider(this)[DevicePanelViewModel::class.java] }
    private var devices: List<PanelDeviceBean> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.lighting_panel_activity_multi_switch_dev_list)
        initToolbar()
        setTitle(intent.getStringExtra("sendSwitchName") ?: "")
        setDisplayHomeAsUpEnabled()
        val list = findViewById<ListView>(R.id.lv_multi_switch_dev)
        list.choiceMode = ListView.CHOICE_MODE_MULTIPLE
        list.emptyView = findViewById(R.id.tv_multi_switch_empty)
        setDisplayRightRedSave {
            val chosen = ArrayList<String>()
            // Checked positions map to ids by index: rows 0 and 2 checked among 3 return those two
            // devIds. Before any data arrives, devices is empty and an empty list is returned.
            devices.forEachIndexed { i, bean -> if (list.isItemChecked(i)) chosen.add(bean.devId) }
            setResult(Activity.RESULT_OK, Intent().putStringArrayListExtra("seletedDevIds", chosen))
            finish()
        }

        val devId = intent.getStringExtra("devId") ?: ""
        viewModel.devices.observe(this) { result ->
            devices = result
            // Shows only names; ids are read back from devices at save time.
            list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_multiple_choice, result.map { it.name })
            result.forEachIndexed { i, bean -> list.setItemChecked(i, bean.isRule) }
        }
        // Any error shows the same generic failure toast.
        viewModel.error.observe(this) { ToastUtils.showToast(this, getString(R.string.fail)) }
        viewModel.homeId = LightingProjectManager.getInstance().b()
        viewModel.currentDevId = devId
        viewModel.ruleIds = intent.getStringArrayListExtra("seletedDevIds")
        // The area comes from the cached device bean; an unknown devId loads with area -1.
        viewModel.setAreaIdAndLoad(TuyaHomeSdk.getDataInstance().getDeviceBean(devId)?.areaId ?: -1L)
    }
}
