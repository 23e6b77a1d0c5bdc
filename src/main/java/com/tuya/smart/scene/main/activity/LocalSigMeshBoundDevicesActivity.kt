/*
 * Shows a list of local mesh devices from LocalSigMeshPresenter and lets the user check devices,
 * then bind them or hand their ids back. onCreate registers on the TuyaSdk event bus, builds the
 * views, shows a loading indicator and asks for the first page; onDestroy unregisters. A tap on a
 * row calls presenter.checkDevice, and a(Boolean, Int) updates that bean and the selectedDevices
 * and selectedDevIds lists together. When scrolling stops at the end of a list of at least 20
 * rows, the next page is requested with loadDevices(false). In mode 1, Back with a selection
 * passes a JSON array of the selected device ids to presenter.returnResult.
 */
package com.tuya.smart.scene.main.activity

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSONObject
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.scene.base.event.ScenePageCloseEvent
import com.tuya.smart.scene.main.bean.LocalMeshDeviceBean
import com.tuya.smart.scene.main.view.ILocalSigMeshItemClickListener
import com.tuya.smart.scene.main.view.ILocalSigMeshView
import com.tuya.smart.sdk.TuyaSdk

import unnamed.AppResources5
import unnamed.BaseActivity
import unnamed.CounterBox
import unnamed.LoadingUtils
import unnamed.LocalMeshDeviceAdapter
import unnamed.LocalSigMeshPresenter
import unnamed.ToastUtils
import unnamed.TitleBarIcon

