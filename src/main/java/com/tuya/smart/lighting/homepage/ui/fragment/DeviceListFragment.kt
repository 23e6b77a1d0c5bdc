/*
 * Shows the devices of one area in a swipe-refreshable, paged list, and lets the user operate on
 * them or, in choose mode, check devices to move to another area or hand one picked device back to
 * the calling activity. onAttach reads the arguments written by newInstance, onViewCreated builds
 * the RecyclerView and asks the presenter's devicePanel to load, and the presenter reports back
 * through the IDeviceListView and IDeviceOperationView callbacks such as showDeviceList,
 * appendDeviceList and onDeviceRemoved. currentTag and currentTitle hold the active type filter
 * and are passed on every reload. selectedDeviceIds is shared by the select-all icon, the row
 * checks and both next buttons, and is cleared before each full reload.
 */
package com.tuya.smart.lighting.homepage.ui.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.sdk.eventbus.EventBus
import com.tuya.sdk.os.TuyaOSDevice
import com.tuya.sdk.os.lighting.TuyaCommercialLightingArea
import com.tuya.sdk.os.lighting.TuyaCommercialLightingProject
import com.tuya.smart.home.sdk.bean.SimpleAreaBean
import com.tuya.smart.lighting.bean.DeviceListWrapperBean
import com.tuya.smart.lighting.homepage.device.base.IDeviceListView
import com.tuya.smart.lighting.homepage.device.base.IDeviceOperationView
import com.tuya.smart.lighting.homepage.ui.activity.DeviceBatchFiltrateActivity
import com.tuya.smart.lighting.homepage.ui.dialog.DeviceOperationDialog
import com.tuya.smart.lighting.homepage.ui.view.IDeviceAdapterClickListener
import com.tuya.smart.lighting.sdk.api.ILightingProject
import com.tuya.smart.lighting.sdk.bean.AreaBean
import com.tuya.smart.lighting.sdk.bean.AreaDeviceSummary
import com.tuya.smart.lighting.sdk.identity.IdentityCacheManager
import com.tuya.smart.multileveldialog.api.OnMultiDeviceChooseListener
import com.tuya.smart.multileveldialog.api.OnMultiLevelChooseListener
import com.tuya.smart.uispecs.component.SwipeToLoadLayout
import com.tuya.smart.uispecs.component.swipetoloadlayout.OnRefreshListener

import unnamed.AreaSelectDialog
import unnamed.DeviceFeatureGate
import unnamed.DeviceFreshData
import unnamed.DeviceListAdapter2
import unnamed.DeviceListManager
import unnamed.DeviceListPresenter3
import unnamed.DeviceTypeChooseDialog
import unnamed.ItemDecorationUtils
import unnamed.LightingProjectManager
import unnamed.R
import unnamed.ToastUtils
import unnamed.UrlRouter
import unnamed.setBatchEditEnable

/**
 * 设备列表 Fragment
 */
class DeviceListFragment : Fragment(), IDeviceListView, IDeviceOperationView, IDeviceAdapterClickListener {

    /**
     * Read from the arguments in onAttach; it must be set before the lazy presenter and area cache
     * below are first touched, because both capture it on first access.
     */
    private var currentAreaId = 0L

    /**
     * In choose mode row clicks open no operation dialog, the type filter bar is hidden and the
     * select bar can be shown.
     */
    private var isChooseMode = false
    private var deviceAdapter: DeviceListAdapter2? = null

    private var chooseTypeDialog: AreaSelectDialog? = null
    private var recyclerView: RecyclerView? = null

    /**
     * Lazy so the string is resolved only once a context exists; it is the plain label of both
     * next buttons, with a count appended when devices are checked.
     */
    private val next: String by lazy { requireContext().getString(R.string.go_next) }

