/*
 * Lets the user pick a device type for a new group in an area. The area id from the intent goes to
 * GroupDeviceTypeViewModel together with the current project id, the type list it loads fills a
 * RecyclerView, and tapping a type moves on to the next screen. onCreate must run initView before
 * initObserve, because the view model needs its ids before it loads anything. The companion
 * launchers pass the area id between screens as the "extra_area_id" extra.
 */
package com.tuya.smart.lighting.group.ui.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.tuya.smart.lighting.group.ui.R
import com.tuya.smart.lighting.group.ui.adapter.DeviceTypeAdapter
import com.tuya.smart.lighting.group.ui.viewmodel.GroupDeviceTypeViewModel
import com.tuya.smart.lighting.sdk.bean.group.GroupPackDevTypeBean
import com.tuya.smart.uispecs.component.recyclerview.WrapContentLinearLayoutManager
import kotlinx.android.synthetic.main.group_activity_select_device_type.*
import unnamed.BaseActivity
import unnamed.LoadingUtils
import unnamed.LightingProjectManager as ProjectManager
import unnamed.ToastUtils

class GroupDeviceTypeActivity : BaseActivity() {

    private val viewModel by lazy {
        ViewModelProvider(this).get(GroupDeviceTypeViewModel::class.java)
    }

    private val mAdapter by lazy {
        DeviceTypeAdapter(this)
    }

    //家庭房间Id
    private var areaId: Long? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.group_activity_select_device_type)
        initToolbar()
        initView()
        initAdapter()
        initObserve()
    }

    private fun initView() {
        setTitle(R.string.cl_add_new_group)
        setDisplayLeftFirstIcon {
            onBackPressed()
        }
        // A missing extra yields -1 rather than null, so areaId is non-null after this line and
        // the !! below cannot throw. An absent area is passed on as -1.
        areaId = intent.getLongExtra("extra_area_id", -1)
        viewModel.setProjectId(ProjectManager.getInstance().currentProjectId, areaId!!)
    }

    private fun initObserve() {
        // The loading indicator is shown before the request and dismissed by whichever observer
        // fires first, the list or the error.
        LoadingUtils.show(this)
        viewModel.loadDeviceTypeList()

        viewModel.deviceTypeList.observe(this, {
            LoadingUtils.dismiss()
            // A null or empty list shows the group_view empty state and does not touch the
            // adapter. A non-empty list hides that view and hands the rows to the adapter.
            if (!it.isNullOrEmpty()) {
                group_view.visibility = View.GONE
                mAdapter.updateDataSource(it)
            } else {
                group_view.visibility = View.VISIBLE
            }
        })

        viewModel.errorMsg.observe(this, {
            LoadingUtils.dismiss()
            ToastUtils.show(this, it)
        })
    }

    private fun initAdapter() {
        rv_device.layoutManager = WrapContentLinearLayoutManager(this)
        rv_device.adapter = mAdapter
        mAdapter.setOnItemClickListener(object : DeviceTypeAdapter.OnItemClickListener {
            override fun onItemClickListener(devTypeBean: GroupPackDevTypeBean) {
                // The tapped type's code becomes the top category for the next screen.
                startActivity(this@GroupDeviceTypeActivity, areaId, devTypeBean.code)
            }
        })
    }

    companion object {
        const val TAG: String = "GroupDeviceTypeActivity"

        @JvmStatic
        fun startPackGroupDeviceTypeActivity(context: Context, areaId: Long?) {
            val intent = Intent(context, GroupDeviceTypeActivity::class.java)
                .apply {
                    putExtra("extra_area_id", areaId)
                    putExtra("extra_group_type", 1)
                }
            // Starting an activity from a non-Activity context, such as an application context,
            // requires FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK;
            }
            context.startActivity(intent)
        }

        @JvmStatic
        fun startActivity(context: Context, areaId: Long?, topCategory: String) {
            // A null area aborts navigation with no feedback to the user.
            if (areaId == null) {
                return
            }
            // Category "zm" skips choosing a main device and opens GroupDeviceListActivity with a
            // null device id. Any other category first goes to GroupMainDeviceActivity so one can
            // be chosen.
            if (topCategory == "zm") {
                GroupDeviceListActivity.startAddGroupPack(context, areaId, topCategory, null)
            } else {
                val intent = Intent(context, GroupMainDeviceActivity::class.java).apply {
                    putExtra("extra_area_id", areaId)
                    putExtra("extra_top_category", topCategory)
                }
                if (context !is Activity) {
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK;
                }
                context.startActivity(intent)
            }
        }
    }

    override fun getPageName() = TAG
}