class LocalSigMeshBoundDevicesActivity : BaseActivity(), ScenePageCloseEvent, ILocalSigMeshItemClickListener,
    ILocalSigMeshView {
    private var recyclerView: RecyclerView? = null
    var emptyView: View? = null
    private var bottomLayout: RelativeLayout? = null
    private var bottomTextView: TextView? = null
    var adapter: LocalMeshDeviceAdapter? = null
        private set
    /**
     * The adapter is built over this list, and a(result) appends pages to it and calls
     * notifyDataSetChanged rather than replacing the list.
     */
    private var devices: ArrayList<LocalMeshDeviceBean> = ArrayList()
    /**
     * Kept in step with selectedDevIds: a(z, i) adds or removes a bean and its devId together.
     */
    val selectedDevices = ArrayList<LocalMeshDeviceBean>()
    val selectedDevIds = ArrayList<String>()
    /**
     * The lazy value is not synchronised, so it must first be read on a single thread; here that
     * first read is the getMode() call in initViews.
     */
    val presenter: LocalSigMeshPresenter by lazy(LazyThreadSafetyMode.NONE) { LocalSigMeshPresenter(this, this) }

    override fun getPageName(): String {
        return LocalSigMeshBoundDevicesActivity::class.java.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(AppResources5.layout.activity_local_sigmesh_bound_devices)

        // Needed for onEvent to receive close events; onDestroy undoes it.
        TuyaSdk.getEventBus().register(this)
        initToolbar()
        setupToolbarBack()
        initViews()
        loadBoundDevices()
    }

    private fun initViews() {
        emptyView = findViewById(AppResources5.id.empty_layout)
        bottomLayout = findViewById(AppResources5.id.rl_sigMesh_bottom)
        bottomTextView = findViewById(AppResources5.id.tv_sigMesh_bottom)

        recyclerView = findViewById(AppResources5.id.rv)
        adapter = LocalMeshDeviceAdapter(this, devices)
        adapter?.setSelectedPosition(presenter.getMode())
        adapter?.setClickListener(this)
        recyclerView?.adapter = adapter
        recyclerView?.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        // 滚动加载
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager = recyclerView.layoutManager
                    if (layoutManager is LinearLayoutManager) {
                        // findLastVisibleItemPosition is zero-based, so adding 1 gives a count.
                        // For example, with 20 rows and index 19 visible, 20 equals itemCount and
                        // another page is loaded.
                        val lastVisibleItem = layoutManager.findLastVisibleItemPosition() + 1
                        if (adapter != null && lastVisibleItem == adapter?.itemCount) {
                            // A first page of fewer than 20 rows never triggers paging.
                            if (adapter?.itemCount!! >= 20) {
                                presenter.loadDevices(false)
                            }
                        }
                    }
                }
            }
        })

        bottomTextView?.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            // Taps are ignored while nothing is selected.
            if (selectedDevices.isEmpty()) return@setOnClickListener
            presenter.bindDevices(selectedDevices, selectedDevIds)
        }
    }

    private fun setupToolbarBack() {
        setDisplayLeftFirstIcon(TitleBarIcon.BACK, View.OnClickListener {
            ViewTrackerAgent.onClick(it)
            onBackPressed()
        })
        setTitle(getString(AppResources5.string.ty_ec_find_add_device_title))
    }

    private fun loadBoundDevices() {
        // The loading shown here is hidden in a(result) or a(errMsg).
        LoadingUtils.showLoading(this)
        presenter.loadDevices(true)
    }

    override fun a(result: ArrayList<LocalMeshDeviceBean>) {
        LoadingUtils.dismissLoading()
        devices.addAll(result)
        adapter?.notifyDataSetChanged()
    }

    /**
     * z is the new checked state and i an index into devices. An index out of range changes
     * nothing except hiding the loading indicator. This method enables the bottom button whenever
     * the selection is not empty, but never disables it.
     */
    override fun a(z: Boolean, i: Int) {
        LoadingUtils.dismissLoading()
        if (devices.size > i) {
            val bean = devices[i]
            bean.setChecked(z)
            bean.setInCurrentGroup(z)
            if (z) {
                selectedDevices.add(bean)
                selectedDevIds.add(bean.devId)
            } else {
                selectedDevices.remove(bean)
                selectedDevIds.remove(bean.devId)
            }
            adapter?.notifyDataSetChanged()
        }
        if (selectedDevices.isNotEmpty()) {
            bottomTextView?.isEnabled = true
        }
    }

    override fun a(errMsg: String?) {
        LoadingUtils.dismissLoading()
        ToastUtils.showToast(this, errMsg)
    }

    override fun b(title: String?) {
        setTitle(title)
    }

    /**
     * Shows the bottom bar when z is true and removes it from the layout when z is false.
     */
    override fun a(z: Boolean) {
        if (z) {
            bottomLayout?.visibility = View.VISIBLE
        } else {
            bottomLayout?.visibility = View.GONE
        }
    }

    /**
     * When z is true, the empty view replaces the list and the bottom bar is hidden. When z is
     * false, the list comes back, but the bottom bar's visibility is left as it was.
     */
    override fun b(z: Boolean) {
        if (z) {
            bottomLayout?.visibility = View.GONE
            recyclerView?.visibility = View.GONE
            emptyView?.visibility = View.VISIBLE
        } else {
            recyclerView?.visibility = View.VISIBLE
            emptyView?.visibility = View.GONE
        }
    }

    /**
     * The loading shown here is hidden by one of the a callbacks.
     */
    override fun a(item: LocalMeshDeviceBean?, position: Int) {
        LoadingUtils.showLoading(this)
        presenter.checkDevice(item, position)
    }

    override fun onBackPressed() {
        // Mode 1 with a selection: the ids are serialised with fastjson, e.g. two devices give
        // ["id1","id2"]. super.onBackPressed is not called on this path.
        if (selectedDevices.isNotEmpty() && presenter.getMode() == 1) {
            val devIds: MutableList<String?> = ArrayList()
            for (deviceBean in selectedDevices) {
                deviceBean.devId.let {
                    devIds.add(it)
                }
            }
            val jsonDevIds: String = JSONObject.toJSONString(devIds)
            presenter.returnResult(jsonDevIds)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Any event delivered here closes the page.
     */
    override fun onEvent(closeEvent: CounterBox?) {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        TuyaSdk.getEventBus().unregister(this)
    }
}