    /**
     * True means the next press of the select-all icon checks every row; the flag flips after each
     * press and is set back to true by resetSelectAllState.
     */
    private var isSelectAll = true
    /**
     * Only the initial list handed to the adapter; later changes go through the adapter's replace,
     * append, update and remove methods.
     */
    private var deviceItems = arrayListOf<DeviceListWrapperBean>()
    /**
     * When a single device id was passed in, onDeviceChecked keeps at most one entry here, and the
     * next button returns the first one.
     */
    private var selectedDeviceIds = arrayListOf<String>()
    /**
     * Built on first access with the area id, this fragment as both view interfaces, and the
     * context; in the normal flow onViewCreated is that first access, after onAttach has set
     * currentAreaId.
     */
    private val deviceListPresent: DeviceListPresenter3 by lazy { DeviceListPresenter3(currentAreaId, this, this, requireContext()) }
    /**
     * Resolved once from the SDK area cache for the current project and area; isCommercialRoom
     * reads roomSource from it.
     */
    private val currentAreaBeanCache: AreaBean? by lazy {
        TuyaCommercialLightingArea.newAreaInstance(
            LightingProjectManager.getInstance().b(), currentAreaId
        ).currentAreaBeanCache
    }
    /**
     * Id of the summary last chosen in the type dialog, handed back to that dialog when it is
     * opened again.
     */
    private var selectedSummaryId = ""

    private var currentTag = ""
    private var currentTitle = ""
    private var currentDeviceId = ""
    /**
     * The argument keys written by newInstance must match the keys read in onAttach.
     */
    companion object {
        /**
         * @param areaId 当前区域id
         * @param tag 设备筛选条件
         */
        @JvmStatic
        fun newInstance(
            areaId: Long,
            tag: String,
            devId: String,
            isChoose: Boolean,
            chooseTitle: String
        ) = DeviceListFragment().apply {
            arguments = Bundle().apply {
                putLong("CURRENT_AREA_ID", areaId)
                putBoolean("IS_CHOOSE", isChoose)
                putString("CURRENT_TAG", tag)
                putString("CURRENT_TITLE_NAME", chooseTitle)
                putString("CURRENT_DEVICE_ID", devId)

            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Without arguments every field keeps its default: area 0, no choose mode, and empty tag,
        // device id and title; initViews then replaces the empty title.
        arguments?.let {
            currentAreaId = it.getLong("CURRENT_AREA_ID")
            isChooseMode = it.getBoolean("IS_CHOOSE", false)
            currentTag = it.getString("CURRENT_TAG", "")
            currentDeviceId = it.getString("CURRENT_DEVICE_ID", "")
            // The all_dev default applies only when the key is absent; newInstance always stores a
            // non-null title, so an empty title passed there stays empty until initViews swaps in
            // the all-devices string.
            currentTitle =
                it.getString("CURRENT_TITLE_NAME", resources.getString(R.string.all_dev))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_device_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        // The selection is cleared before the first load so no stale ids survive into the new
        // rows.
        selectedDeviceIds.clear()
        deviceListPresent.devicePanel?.loadDeviceList(currentDeviceId, currentTag, true)
    }

    /**
     * Clears the selection first, because the reloaded rows may no longer hold the checked ids;
     * swipe refresh passes false here, the other callers pass true.
     */
    fun refreshDevices(loadAll: Boolean) {
        selectedDeviceIds.clear()
        deviceListPresent.devicePanel?.loadDeviceList(currentDeviceId, currentTag, loadAll)
    }

    /**
     * Drops the type filter by emptying the tag and restoring the all-devices title, then reloads
     * with false.
     */
    fun resetToAllDevices() {
        currentTag = ""
        currentTitle = resources.getString(R.string.config_nearby_device_all)
        selectedDeviceIds.clear()
        deviceListPresent.devicePanel?.loadDeviceList(currentDeviceId, currentTag, false)
    }

    /**
     * Reloads only when the presenter's needsRefresh flag is set, then clears the flag so later
     * resumes do not reload again.
     */
    override fun onResume() {
        super.onResume()
        if (deviceListPresent.needsRefresh) {
            refreshDevices(true)
            deviceListPresent.needsRefresh = false
        }
    }

    private fun initViews() {
        if (currentTitle.isEmpty()) {
            currentTitle = resources.getString(R.string.config_nearby_device_all)
        }
        // Hiding the filter bar keeps the tag passed in fixed for the whole choose session.
        if (isChooseMode) {
            requireView().findViewById<RelativeLayout>(R.id.ll_choose_type).visibility = View.GONE
        }
        // 设置管理入口
        requireView().findViewById<ImageView>(R.id.iv_dev_management).setOnClickListener { ViewTrackerAgent.onClick(it)
            launchManagementPage()
        }
        requireView().findViewById<TextView>(R.id.tv_device_list_choose_type).setOnClickListener { ViewTrackerAgent.onClick(it)
            deviceListPresent.operationPresenter?.loadDeviceSummary()
        }
        requireView().findViewById<ImageView>(R.id.iv_device_list_choose_type_icon).setOnClickListener { ViewTrackerAgent.onClick(it)
            deviceListPresent.operationPresenter?.loadDeviceSummary()
        }
        // The list view is created in code; further down it is both added to the swipe layout and
        // set as that layout's target view.
        recyclerView = RecyclerView(requireContext())
        deviceAdapter = DeviceListAdapter2(requireContext(), isChooseMode, !currentDeviceId.isEmpty(), deviceItems, this)
        recyclerView?.addItemDecoration(ItemDecorationUtils.create(requireContext(),0, requireContext().resources.getDimension(
            R.dimen.dp_12).toInt()))
        recyclerView?.layoutManager = LinearLayoutManager(requireContext())
        recyclerView?.adapter = deviceAdapter
        recyclerView?.layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
        recyclerView?.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
        // Row clicks open the operation dialog only outside choose mode.
        deviceAdapter?.setListener { position, item ->
            if (!isChooseMode) {
                showDeviceOperations(position, item)
            }
        }
        // Paging: when scrolling settles and the last visible position plus one equals the item
        // count, the next page is requested. With 20 items and last visible index 19, 20 equals 20
        // and a load starts; with index 18, 19 differs and nothing happens.
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 滑动到列表末尾时加载更多
                    val layoutManager: RecyclerView.LayoutManager? = recyclerView.layoutManager
                    if (layoutManager is LinearLayoutManager) {
                        val lastItemPosition = layoutManager.findLastVisibleItemPosition() + 1
                        val itemCount = deviceAdapter!!.itemCount
                        if (lastItemPosition == itemCount) {
                            deviceListPresent.devicePanel?.loadDeviceWrappers(currentDeviceId, currentTag)
                        }
                    }
                }
            }
        })

