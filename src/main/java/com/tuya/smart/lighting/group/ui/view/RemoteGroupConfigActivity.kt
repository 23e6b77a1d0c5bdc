/*
 * Shows and edits the devices of a remote-control group: the screen reads its intent extras into
 * RemoteGroupConfigViewModel, observes that view model's live values and turns them into list,
 * empty-view, toast and loading-dialog changes. The Add action forwards the same extras to
 * RemoteGroupSelectDeviceActivity and reloads when that screen returns RESULT_OK. Switch and
 * delete taps in the list go back to the view model by device. Scrolling to the bottom of a full
 * page asks the view model for more rows. The companion offers entry points for SigMesh and Zigbee
 * callers.
 */
package com.tuya.smart.lighting.group.ui.view

import android.app.Activity
import android.app.Dialog
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.lighting.group.ui.R
import com.tuya.smart.lighting.group.ui.adapter.RemoteGroupConfigAdapter
import com.tuya.smart.lighting.group.ui.viewmodel.RemoteGroupConfigViewModel
import com.tuya.smart.sdk.bean.GroupDeviceBean
import com.tuya.smart.uispecs.component.controller.HierarchyDataBean
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.tuya.smart.uispecs.component.recyclerview.WrapContentLinearLayoutManager

import java.util.ArrayList

import unnamed.BaseActivity
import unnamed.ColorCompat
import unnamed.CommonDialogBuilder
import unnamed.DialogButtonConfig
import unnamed.DialogCancelButton
import unnamed.DialogConfirmButton
import unnamed.DialogCustomView
import unnamed.DialogHeader
import unnamed.DialogTitle
import unnamed.DialogTitleSubtitle
import unnamed.LoadingUtils
import unnamed.ToastUtils

class RemoteGroupConfigActivity : BaseActivity() {

    /**
     * Obtained through ViewModelProvider with this activity as owner, so the same view model
     * instance is returned across configuration changes.
     */
    private val viewModel by lazy {
        ViewModelProvider(this).get(RemoteGroupConfigViewModel::class.java)
    }

    private val mAdapter: RemoteGroupConfigAdapter by lazy {
        RemoteGroupConfigAdapter(this)
    }

    private val emptyView by lazy {
        findViewById<Group>(R.id.group_view)
    }

    private val rvDevice by lazy {
        findViewById<RecyclerView>(R.id.rv_device)
    }

