/*
 * Shows per-device energy data for the current project as a paged list that can be filtered by
 * area, purpose and date range. onCreate builds the screen. initViews stops at an empty-state
 * message when the project has no areas; otherwise it wires the list, the view-model observers and
 * the filter click handlers. Every filter change shows a loading indicator and pushes a new value
 * into the view model through setAreaIds, setPurposeCodes or setTimeRange. The LiveData observers
 * then hide the loading indicator, fill or extend the adapter, and switch the empty view. The
 * startTime and endTime fields are shared by the two date-picker callbacks and decide which step
 * of the picker is active.
 */
package com.tuya.smart.lighting.monitor.ui.view

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.lighting.monitor.ui.bean.SelectedAreaBean
import com.tuya.smart.lighting.monitor.ui.widget.popupwindown.DeviceEnergyPurposePopup
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK
import com.tuya.smart.lighting.sdk.bean.EnergyPurposeBean
import com.tuya.smart.uispecs.component.SwipeToLoadLayout
import com.tuya.smart.uispecs.component.datepicker.DatePickerDialog
import com.tuya.smart.uispecs.component.recyclerview.WrapContentLinearLayoutManager
import com.tuya.smart.uispecs.component.swipetoloadlayout.OnRefreshListener
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import unnamed.BaseActivity
import unnamed.ContextCompat
import unnamed.CalendarUtils
import unnamed.DeviceEnergyAdapter
import unnamed.DeviceEnergyViewModel
import unnamed.LoadingUtils
import unnamed.ProjectManager
import unnamed.R
import unnamed.ToastUtils
import unnamed.getResource

class DeviceEnergyActivity : BaseActivity() {
    
    /**
     * The view model is obtained lazily from a provider scoped to this activity. It is first
     * touched in observeViewModel, so when the project has no areas it is never created.
     */
    private val viewModel: DeviceEnergyViewModel by lazy {
        ViewModelProvider(this).get(DeviceEnergyViewModel::class.java)
    }
    /**
     * 提示
     */
    private val tvHint: TextView by lazy {
        findViewById(R.id.tv_hint)
    }

    /**
     * 空视图Group
     */
    private val groupEmptyView: Group by lazy {
        findViewById(R.id.group_view)
    }

    private val clHead: ConstraintLayout by lazy {
        findViewById(R.id.cl_head)
    }
    /**
     * 设备列表RecyclerView
     */
    private val rvDeviceEnergy: RecyclerView by lazy {
        findViewById(R.id.rv_device_energy)
    }

    /**
     * SwipeToLoadLayout
     */
    private val refreshLayout: SwipeToLoadLayout by lazy {
        findViewById(R.id.swipe_layout_device_list)
    }

    /**
     * 用于日期选择的textView
     */
    private val tvDateRange: TextView by lazy {
        findViewById(R.id.tv_date_range)
    }

    /**
     * 设备适配器
     */
    private val mAdapter: DeviceEnergyAdapter by lazy {
        DeviceEnergyAdapter()
    }

    /**
     * This one format both builds the date-range label and parses the fixed lower bound in
     * showDateRangePicker.
     */
    private val sdf = SimpleDateFormat("yyyy/MM/dd")
    /**
     * A value of -1L marks "no start (or end) picked yet". The picker callbacks test startTime
     * against it to tell the start step from the end step.
     */
    private var startTime: Long = -1L
    private var endTime: Long = -1L
    /**
     * Holds the start day of the last confirmed range, which is preselected when the picker opens
     * again. It stays -1L until the first opening, which sets it to the end of today.
     */
    private var initialStartTime: Long = -1L

    // 记录已选中的标签
    private var selectedAreas: ArrayList<SelectedAreaBean> = arrayListOf()
    private var selectedPurposes: ArrayList<EnergyPurposeBean> = arrayListOf()

    /**
     * The popup is kept in a field so the area and date handlers can dismiss it, and so can
     * onDestroy.
     */
    private var purposePopup: DeviceEnergyPurposePopup? = null

    companion object {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initToolbar and initViews run, because every lazy view
        // field calls findViewById against it on first access.
        setContentView(R.layout.monitor_activity_device_energy_list)
        initToolbar()
        initViews()
    }