        requireView().findViewById<SwipeToLoadLayout>(R.id.swipe_layout_device_list).addView(recyclerView)
        requireView().findViewById<SwipeToLoadLayout>(R.id.swipe_layout_device_list).setTargetView(recyclerView)
        // Both bottom bars depend on roomSource 2. Choose mode shows the select bar; otherwise the
        // next bar stays visible only when the identity cache contains the NON_ASSIGN_ACTION code.
        if (isCommercialRoom()) {
            if (isChooseMode) {
                requireView().findViewById<RelativeLayout>(R.id.rl_dev_list_homepage_choose).visibility =
                    View.VISIBLE
            } else {
                requireView().findViewById<RelativeLayout>(R.id.rl_dev_list_homepage).visibility =
                    View.VISIBLE
                val isPhysicalComb: Boolean = IdentityCacheManager.getInstance().isContainsCode("NON_ASSIGN_ACTION")
                requireView().findViewById<RelativeLayout>(R.id.rl_dev_list_homepage).visibility = if (isPhysicalComb) View.VISIBLE else View.GONE
            }
        }
        // With a single device id this overrides the choices above: the next bar is shown, dimmed
        // to 0.5 with the plain label, and the select bar is hidden; onDeviceChecked brightens it
        // once a device is checked.
        if (!currentDeviceId.isEmpty()) {
            requireView().findViewById<RelativeLayout>(R.id.rl_dev_list_homepage).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.rv_dev_list_homepage_next).alpha = 0.5f
            requireView().findViewById<TextView>(R.id.rv_dev_list_homepage_next).text = next
            requireView().findViewById<RelativeLayout>(R.id.rl_dev_list_homepage_choose).visibility = View.GONE

        }

        // With a device id, nothing happens until a device is checked; then the first checked id
        // goes back as extra_device_id with result -1, the value of Activity.RESULT_OK, and the
        // host activity finishes. Without one, batch filtering opens for this area, tag and title.
        requireView().findViewById<TextView>(R.id.rv_dev_list_homepage_next).setOnClickListener { ViewTrackerAgent.onClick(it)

            if (!currentDeviceId.isEmpty()) {
                if (selectedDeviceIds.isNotEmpty()) {
                    val intent = Intent()
                    intent.putExtra("extra_device_id", selectedDeviceIds[0])
                    (requireContext() as Activity).setResult(-1, intent)
                    (requireContext() as Activity).finish()
                }
            } else {
                DeviceBatchFiltrateActivity.start(
                    requireContext(),
                    currentAreaId,
                    currentTag, "",
                    currentTitle,
                    10001
                )
            }

        }
        // The select bar's next button starts dimmed because nothing is checked yet.
        requireView().findViewById<TextView>(R.id.tv_dev_list_homepage_next_choose).alpha = 0.5f
        // Example with 5 rows and isSelectAll true: the adapter checks all rows, the 5 ids are
        // copied, the label becomes the next text with (5) at full alpha and the flag flips to
        // false. The next press clears the ids, shows the plain dimmed label and sets the flag
        // back to true. With no rows the ids stay empty and the label stays dimmed.
        requireView().findViewById<ImageView>(R.id.iv_dev_list_homepage_choose).setOnClickListener { ViewTrackerAgent.onClick(it)
            deviceAdapter?.selectAll(isSelectAll)
            if (isSelectAll) {
                selectedDeviceIds.clear()
                deviceAdapter?.devices?.forEach { device ->
                    selectedDeviceIds.add(device.devId)
                }
                requireView().findViewById<ImageView>(R.id.iv_dev_list_homepage_choose).setImageResource(
                    R.drawable.dev_choose_area
                )
            } else {
                selectedDeviceIds.clear()
                requireView().findViewById<ImageView>(R.id.iv_dev_list_homepage_choose).setImageResource(
                    R.drawable.dev_unchoose_area
                )
            }
            if (!isSelectAll || selectedDeviceIds.size == 0) {
                requireView().findViewById<TextView>(R.id.tv_dev_list_homepage_next_choose).text = next
                requireView().findViewById<TextView>(R.id.tv_dev_list_homepage_next_choose).alpha = 0.5f

            } else {
                requireView().findViewById<TextView>(R.id.tv_dev_list_homepage_next_choose).alpha = 1.0f
                requireView().findViewById<TextView>(R.id.tv_dev_list_homepage_next_choose).text = next + "(" + selectedDeviceIds.size + ")"
            }
            isSelectAll = !isSelectAll
        }