    private var displayRightBlackText: TextView? = null
    /**
     * Intent extras kept so startSelectDevice can forward them unchanged; when the activity was
     * started without extras this stays null and Add does nothing.
     */
    private var bundle: Bundle? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.remote_group_activity_config)
        initToolbar()
        // initIntentData must run before initObserve, because initObserve calls refreshData and
        // the view model needs the intent data and initModel first.
        initIntentData()
        initView()
        initObserve()
        initRecyclerview()
    }

    private fun initIntentData() {
        this.bundle = this.intent.extras
        bundle?.let {
            viewModel.getIntentData(it)
        }
        viewModel.initModel(this)
    }

    private fun initView() {
        findViewById<View>(R.id.action_bar_layout).setBackgroundColor(Color.WHITE)
        setTitle(R.string.cl_group_config)
        setDisplayLeftFirstIcon(View.OnClickListener { view ->
            ViewTrackerAgent.onClick(view)
            onBackPressed()
        })

        // The returned TextView is kept so the view-status observer can hide or show the Add
        // action later.
        this.displayRightBlackText = setDisplayRightBlackText(View.OnClickListener { view ->
            ViewTrackerAgent.onClick(view)
            startSelectDevice()
        })
        displayRightBlackText?.setText(R.string.add)
        displayRightBlackText?.setTextColor(ColorCompat.getColor(this,R.color.primary_button_select_color))
        // The in-layout add button and the toolbar Add text both lead to the same device selection
        // screen.
        findViewById<TextView>(R.id.tv_add_device)?.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            startSelectDevice()
        }
    }

    private fun startSelectDevice() {
        // Started for result with REMOTE_CONFIG_REQUEST_CODE so onActivityResult can tell this
        // return apart and reload the list.
        bundle?.let {
            val intent = Intent(this,RemoteGroupSelectDeviceActivity::class.java)
            intent.putExtras(it)
            startActivityForResult(intent, REMOTE_CONFIG_REQUEST_CODE)
        }
    }

    private fun initObserve() {
        viewModel.refreshData()
        viewModel.failDialog.observe(this, Observer {
            if (it) {
                LoadingUtils.hide()
                // Empty message gives a title-only header, empty cancel gives a single button with
                // the confirm label, and false makes the dialog not cancelable.
                showCustomDialog(this, this.getString(R.string.group_save_fail), "",
                        this.getString(R.string.ty_alert_confirm), "", false, null, object :
                BooleanConfirmAndCancelListener {

                override fun onCancel(o: Any): Boolean {
                return false
            }

                override fun onConfirm(o: Any): Boolean {
                return true
            }
            })
            }
        })

        viewModel.errorMsg.observe(this, Observer {
            ToastUtils.show(this, it)
        })

        // 1: no data, 2: load failed, 3: data shown
        viewModel.viewStatus.observe(this, Observer {
            // Status 1 clears the adapter and hides Add, status 2 only toasts and leaves current
            // rows in place, status 3 hides the empty view and shows Add again.
            if (it == 1) {
                mAdapter.updateDataSource(ArrayList())
                emptyView?.visibility = View.VISIBLE
                displayRightBlackText?.visibility = View.GONE
            } else if (it == 2) {
                ToastUtils.show(this, this.getString(R.string.ty_no_data))
            } else if (it == 3) {
                emptyView.visibility = View.GONE
                displayRightBlackText?.visibility = View.VISIBLE
            }
        })


        viewModel.dataList.observe(this, Observer {
            // The Pair's first value chooses between replacing the whole list (a fresh load) and
            // appending a further page.
            if (it.first) {
                mAdapter.updateDataSource(it.second)
            } else {
                mAdapter.addMoreData(it.second)
            }
        })

        viewModel.notify.observe(this, Observer {
            if (it) {
                mAdapter.notifyDataSetChanged()
            }
        })

        // Removal is driven by the view model's value rather than by the tap itself, so the row
        // stays until deleteDevice reports a device id.
        viewModel.removeDeviceId.observe(this, Observer {
            mAdapter.removeData(it)
        })

        viewModel.processDialogStatus.observe(this, Observer {
            if (it) {
                LoadingUtils.show(this)
            } else {
                LoadingUtils.hide()
            }
        })
    }

    private fun initRecyclerview() {
        rvDevice.layoutManager = WrapContentLinearLayoutManager(this)
        rvDevice.adapter = mAdapter

        mAdapter.setOnItemClickListener(object : RemoteGroupConfigAdapter.OnItemClickListener {
            override fun onItemClick(areaBean: HierarchyDataBean) {
            }

            override fun onItemIconClick(areaBean: HierarchyDataBean) {
            }

            override fun onSwitchClick(areaBean: HierarchyDataBean) {
                // Every row's tag must be a GroupDeviceBean; any other tag throws
                // ClassCastException here.
                val bean = areaBean.tag as GroupDeviceBean
                viewModel.onSwitchClick(bean.devId)
            }

            override fun onCloseClicked(areaBean: HierarchyDataBean) {
                // Only enabled rows may be deleted; for the others the user gets a toast and the
                // view model is not called.
                if (areaBean.isEnable) {
                    viewModel.deleteDevice(areaBean)
                } else {
                    ToastUtils.showRes(this@RemoteGroupConfigActivity, R.string.cl_group_offline_dev_no_delete)
                }
            }
        })

        rvDevice.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE && recyclerView.layoutManager != null) {
                    val layoutManager = recyclerView.layoutManager

                    if (layoutManager is LinearLayoutManager) {
                        val lastPosition = layoutManager.findLastVisibleItemPosition()
                        // Loads more only when the list is idle, the last row is visible and at
                        // least one page is present. With limit 20 and 20 rows, position 19 gives
                        // 19 + 1 == 20 and 20 >= 20, so loadMoreData runs; with 15 rows the list
                        // is shorter than a page and nothing is fetched.
                        if (lastPosition + 1 == mAdapter.itemCount && mAdapter.itemCount >= viewModel.limit) {
                            viewModel.loadMoreData()
                        }
                    }
                }
            }
        })
    }

    /**
     * 弹框
     */
    fun showCustomDialog(
            context: Context?, title: String?, message: String?,
            confirm: String?, cancel: String?,
            cancelIsRed: Boolean, filterView: View?,
            confirmAndCancelListener: BooleanConfirmAndCancelListener?
    ): Dialog? {
        // Returns null without building anything for a null context or one that is neither an
        // Activity nor a Service.
        if (context == null) return null
        if (context is Activity || context is Service) {
            // Both title and message give a title-plus-subtitle header; if only one is non-empty
            // it becomes the sole title; if both are empty there is no header.
            val header: DialogHeader? = if (!TextUtils.isEmpty(title) || !TextUtils.isEmpty(message)) {
                if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(message)) DialogTitleSubtitle(context,
                        title,
                        message,
                        true) else {
                    val showTitle = if (TextUtils.isEmpty(title)) {
                        message
                    } else {
                        title
                    }

                    DialogTitle(context,
                            showTitle,
                            true)
                }
            } else {
                null
            }

            // Two non-empty labels give a confirm/cancel pair; when only one is non-empty,
            // DialogCancelButton is built with the confirm string; no labels means no buttons.
            var buttonConfig: DialogButtonConfig?
            buttonConfig = if (!TextUtils.isEmpty(confirm) || !TextUtils.isEmpty(cancel)) {
                if (!TextUtils.isEmpty(confirm) && !TextUtils.isEmpty(cancel)) {
                    DialogConfirmButton(context, confirm, cancel,
                            confirmAndCancelListener)
                } else {
                    DialogCancelButton(context, confirmAndCancelListener, confirm)
                }
            } else {
                null
            }
            // The body is only set when a filterView is passed, and cancelIsRed is what reaches
            // setCancelable.
            return CommonDialogBuilder.newBuilder()
                    .setHeader(header)
                    .setBody(if (filterView != null) DialogCustomView(context, filterView) else null)
                    .setButtons(buttonConfig)
                    .setCancelable(cancelIsRed)
                    .build()
                    .show(context)
        }
        return null
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results from other request codes, or cancelled selections, leave the list untouched.
        if (resultCode == Activity.RESULT_OK && requestCode == REMOTE_CONFIG_REQUEST_CODE) {
            viewModel.refreshData()
        }
    }

    override fun getPageName(): String {
        return TAG
    }


    companion object {
        const val REMOTE_CONFIG_REQUEST_CODE = 1006

        const val TAG = "RemoteGroupConfigActivity"

        /**
         * Always copies the given bundle. A non-Activity context needs FLAG_ACTIVITY_NEW_TASK,
         * because Android refuses to start an activity from such a context without it.
         */
        @JvmStatic
        fun startSigMeshRemoteControlEditGroupPack(context: Context, mBundle: Bundle) {
            L.d("RemoteGroupConfigActivity", "SigMesh remote Control enter")
            val intent = Intent(context, RemoteGroupConfigActivity::class.java)
            intent.putExtras(mBundle)
            if (context !is Activity) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)
        }

        /**
         * Unlike the SigMesh entry, the bundle may be null and the caller may ask for a result.
         */
        @JvmStatic
        fun startZigbeeRemoteControlEditGroupPack(context: Context, bundle: Bundle?, requestCode: Int) {
            L.e("RemoteGroupConfigActivity", "Zigbee remote Control enter")
            val intent = Intent(context, RemoteGroupConfigActivity::class.java)
            if (bundle != null) {
                intent.putExtras(bundle)
            }
            // A result is only requested when the caller is an Activity and requestCode is
            // positive; for example, an Activity passing 0 gets a plain startActivity and no
            // onActivityResult callback.
            val isActivity = context is Activity
            if (!isActivity) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            if (isActivity && requestCode > 0) {
                (context as Activity).startActivityForResult(intent, requestCode)
            } else {
                context.startActivity(intent)
            }
        }

    }

}