    private fun initViews() {
        setTitle(R.string.ty_lamp_monitor_device_energy)
        setDisplayLeftFirstIcon {
            ViewTrackerAgent.onClick(it)
            onBackPressed()
        }

        //查询是否添加到区域
        val project = TuyaLightingKitSDK.getInstance().newProjectInstance(
            ProjectManager.getInstance().getCurrentProjectId()
        )
        // When the area response or its list is null or empty, the head is hidden and the empty
        // hint is shown. The method then returns before the list, the observers and any click
        // handler are set up.
        val areaInfo = project.areaListInProjectResponse
        if (areaInfo?.list.isNullOrEmpty()) {
            clHead.visibility = View.GONE
            updateEmptyState(true, resources.getString(R.string.ty_lamp_monitor_project_no_device))
            return
        }
        // 设置RecyclerView
        setupRecyclerView()

        // 观察ViewModel数据
        observeViewModel()

        // The first label shows today's date on both sides of the dash. This matches the full-day
        // range that observeViewModel sends.
        tvDateRange.text = sdf.format(Date()) + "-" + sdf.format(Date())

        findViewById<TextView>(R.id.tv_all_area).setOnClickListener {
            ViewTrackerAgent.onClick(it)
            purposePopup?.dismiss()
            val intent = Intent(this@DeviceEnergyActivity, AreaScreeningActivity::class.java)
            intent.putParcelableArrayListExtra("selected_area", selectedAreas)
            // Request code 1000 is the one onActivityResult checks for. The current selection is
            // passed along under the same "selected_area" key that the result is read from.
            startActivityForResult(intent, 1000)
        }

        findViewById<ConstraintLayout>(R.id.cl_date_range).setOnClickListener {
            ViewTrackerAgent.onClick(it)
            purposePopup?.dismiss()
            showDateRangePicker()
        }

        findViewById<TextView>(R.id.tv_use).setOnClickListener {
            ViewTrackerAgent.onClick(it)
            if (viewModel.getPurposeList().value != null) {
                // This assigns the view model's own list, not a copy. onConfirm's clear and addAll
                // then write the popup's edited copies back into that same list, so the next
                // opening starts from the last confirmed choices.
                selectedPurposes = viewModel.getPurposeList().value!!
            }
            showPurposePopup(selectedPurposes)
        }

        refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh() {
                // The result, error and report-state observers each set isRefreshing back to
                // false.
                refreshLayout.isRefreshing = true
                viewModel.reload()
            }
        })
    }

    private fun showDateRangePicker() {
        val datePicker = DatePickerDialog(this)
        // Both sentinels are reset on every opening, so the dialog always starts at the start-date
        // step, even if an earlier dialog was left in the middle of the flow.
        startTime = -1L
        endTime = -1L
        var minData = sdf.parse("2000/1/1")!!.time
        var maxData = CalendarUtils.endOfDay(Date().time)
        // On the first opening, the end of today is preselected. Later openings preselect the last
        // confirmed start.
        if (initialStartTime == -1L) {
            initialStartTime = maxData
        }
        datePicker.show()
        datePicker.setTitle(resources.getString(R.string.ty_lamp_monitor_date_start))
        datePicker.setDate(initialStartTime, minData, maxData)
        datePicker.setCancelButton(resources.getString(R.string.cancel),
            object : DatePickerDialog.OnClickCallBack {
                override fun onClick(view: View?, i: Long?): Boolean {
                    // On the start step, cancel returns true and ends the flow. On the end step it
                    // acts as "previous": it restores the start-step texts, preselects the chosen
                    // start, clears startTime so the next confirm counts as a start pick again,
                    // and returns false.
                    if (startTime == -1L) {
                        return true
                    }
                    datePicker.setCancelText(resources.getString(R.string.ty_lamp_monitor_canel))
                    datePicker.setConfirmText(resources.getString(R.string.ty_lamp_monitor_next_step))
                    datePicker.setTitle(resources.getString(R.string.ty_lamp_monitor_date_start))
                    datePicker.setDate(startTime, minData, maxData)
                    startTime = -1L
                    return false
                }
            })
        datePicker.setConfirmButton(resources.getString(R.string.ty_lamp_monitor_next_step),
            object : DatePickerDialog.OnClickCallBack {
                override fun onClick(view: View?, i: Long?): Boolean {
                    // On the start step, confirm stores the picked start. It then relabels the
                    // buttons and title for the end step and returns false so the flow continues.
                    if (startTime == -1L) {
                        i?.let {
                            startTime = i
                        }
                        datePicker.setCancelText(resources.getString(R.string.ty_lamp_monitor_previous_step))
                        datePicker.setConfirmText(resources.getString(R.string.ty_lamp_monitor_confirm))
                        datePicker.setTitle(resources.getString(R.string.ty_lamp_monitor_date_end))
                        // The end step uses the chosen start as its minimum, so the end date
                        // cannot come before the start.
                        datePicker.setDate(startTime, startTime, maxData)
                        return false
                    }
                    i?.let {
                        endTime = i
                    }
                    // startOfDay and endOfDay widen the picked days to whole days. If the same day
                    // is picked twice, the range sent to the view model covers that whole single
                    // day.
                    val tempStartCalendar = Calendar.getInstance()
                    tempStartCalendar.timeInMillis = startTime
                    val tempEndCalendar = Calendar.getInstance()
                    tempEndCalendar.timeInMillis = endTime
                    tvDateRange.text = sdf.format(tempStartCalendar.time) + "-" + sdf.format(tempEndCalendar.time)
                    LoadingUtils.showLoading(this@DeviceEnergyActivity)
                    viewModel.setTimeRange(
                        CalendarUtils.startOfDay(tempStartCalendar.timeInMillis),
                        CalendarUtils.endOfDay(tempEndCalendar.timeInMillis)
                    )
                    // The confirmed start is kept for the next opening. Both sentinels are then
                    // cleared, so a new dialog begins at the start step.
                    initialStartTime = startTime
                    startTime = -1L
                    endTime = -1L
                    return true
                }
            })
    }

    private fun showPurposePopup(items: ArrayList<EnergyPurposeBean>?) {
        // With no purposes loaded nothing opens. The purpose observer dims tv_use to 0.4 alpha in
        // that case.
        if (items.isNullOrEmpty()) return
        // The JSON round trip makes deep copies. Toggling items in the popup leaves
        // selectedPurposes unchanged until onConfirm copies them back.
        val temp = JSON.parseArray(
            JSON.toJSONString(items),
            EnergyPurposeBean::class.java
        )
        val purposes = temp as ArrayList<EnergyPurposeBean>
        // A new popup is built on each tap, anchored under tv_all_area, and it replaces the one
        // held in the field.
        purposePopup = DeviceEnergyPurposePopup(this, findViewById(R.id.tv_all_area), purposes)
        purposePopup?.setCallBack(object : DeviceEnergyPurposePopup.CallBack {

            override fun onConfirm() {
                selectedPurposes.clear()
                selectedPurposes.addAll(purposes)
                val tempPurposeIdSb = StringBuilder()
                val temp2 = ArrayList<EnergyPurposeBean>()
                // Each selected dictCode is appended with a leading comma, and deleteCharAt(0)
                // later drops the first one. For example, codes 3 and 7 give ",3,7" and then
                // "3,7".
                for (i in purposes) {
                    if (i.isSelected) {
                        temp2.add(i)
                        tempPurposeIdSb.append("," + i.dictCode.toString())
                    }
                }
                var purposeCodes = ""
                // If nothing is selected, purposeCodes stays "" and the label returns to its plain
                // default. If two items are selected, the label reads the use text plus "·2" in
                // bold.
                if (temp2.size <= 0 || tempPurposeIdSb.isEmpty()) {
                    findViewById<TextView>(R.id.tv_use).text = resources.getText(R.string.ty_lamp_monitor_use)
                        .toString()
                    findViewById<TextView>(R.id.tv_use).typeface = Typeface.DEFAULT
                } else {
                    purposeCodes = tempPurposeIdSb.deleteCharAt(0).toString()
                    findViewById<TextView>(R.id.tv_use).text = resources.getText(R.string.ty_lamp_monitor_use)
                        .toString() + "·" + temp2.size
                    findViewById<TextView>(R.id.tv_use).typeface = Typeface.DEFAULT_BOLD
                }
                temp2.clear()
                LoadingUtils.showLoading(this@DeviceEnergyActivity)
                viewModel.setPurposeCodes(purposeCodes)
            }
        })
        // The popup is shown only when it is not already showing.
        if (!purposePopup!!.isShowing) {
            purposePopup?.showAsDropDown(findViewById(R.id.tv_all_area))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            data?.let {
                // A missing extra becomes an empty list. That empty list makes the label show "all
                // areas" and sends an empty id string.
                selectedAreas =
                    it.getParcelableArrayListExtra<SelectedAreaBean>("selected_area") ?: arrayListOf()
                // With areas chosen, the label shows the area text plus "·" and the count, in
                // bold. For example, three areas give "·3".
                if (selectedAreas.isNotEmpty()) {
                    findViewById<TextView>(R.id.tv_all_area).typeface = Typeface.DEFAULT_BOLD
                    findViewById<TextView>(R.id.tv_all_area).text =
                        getResource().getString(R.string.ty_lamp_monitor_area) + "·" + selectedAreas!!.size
                } else {
                    findViewById<TextView>(R.id.tv_all_area).typeface = Typeface.DEFAULT
                    findViewById<TextView>(R.id.tv_all_area).text = resources.getString(R.string.ty_lamp_monitor_all_area)
                }
                // Changing the area resets the purpose label to its default look, and the view
                // model drops the chosen purposes with it.
                findViewById<TextView>(R.id.tv_use).text = resources.getString(R.string.ty_lamp_monitor_use)
                findViewById<TextView>(R.id.tv_use).typeface = Typeface.DEFAULT
                val tempAreaIdSb = StringBuilder()
                var areaIds = ""
                // The area ids are joined the same way as the purpose codes. Ids a and b become
                // ",a,b" and then "a,b". An empty selection sends "".
                if (selectedAreas!!.size > 0) {
                    for (bean in selectedAreas!!) {
                        tempAreaIdSb.append("," + bean.areaId)
                    }
                    areaIds = tempAreaIdSb.deleteCharAt(0).toString()
                }
                LoadingUtils.showLoading(this@DeviceEnergyActivity)
                viewModel.setAreaIds(areaIds)
            }
        }
    }

    /**
     * 设置RecyclerView
     */
    private fun setupRecyclerView() {
        rvDeviceEnergy.layoutManager = WrapContentLinearLayoutManager(this@DeviceEnergyActivity)
        rvDeviceEnergy.adapter = mAdapter
        rvDeviceEnergy.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // 当滑动停止且到达底部时，加载下一页
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager = recyclerView.layoutManager
                    if (layoutManager is LinearLayoutManager) {
                        val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                        val totalItemCount = mAdapter.getItemCount()

                        // More is requested when the last item is visible and the list holds at
                        // least one page. With a page size of 20, a first page of 20 items whose
                        // last visible index is 19 triggers loadMore. A first page of 15 items
                        // does not.
                        if (lastVisibleItem + 1 == totalItemCount && mAdapter.getItemCount() >= viewModel.getPageSize()) {
                            viewModel.loadMore()
                        }
                    }
                }
            }
        })

        // The refresh layout is told which view its pull gesture tracks. It is also given a
        // completion delay of 1000 before the header closes.
        refreshLayout.setTargetView(rvDeviceEnergy)
        findViewById<View>(R.id.swipe_refresh_header).setBackgroundColor(
            ContextCompat.getColor(this@DeviceEnergyActivity, R.color.monitor_color_f5f6f6));
        refreshLayout.setRefreshCompleteDelayDuration(1000)
    }

    /**
     * 观察ViewModel
     */
    private fun observeViewModel() {

        // The project id and today's full-day range are set before the purposes are loaded and
        // before any result is observed.
        viewModel.setProjectId(ProjectManager.getInstance().getCurrentProjectId())
        viewModel.setTimeRange(CalendarUtils.startOfDay(Date().time), CalendarUtils.endOfDay(Date().time))

        viewModel.loadPurposes()
        // The purpose entry is shown fully opaque only when the loaded list has items. Otherwise
        // it is dimmed to 0.4.
        viewModel.getPurposeList().observe(this) { list ->
            if (!list.isNullOrEmpty()) {
                findViewById<TextView>(R.id.tv_use).alpha = 1f
            } else {
                findViewById<TextView>(R.id.tv_use).alpha = 0.4f
            }
        }

        //观察分页数据
        viewModel.getDeviceResult().observe(this) {
            LoadingUtils.hideLoading()
            // A load-more result is appended to the adapter. Any other result replaces the
            // adapter's items.
            if (it.isLoadMore) {
                mAdapter.appendItems(it.items)
            } else {
                mAdapter.setItems(it.items)
            }
            refreshLayout.isRefreshing = false
        }

        // 观察错误信息
        viewModel.getErrorMessage().observe(this){
            // An error hides the loading indicator, shows its message as a toast and ends any pull
            // refresh.
            LoadingUtils.hideLoading()
            ToastUtils.showToast(this,it)
            refreshLayout.isRefreshing = false

        }

        // 观察报告状态
        viewModel.getReportState().observe(this){

            LoadingUtils.hideLoading()
            // State 1 hides the empty view if it is showing. State 2 shows it with the no-device
            // hint. State 3 toasts "no data" unless a pull refresh is in progress. Any other value
            // only hides the loading indicator and ends the refresh.
            when(it){
                1 ->{
                    if(groupEmptyView.visibility == View.VISIBLE){
                        updateEmptyState(false, getResource().getString(R.string.ty_lamp_monitor_area_no_device))
                    }
                }
                2 ->{
                    mAdapter.appendItems(ArrayList())
                    updateEmptyState(true, getResource().getString(R.string.ty_lamp_monitor_area_no_device))
                }
                3 -> {
                    if(!refreshLayout.isRefreshing){
                        ToastUtils.showToast(this, getString(R.string.ty_no_data))
                    }
                }
            }
            refreshLayout.isRefreshing = false
        }
    }
    /**
     * 更新空状态界面
     *
     * @param isEmpty 是否为空
     */
    private fun updateEmptyState(isEmpty: Boolean, hintText: String) {
        // The empty group and the refresh layout are always toggled opposite each other. The hint
        // text is set in both cases.
        groupEmptyView.visibility = if (isEmpty) View.VISIBLE else View.GONE
        refreshLayout.visibility = if (isEmpty) View.GONE else View.VISIBLE
        tvHint.text = hintText
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing the popup here stops its window from staying open after the activity is gone.
        purposePopup?.dismiss()
    }

    override fun getPageName(): String {
        return "DeviceEnergyActivity"
    }
}
