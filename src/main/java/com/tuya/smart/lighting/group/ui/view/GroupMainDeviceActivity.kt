/*
 * Lists the devices of one area and top category so the user can choose the main device of a group
 * pack, reusing the device-type screen's layout. GroupMainDeviceViewModel is set up from the
 * intent extras, and then refreshList loads the first page. Observers route its LiveData to the
 * adapter, the empty view and toasts, and dismiss the loading indicator on every outcome except
 * status updates. Scrolling to the end fetches further pages, and tapping an online device opens
 * GroupDeviceListActivity with that device's id.
 */
package com.tuya.smart.lighting.group.ui.view

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.lighting.group.ui.R
import com.tuya.smart.lighting.group.ui.adapter.MainDeviceAdapter
import com.tuya.smart.lighting.group.ui.viewmodel.GroupMainDeviceViewModel
import com.tuya.smart.sdk.bean.GroupDeviceBean
import com.tuya.smart.uispecs.component.recyclerview.WrapContentLinearLayoutManager
import unnamed.BaseActivity
import unnamed.LoadingUtils
import unnamed.ToastUtils

/**
 * 群组包内-选择主设备
 */
class GroupMainDeviceActivity : BaseActivity() {

    private val viewModel by lazy {
        ViewModelProvider(this).get(GroupMainDeviceViewModel::class.java)
    }

    private val mAdapter by lazy {
        MainDeviceAdapter(this)
    }

    private val groupEmptyView by lazy {
        findViewById<Group>(R.id.group_view)
    }

    private val rvDevice by lazy {
        findViewById<RecyclerView>(R.id.rv_device)
    }

    private var areaId: Long? = null

    private var topCategory: String? = null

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
        // Absent extras give 0 and null. setBaseInfo is called only when the area is non-zero and
        // the category is non-empty; otherwise refreshList in initObserve runs without it being
        // called.
        areaId = intent.getLongExtra("extra_area_id", 0L)
        topCategory = intent.getStringExtra("extra_top_category")
        if (areaId != null && areaId != 0L) {
            if (!topCategory.isNullOrEmpty()) {
                viewModel.setBaseInfo(areaId!!, topCategory)
            }
        }
    }

    private fun initObserve() {
        LoadingUtils.show(this)
        viewModel.refreshList()
        viewModel.deviceStatus.observe(this, {
            // Status updates go to the adapter without dismissing the loading indicator, unlike
            // every other observer here.
            mAdapter.notifyItemDataChange(it)
        })

        viewModel.errorMsg.observe(this, {
            LoadingUtils.dismiss()
            ToastUtils.show(this, it)
        })

        viewModel.viewStatus.observe(this, {
            LoadingUtils.dismiss()
            // viewStatus 1 clears the rows and shows the empty view. 2 only toasts the no-data
            // string and leaves the current rows. 3 hides the empty view. Any other value only
            // dismisses loading.
            when (it) {
                1 -> {
                    mAdapter.updateDataSource(ArrayList())
                    groupEmptyView.visibility = View.VISIBLE
                }
                2 -> {
                    ToastUtils.show(this, getString(R.string.ty_no_data))
                }
                3 -> {
                    groupEmptyView.visibility = View.GONE
                }
            }
        })

        // first: whether this is a refresh, second: the loaded devices
        viewModel.groupDeviceList.observe(this, {
            LoadingUtils.dismiss()
            // When the Pair's first value is true, the adapter's data is replaced; otherwise the
            // page is appended below the existing rows.
            if (it.first) {
                mAdapter.updateDataSource(it.second)
            } else {
                mAdapter.addMoreData(it.second)
            }
        })
    }

    private fun initAdapter() {
        rvDevice.layoutManager = WrapContentLinearLayoutManager(this)
        rvDevice.adapter = mAdapter
        rvDevice.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager = recyclerView.layoutManager
                    // Paging triggers only when scrolling stops with the last row visible and at
                    // least limit rows loaded. With limit 20 and 20 rows, position 19 + 1 == 20
                    // and 20 >= 20, so more is loaded. With 7 rows the second check fails, so a
                    // first page shorter than limit never requests more.
                    if (layoutManager is LinearLayoutManager && layoutManager.findLastVisibleItemPosition() + 1 == mAdapter.itemCount && mAdapter.itemCount >= viewModel.limit) {
                        viewModel.loadMoreData()
                    }
                }
            }
        })
        mAdapter.setOnItemClickListener(object : MainDeviceAdapter.OnItemClickListener {
            override fun onItemClickListener(groupDeviceBean: GroupDeviceBean) {
                // Taps on offline devices are ignored, so they cannot be chosen as the main
                // device.
                if (!groupDeviceBean.isOnline) {
                    return
                }
                // areaId was read with a 0 default, so it is non-null here. A 0 area still passes
                // this check and is forwarded; only an empty category blocks navigation.
                if (areaId != null) {
                    if (!topCategory.isNullOrEmpty()) {
                        GroupDeviceListActivity.startAddGroupPack(this@GroupMainDeviceActivity,
                            areaId ?: throw NullPointerException() , topCategory, groupDeviceBean.devId)
                    }
                }
            }
        })
    }

    companion object {
        const val TAG = "GroupMainDeviceActivity"
    }

    override fun getPageName(): String = TAG
}