//下一步，弹窗选择区域
        requireView().findViewById<TextView>(R.id.tv_dev_list_homepage_next_choose).setOnClickListener { ViewTrackerAgent.onClick(it)

            if (selectedDeviceIds.isNotEmpty()) {
                showAreaChooser()
            }
        }

        // setBackgroundColor: 设置刷新头部背景
        requireView().findViewById<View>(R.id.swipe_refresh_header)
            .setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.transparent))
        // setRefreshCompleteDelayDuration: 设置 刷新完成的回弹延迟
        requireView().findViewById<SwipeToLoadLayout>(R.id.swipe_layout_device_list).setRefreshCompleteDelayDuration(1000)
        // Pull to refresh reloads with false; showDeviceList and showError both stop the spinner
        // again.
        requireView().findViewById<SwipeToLoadLayout>(R.id.swipe_layout_device_list)
            .setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh() {
                    refreshDevices(false)
                }
            })
    }

    /**
     * Opens device management through the router with request code 123, the code onActivityResult
     * checks. The tag 10000_20000 is sent as an empty string and any other tag unchanged; source
     * carries the roomSource 2 check.
     */
    private fun launchManagementPage() {
        val bundle = Bundle()
        bundle.putLong("areaId", currentAreaId)
        bundle.putString("devId", currentDeviceId)
        bundle.putString("devTag", if (currentTag == "10000_20000") "" else currentTag)
        bundle.putBoolean("source", isCommercialRoom())
        UrlRouter.execute(
            UrlRouter.makeBuilder(
                activity, "lighting_device_management", bundle, 123)
        )
    }

    /**
     * Builds the area dialog from the current project's area list and keeps it in chooseTypeDialog
     * so onDevicesTransferred and dismissAreaChooser can close it.
     */
    private fun showAreaChooser() {
        val projectBean: ILightingProject = TuyaCommercialLightingProject.newProjectInstance(LightingProjectManager.getInstance().b())
        val allAreas = projectBean.areaListInProjectResponse
        chooseTypeDialog = AreaSelectDialog(requireActivity(),
            allAreas.list, 0, 0L, false, false,
            object : OnMultiLevelChooseListener {
                override fun onCancel() {}
                override fun onVerify(areaBean: SimpleAreaBean) {
                    // The filtering works on a copy, so selectedDeviceIds itself still holds any
                    // offline ids afterwards.
                    val currentList = arrayListOf<String>()
                    // 已勾选
                    currentList.addAll(selectedDeviceIds)
                    // Only ids whose device bean exists and is offline are dropped; ids with no
                    // bean are kept. With A online, B offline and C without a bean, A and C are
                    // sent to the transfer.
                    val iterator = currentList.iterator()
                    while (iterator.hasNext()) {
                        val deviceId = iterator.next()
                        val deviceBean = TuyaOSDevice.getDataInstance().getDeviceBean(deviceId)
                        if (deviceBean != null && !deviceBean.isOnline) {
                            iterator.remove()
                        }
                    }
                    deviceListPresent.operationPresenter?.transferDevicesToArea(
                        areaBean.areaId,
                        areaBean.name,
                        currentList
                    )
                }

            })
        chooseTypeDialog?.setCanceledOnTouchOutside(false)
        chooseTypeDialog?.show()
    }

    /**
     * Posts DeviceFreshData with false on the SDK event bus; showEmptyState posts the same event
     * with true.
     */
    fun postRefreshEvent() {
        EventBus.getDefault().post(DeviceFreshData(false))
    }

    /**
     * Returns at once when the fragment is detached. Otherwise it stops the refresh spinner, then
     * either shows the empty state or updates the management icon, writes the type count into the
     * title, shows the list and replaces the adapter rows.
     */
    override fun showDeviceList(deviceWrappers: List<DeviceListWrapperBean>?, choosedTypeNum: Int) {
        if (context == null) {
            return
        }

        val swipeLayout =
            view?.findViewById<SwipeToLoadLayout>(R.id.swipe_layout_device_list)

        swipeLayout?.setRefreshing(false)

        if (deviceWrappers.isNullOrEmpty()) {
            showEmptyState()
        } else {
            view?.findViewById<ImageView>(R.id.iv_dev_management)
                ?.setBatchEditEnable(currentTag, true, isCommercialRoom())
            updateChooseTypeTitle(choosedTypeNum)
            view?.findViewById<LinearLayout>(R.id.ll_device_list_empty_view)?.visibility = View.GONE
            view?.findViewById<LinearLayout>(R.id.ll_dev_list_homepage)?.visibility = View.VISIBLE
            deviceAdapter?.replaceDevices(deviceWrappers)
        }
        // The filter text and its icon tint are black while no tag is set, and take the select
        // color while a type filter is active.
        val newIcon: Drawable? = ContextCompat.getDrawable(
            requireContext(),
            R.drawable.uispecs_menu_name_more
        )
        val drawable= DrawableCompat.wrap(newIcon!!)
        if (currentTag.isEmpty()) {
            DrawableCompat.setTint(drawable, ContextCompat.getColor(requireContext(), R.color.black))
            view?.findViewById<TextView>(R.id.tv_device_list_choose_type)?.setTextColor(
                ContextCompat.getColor(requireContext(), R.color.black))
            view?.findViewById<ImageView>(R.id.iv_device_list_choose_type_icon)?.setImageDrawable(drawable)
        } else {
            DrawableCompat.setTint(drawable, ContextCompat.getColor(requireContext(), R.color.primary_button_select_color))
            view?.findViewById<TextView>(R.id.tv_device_list_choose_type)?.setTextColor(
                ContextCompat.getColor(requireContext(), R.color.primary_button_select_color))
            view?.findViewById<ImageView>(R.id.iv_device_list_choose_type_icon)?.setImageDrawable(drawable)
        }
        // Runs after both the empty and the filled case, so isSelectAll is true again and the
        // select bar shows no count.
        if (isChooseMode) {
            // 列表加载后重置全选状态
            resetSelectAllState()
        }
    }

    private fun updateChooseTypeTitle(choosedTypeNum: Int) {
        // With title All and 7 the text becomes All (7).
        view?.findViewById<TextView>(R.id.tv_device_list_choose_type)?.text = "$currentTitle ($choosedTypeNum)"
    }


    /**
     * Hides the list, shows the empty view, writes a count of 0 and clears the adapter. In choose
     * mode without a single device id it also posts DeviceFreshData(true) and finishes the host
     * activity, so an empty choose list closes the screen.
     */
    private fun showEmptyState() {
        view?.findViewById<ImageView>(R.id.iv_dev_management)?.setBatchEditEnable(currentTag, false, isChooseMode)
        view?.findViewById<LinearLayout>(R.id.ll_device_list_empty_view)?.visibility = View.VISIBLE
        view?.findViewById<TextView>(R.id.tv_device_list_choose_type)?.text = "$currentTitle (0)"
        view?.findViewById<LinearLayout>(R.id.ll_dev_list_homepage)?.visibility = View.GONE
        deviceAdapter?.replaceDevices(emptyList())
        if (isChooseMode && currentDeviceId.isNullOrEmpty()) {
            EventBus.getDefault().post(DeviceFreshData(true))
            (getContext() as Activity).finish()
        }
    }

    /**
     * Stops the spinner and shows the message as a toast; the rows on screen stay as they were.
     */
    override fun showError(errorMsg: String) {
        val swipeLayout =
            view?.findViewById<SwipeToLoadLayout>(R.id.swipe_layout_device_list)
        swipeLayout?.setRefreshing(false)
        ToastUtils.showToast(context, errorMsg)
    }

    /**
     * A null or empty page leaves the list unchanged.
     */
    override fun appendDeviceList(deviceWrappers: List<DeviceListWrapperBean>?) {
        if (!deviceWrappers.isNullOrEmpty()) {
            deviceAdapter?.appendDevices(deviceWrappers)
        }
    }

    /**
     * Routes through onDeviceRemoved so the empty state and title count stay in step.
     */
    override fun onDeviceDeleted(item: DeviceListWrapperBean) {
        onDeviceRemoved(item.devId)
    }

    /**
     * Choosing a type stores its id, tag and title, clears the selection, resets the select bar
     * label, alpha and icon, and reloads with true under the new tag; the following showDeviceList
     * resets isSelectAll in choose mode.
     */
    override fun showDeviceTypeChooser(result: List<AreaDeviceSummary>) {
        DeviceTypeChooseDialog(
            requireContext(),
            result,
            selectedSummaryId,
            object : OnMultiDeviceChooseListener {
                override fun onChoose(
                    type: AreaDeviceSummary, title: String, tag: String
                ) {
                    selectedSummaryId = type.id
                    currentTag = tag
                    currentTitle = title
                    selectedDeviceIds.clear()
                    requireView().findViewById<TextView>(R.id.tv_dev_list_homepage_next_choose).text = next
                    requireView().findViewById<TextView>(R.id.tv_dev_list_homepage_next_choose).alpha = 0.5f
                    requireView().findViewById<ImageView>(R.id.iv_dev_list_homepage_choose).setImageResource(
                        R.drawable.dev_unchoose_area
                    )
                    deviceListPresent.devicePanel?.loadDeviceList(currentDeviceId, currentTag, true)
                }

                override fun onCancel() {}
            }).show()
    }

    override fun onDeviceUpdated(current: DeviceListWrapperBean, tag: String) {
        deviceAdapter?.updateDevice(current, tag)
    }

    /**
     * 当前设备的开关状态变化时，替换对应位置的数据并局部刷新
     */
    override fun onDeviceSwitchChanged(current: DeviceListWrapperBean, position: Int) {
        val items = deviceAdapter?.devices
        if (items.isNullOrEmpty()) return
        // The new data is applied only when the row at this position still holds this device;
        // the payload lets the adapter redraw only the switch.
        if (position in items.indices && items[position].devId == current.devId) {
            items[position] = current
            deviceAdapter?.notifyItemChanged(position, "tag_switch")
        }
    }

    /**
     * 刷新整个设备列表
     */
    override fun refreshAfterDeviceChanged(current: DeviceListWrapperBean, position: Int) {
        // Goes through refreshDevices, so the selection is cleared before the reload.
        refreshDevices(true)
    }

    /**
     * 移除设备，列表为空时显示空视图
     */
    override fun onDeviceRemoved(devId: String) {
        // The title count comes from the rows left: with 3 rows, removing one gives Title (2);
        // removing the last row switches to the empty state.
        deviceAdapter?.removeDevice(devId)
        if (deviceAdapter?.devices.isNullOrEmpty()) {
            showEmptyState()
        } else {
            updateChooseTypeTitle(deviceAdapter?.devices?.size ?: 0)
        }
    }

    /**
     * A null bean is ignored; otherwise removal is left to the operation presenter.
     */
    override fun onRemoveDeviceClick(bean: DeviceListWrapperBean?) {
        bean?.let { deviceListPresent.operationPresenter?.removeDevice(it) }
    }

    override fun onDeviceListChanged() {
        refreshDevices(true)
    }

    /**
     * Same guard as the switch update: the position must be in range and still hold this id. The
     * name is changed in place and the tag_rename payload asks the adapter for a partial redraw.
     */
    override fun onDeviceRenamed(devId: String, position: Int, newName: String) {
        val items = deviceAdapter?.devices
        if (items.isNullOrEmpty()) return
        if (position in items.indices && items[position].devId == devId) {
            items[position].deviceName = newName
            deviceAdapter?.notifyItemChanged(position, "tag_rename")
        }
    }

    /**
     * Resets the next label and the select icon, reloads and closes the area dialog; in choose
     * mode the reload's showDeviceList resets the remaining select state.
     */
    override fun onDevicesTransferred() {
        requireView().findViewById<TextView>(R.id.tv_dev_list_homepage_next_choose).text = next
        requireView().findViewById<ImageView>(R.id.iv_dev_list_homepage_choose).setImageResource(
            R.drawable.dev_unchoose_area
        )
        refreshDevices(true)
        chooseTypeDialog?.dismiss()
    }

    override fun dismissAreaChooser() {
        chooseTypeDialog?.dismiss()
    }

    override fun onDeviceClick(devId: String, position: Int) {
        deviceListPresent.devicePanel?.openPanel(devId, position)
    }

    /**
     * With a single device id a check replaces the whole selection, so at most one id is held;
     * otherwise ids are added and unchecked ones removed.
     */
    override fun onDeviceChecked(devId: String, position: Int, isChecked: Boolean) {
        if (isChecked) {
            if (!currentDeviceId.isNullOrEmpty()) {
                selectedDeviceIds.clear()
                selectedDeviceIds.add(devId)
            } else {
                selectedDeviceIds.add(devId)
            }
        } else {
            selectedDeviceIds.remove(devId)
        }

        val nextBase = requireContext().getString(R.string.go_next)

        // 检查是否全选
        val totalCount = selectedDeviceIds.size
        // Example with 4 rows: 4 checked shows the chosen icon and the next label with (4) at full
        // alpha; unchecking one shows the unchosen icon and (3); at 0 the button dims to 0.5, as
        // does the single-device next button when a device id was passed.
        val devicesList = deviceAdapter?.devices
        if (deviceAdapter != null && devicesList != null && totalCount == devicesList.size) {
            requireView().findViewById<ImageView>(R.id.iv_dev_list_homepage_choose).setImageResource(
                R.drawable.dev_choose_area
            )
        } else {
            requireView().findViewById<ImageView>(R.id.iv_dev_list_homepage_choose).setImageResource(
                R.drawable.dev_unchoose_area
            )
        }
        // 更新按钮文字和状态包含选中数量
        requireView().findViewById<TextView>(R.id.tv_dev_list_homepage_next_choose).text = "$nextBase($totalCount)"
        if (totalCount == 0) {
            requireView().findViewById<TextView>(R.id.tv_dev_list_homepage_next_choose).alpha = 0.5f
            if (!currentDeviceId.isNullOrEmpty()) {
                requireView().findViewById<TextView>(R.id.rv_dev_list_homepage_next).alpha = 0.5f
            }
        } else {
            requireView().findViewById<TextView>(R.id.tv_dev_list_homepage_next_choose).alpha = 1.0f
            if (!currentDeviceId.isNullOrEmpty()) {
                requireView().findViewById<TextView>(R.id.rv_dev_list_homepage_next).alpha = 1.0f
            }
        }
    }
    /** 重置全选数据、按钮状态 */
    private fun resetSelectAllState() {
        selectedDeviceIds.clear()
        isSelectAll = true
        requireView().findViewById<TextView>(R.id.tv_dev_list_homepage_next_choose).text = next
        requireView().findViewById<TextView>(R.id.tv_dev_list_homepage_next_choose).alpha = 0.5f
        requireView().findViewById<ImageView>(R.id.iv_dev_list_homepage_choose)
            .setImageResource(R.drawable.dev_unchoose_area)
    }

    /**
     * Switch taps go to the device panel with the raw op value unchanged.
     */
    override fun onDeviceSwitchClick(devId: String, op: Int) {
        deviceListPresent.devicePanel?.updateDeviceSwitch(devId, op)
    }

    override fun onAddToGroupClick(devId: String, type: Int) {
        deviceListPresent.operationPresenter?.putDeviceInGroup(devId, type)
    }

    /**
     * The presenter is released together with the fragment, not with its view.
     */
    override fun onDestroy() {
        super.onDestroy()
        deviceListPresent.onDestroy()
    }

    /**
     * Only results from the management page, request 123, with result -1 count.
     * CUSTOM_REFRESH_ACTION reloads through the presenter with true; CUSTOM_RELOAD_ACTION puts the
     * rows from DeviceListManager straight into the adapter without clearing the selection. Any
     * other action, or no data, is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 123 && resultCode == -1) {
            data?.action?.let { action ->
                when (action) {
                    "CUSTOM_REFRESH_ACTION" -> {
                        deviceListPresent.devicePanel?.loadDeviceList(currentDeviceId, currentTag, true)
                    }
                    "CUSTOM_RELOAD_ACTION" -> {
                        deviceAdapter?.replaceDevices(DeviceListManager.getDevices())
                    }
                }
            }
        }
    }

    /**
     * 显示设备操作面板
     * 修改、删除、排序均不支持时不弹出
     */
    fun showDeviceOperations(position: Int, deviceListWrapperBean: DeviceListWrapperBean) {
        if (!DeviceFeatureGate.isSubInfoEditSupported()
            && !DeviceFeatureGate.isDeleteSupported()
            && !DeviceFeatureGate.canSort(currentTag, isCommercialRoom())
        ) {
            return
        }

        // The dialog gets the same three flags checked above, so it offers only the enabled items;
        // batch edit opens the same management page as the toolbar icon.
        val dialog = DeviceOperationDialog(
            requireContext(),
            DeviceFeatureGate.isSubInfoEditSupported(),
            DeviceFeatureGate.isDeleteSupported(),
            DeviceFeatureGate.canSort(currentTag, isCommercialRoom()),
            object : DeviceOperationDialog.OnItemClickListener {
                override fun onRenameClick() {
                    deviceListPresent.devicePanel?.showRenameDialog(deviceListWrapperBean.devId, position, deviceListWrapperBean.deviceName)
                }

                override fun onDeleteClick() {
                    deviceListPresent.devicePanel?.confirmRemoveDevice(deviceListWrapperBean)
                }

                override fun onBatchEditClick() {
                    launchManagementPage()
                }
            })
        dialog.show()
    }

    /**
     * 当前区域的 roomSource 是否为 2
     */
    fun isCommercialRoom(): Boolean {
        // A null area cache gives false.
        return currentAreaBeanCache?.roomSource == 2
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
