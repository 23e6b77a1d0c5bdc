/*
 * Shows the groups, scenes, linkages and schedules a device belongs to, plus its gateway name, for
 * the project and device ids taken from the launching intent. initListeners subscribes to the view
 * model's toast and device-config LiveData and only then asks it to load, so results reach the
 * screen through those observers. Each non-empty section is made visible and filled with a list
 * adapter that gets its own label string. After each config value, either the scroll view or the
 * empty view is shown, depending on whether any section had content.
 */
package com.tuya.smart.lighting.repair.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.lighting.sdk.repair.bean.DeviceConfigInfoBean
import unnamed.BaseProjectActivity
import unnamed.ConfigListAdapter
import unnamed.DeviceConfigViewModel
import unnamed.LampRes
import unnamed.StatusBarUtils

class DeviceConfigInfoActivity : BaseProjectActivity() {

    /**
     * The view model is created on first access and scoped to this activity through
     * ViewModelProvider, so it outlives configuration changes.
     */
    val viewModel : DeviceConfigViewModel by lazy {
        ViewModelProvider(this).get(DeviceConfigViewModel::class.java)
    }

    /**
     * A missing extra gives -1, and loadDeviceConfig receives that value unchanged.
     */
    private val projectId: Long by lazy {
        intent?.getLongExtra("project_id", -1) ?: -1
    }

    /**
     * A missing extra becomes an empty string rather than null, which keeps the property
     * non-nullable.
     */
    private val deviceId: String by lazy {
        intent?.getStringExtra("device_id") ?: ""
    }

    public override fun getLayoutId(): Int {
        return LampRes.LayoutIds.activity_device_config_info
    }

    override fun initViews() {
        super.initViews()
        initTitleBar()
    }

    private fun initTitleBar() {
        initToolbar()
        setTitle(LampRes.StringIds.ty_lamp_repair_device_config)
    }

    override fun initSystemBarColor() {
        StatusBarUtils.setStatusBarColor(this,Color.TRANSPARENT, true,true)
    }

    override fun initListeners() {
        super.initListeners()
        // Both observers are tied to this activity's lifecycle, so they receive values only while
        // it is active.
        viewModel.toastMessage().observe(this, Observer {
            showToast(it)
        })

        viewModel.deviceConfig().observe(this, Observer<DeviceConfigInfoBean> {
            // Becomes true as soon as any section is shown. For example, a bean with only a
            // gateway still shows the scroll view, holding just the gateway row.
            var hasData = false
            // The null-or-empty check is what lets the !! below assume a non-null list.
            if (!it.joinGroups.isNullOrEmpty()) {
                findViewById<LinearLayout>(LampRes.ViewIds.ll_group).visibility = View.VISIBLE
                findViewById<RecyclerView>(LampRes.ViewIds.rv_group).layoutManager = LinearLayoutManager(this)
                findViewById<RecyclerView>(LampRes.ViewIds.rv_group).adapter = ConfigListAdapter(
                    this,
                    getString(LampRes.StringIds.ty_lamp_repair_group_name),
                    it.joinGroups!!
                )
                // A fixed size and disabled nested scrolling let this list sit inside the outer
                // ScrollView, which does all the scrolling.
                findViewById<RecyclerView>(LampRes.ViewIds.rv_group).setHasFixedSize(true)
                findViewById<RecyclerView>(LampRes.ViewIds.rv_group).setNestedScrollingEnabled(false)
                hasData = true
            }

            // Scenes, linkages and schedules repeat the group pattern. Only the container, list
            // ids and label string differ.
            if (!it.joinScenes.isNullOrEmpty()) {
                findViewById<LinearLayout>(LampRes.ViewIds.ll_scenes).visibility = View.VISIBLE
                findViewById<RecyclerView>(LampRes.ViewIds.rv_scenes).layoutManager = LinearLayoutManager(this)
                findViewById<RecyclerView>(LampRes.ViewIds.rv_scenes).adapter = ConfigListAdapter(
                    this,
                    getString(LampRes.StringIds.ty_lamp_repair_scene_name),
                    it.joinScenes!!
                )
                findViewById<RecyclerView>(LampRes.ViewIds.rv_scenes).setHasFixedSize(true)
                findViewById<RecyclerView>(LampRes.ViewIds.rv_scenes).setNestedScrollingEnabled(false)
                hasData = true
            }

            if (!it.joinLinkages.isNullOrEmpty()) {
                findViewById<LinearLayout>(LampRes.ViewIds.ll_link).visibility = View.VISIBLE
                findViewById<RecyclerView>(LampRes.ViewIds.rv_link).layoutManager = LinearLayoutManager(this)
                findViewById<RecyclerView>(LampRes.ViewIds.rv_link).adapter = ConfigListAdapter(
                    this,
                    getString(LampRes.StringIds.ty_lamp_repair_linkage_name),
                    it.joinLinkages!!
                )
                findViewById<RecyclerView>(LampRes.ViewIds.rv_link).setHasFixedSize(true)
                findViewById<RecyclerView>(LampRes.ViewIds.rv_link).setNestedScrollingEnabled(false)
                hasData = true
            }

            if (!it.joinSchedules.isNullOrEmpty()) {
                findViewById<LinearLayout>(LampRes.ViewIds.ll_schedules).visibility = View.VISIBLE
                findViewById<RecyclerView>(LampRes.ViewIds.rv_schedules).layoutManager = LinearLayoutManager(this)
                findViewById<RecyclerView>(LampRes.ViewIds.rv_schedules).adapter = ConfigListAdapter(
                    this,
                    getString(LampRes.StringIds.ty_lamp_repair_schedule_name),
                    it.joinSchedules!!
                )
                findViewById<RecyclerView>(LampRes.ViewIds.rv_schedules).setHasFixedSize(true)
                findViewById<RecyclerView>(LampRes.ViewIds.rv_schedules).setNestedScrollingEnabled(false)
                hasData = true
            }

            // The gateway is a single object, so it is shown as a name in a text row rather than
            // as a list.
            if (it.gateway != null) {
                findViewById<LinearLayout>(LampRes.ViewIds.ll_gateWay).visibility = View.VISIBLE
                findViewById<TextView>(LampRes.ViewIds.tv_gatewayName).text = it.gateway!!.name
                hasData = true
            }

            // After each value, exactly one of the scroll view and the empty view is visible.
            findViewById<ScrollView>(LampRes.ViewIds.sv_scroll).visibility = if (hasData) View.VISIBLE else View.GONE
            findViewById<TextView>(LampRes.ViewIds.iv_empty_view).visibility = if (!hasData) View.VISIBLE else View.GONE
        })

        // The load starts after both observers are registered, so its outcome arrives through
        // them.
        viewModel.loadDeviceConfig(projectId, deviceId)
    }

    /**
     * Callers such as RepairApp.route open this screen only through this helper, which sets the
     * two extras read above.
     */
    companion object Launcher {
        fun start(context: Context, projectId: Long, deviceId: String) {
            val intent = Intent(context, DeviceConfigInfoActivity::class.java)
            // A non-Activity context, such as an application context, has no task to launch into,
            // and Android requires FLAG_ACTIVITY_NEW_TASK in that case.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("project_id", projectId)
            intent.putExtra("device_id", deviceId)
            context.startActivity(intent)
        }
    }
}
