/*
 * Shows a checkable list of connected lighting devices built from LightingDataCache, lets the user
 * pick some or all of them, and hands the picked device IDs with an area id and name to
 * ConnectedDevicesPresenter.transferDevices. allDevices holds the rows and chosenDevices the
 * picked subset; chooseAll and the counter label on the next button are kept in step with their
 * sizes. Arguments are read in onAttach, so onCreate can pick the button text and initViews the
 * starting mode. While continueUploading is true, the next button acts as a stop button, and a
 * one-minute timer ends that mode. The presenter reports back through the IConnectedDevicesView
 * methods, and device updates from statusListener refresh single rows.
 */
package com.tuya.smart.transfer.lighting

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.commonbiz.api.AbsDeviceService
import com.tuya.smart.commonbiz.api.OnDeviceStatusListener
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.bean.SimpleAreaBean
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK
import com.tuya.smart.multileveldialog.api.OnMultiLevelChooseListener
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import unnamed.AreaSelectDialog
import unnamed.ConnectedDeviceBean
import unnamed.ConnectedDevicesAdapter
import unnamed.ConnectedDevicesPresenter
import unnamed.LightingDataCache
import unnamed.LightingProjectManager
import unnamed.R
import unnamed.ServiceManager
import unnamed.UrlRouter

class ConnectedDevicesFragment : Fragment(), IConnectedDeviceClickListener, IConnectedDevicesView {

    /**
     * Starts from the fragment arguments and is copied into each row's isAllChosen; set true only
     * when every row is chosen, and cleared when any row is unchecked or the selection is reset.
     */
    private var chooseAll: Boolean = false
    private var adapter: ConnectedDevicesAdapter? = null
    /**
     * Set in onCreate and used as the prefix of the counter label, e.g. with three devices chosen
     * the button reads the go_next text followed by "(3)".
     */
    private lateinit var nextText: String
    private var areaDialog: AreaSelectDialog? = null
    private var successListener: ISetAreaSuccessDevices? = null
    /**
     * While true, the next button stops loading instead of transferring, rows are built as not
     * checkable, and onItemCheckChanged leaves the counter label alone.
     */
    private var continueUploading: Boolean = false
    private val handler: Handler = Handler(Looper.getMainLooper())
    private var loadingTimer: Timer? = null
    /**
     * Passed to the adapter's constructor and searched by findDatum; iteration runs over a
     * snapshot, so clears and additions elsewhere do not disturb a search in progress.
     */
    private val allDevices = CopyOnWriteArrayList<ConnectedDeviceBean>()
    /**
     * The contains check in onItemCheckChanged keeps a row from being added twice, so its size can
     * be compared with allDevices to detect a full selection.
     */
    private val chosenDevices = ArrayList<ConnectedDeviceBean>()
    /**
     * -1 means no fixed area: the next button asks the presenter for areas so the user can choose
     * one; any other value sends devices straight to this area.
     */
    private var areaId = -1L
    /**
     * Created on first use, which comes from click handlers, dialog callbacks or onDestroy, all
     * while the fragment is attached and context is set.
     */
    private val presenter by lazy(LazyThreadSafetyMode.NONE) {
        ConnectedDevicesPresenter(context, this)
    }
    private val deviceService by lazy(LazyThreadSafetyMode.NONE) {
        ServiceManager.getInstance().findService<AbsDeviceService>(AbsDeviceService::class.java.name)
    }

    /**
     * Each callback re-reads the device into its allDevices row at once through findDatum, then
     * asks the adapter to redraw that row 300 ms later on the main thread; an unknown devId yields
     * null and nothing is redrawn. Pending redraws are dropped in onDestroy.
     */
    private val statusListener = object : OnDeviceStatusListener {
        override fun onDpUpdate(devId: String?, dpStr: String?) {
            val info = findDatum(devId)
            handler.postDelayed({
                info?.let {
                    adapter?.refreshItem(it)
                }
            }, 300L)
        }

        override fun onStatusChanged(devId: String?, online: Boolean) {
            val info = findDatum(devId)
            handler.postDelayed({
                info?.let {
                    adapter?.refreshItem(it)
                }
            }, 300L)
        }

        override fun onDevInfoUpdate(devId: String?) {
            val info = findDatum(devId)
            handler.postDelayed({
                info?.let {
                    adapter?.refreshItem(it)
                }
            }, 300L)
        }
    }

    /**
     * Runs before onCreate, so areaId is known when nextText is chosen; without arguments the
     * defaults are false, -1 and false.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        arguments?.let {
            chooseAll = it.getBoolean(CONNECT_DEVICES_CHOOSE_ALL, false)
            areaId = it.getLong(CONNECT_DEVICES_CHOOSE_AREA, -1L)
            continueUploading = it.getBoolean(IS_CONTINUE_UP_LOADING, false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With areaId -1 the button reads go_next (followed by picking an area); with a fixed area
        // it reads add.
        nextText = if (areaId == -1L) {
            resources.getString(R.string.go_next)
        } else {
            resources.getString(R.string.add)
        }
        allDevices.clear()
        // Sends the "meshAction" route with action "meshScan" through UrlRouter before the cached
        // device list is read.
        UrlRouter.createBuilder(
            requireContext(),
            "meshAction"
        ).param(
            "action",
            "meshScan"
        ).let {
            UrlRouter.execute(it)
        }
        // Rows are checkable only when not in the continue-uploading mode.
        val list = LightingDataCache.getDevices()!!.toDatums(!continueUploading)
        allDevices.addAll(list)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_connected_devices, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        // Hands statusListener to deviceService.a once views exist; onDestroy hands the same
        // listener to deviceService.b.
        deviceService.a(statusListener, null)
    }

    /**
     * Swaps the empty placeholder for the list and its bottom bar, or back; does nothing when the
     * view is gone.
     */
    fun setDeviceListVisible(isShow: Boolean) {
        val view = this.view ?: return
        if (isShow) {
            view.findViewById<View>(R.id.config_device_empty)?.visibility = View.GONE
            view.findViewById<RecyclerView>(R.id.config_connected_devices_fragment_rv)?.visibility =
                View.VISIBLE
            view.findViewById<RelativeLayout>(R.id.config_connected_devices_fragment_rl)?.visibility =
                View.VISIBLE
        } else {
            view.findViewById<View>(R.id.config_device_empty)?.visibility = View.VISIBLE
            view.findViewById<RecyclerView>(R.id.config_connected_devices_fragment_rv)?.visibility =
                View.GONE
            view.findViewById<RelativeLayout>(R.id.config_connected_devices_fragment_rl)?.visibility =
                View.GONE
        }
    }

    /**
     * true shows the progress bar, hides the choose-all icon, relabels both texts for loading and
     * re-arms the timeout; false cancels the timer, restores the labels with the current count and
     * reloads checkable rows from the cache into the adapter.
     */
    private fun setLoading(continueUploading: Boolean) {
        val view = this.view
        if (continueUploading) {
            view?.findViewById<ProgressBar>(R.id.pb)?.visibility = View.VISIBLE
            view?.findViewById<ImageView>(R.id.config_connected_devices_choose_all_iv)?.visibility =
                View.INVISIBLE
            view?.findViewById<TextView>(R.id.config_connected_devices_choose_all_tv)?.text =
                requireContext().resources.getString(R.string.ty_lighting_loading_device)
            view?.findViewById<TextView>(R.id.config_connected_devices_choose_next_tv)?.text =
                requireContext().resources.getString(R.string.ty_lighting_stop_loading)
            // Stop loading automatically after one minute
            loadingTimer?.cancel()
            loadingTimer = Timer()
            loadingTimer?.schedule(object : TimerTask() {
                // Runs on the Timer's own background thread, so the view changes are moved onto
                // the main dispatcher. The timer is cancelled when loading stops or the fragment
                // is destroyed, and the work is skipped if loading already ended or it is detached.
                override fun run() {
                    GlobalScope.launch (Dispatchers.Main){
                        if (!isAdded || !this@ConnectedDevicesFragment.continueUploading) return@launch
                        successListener?.onCancel()
                        this@ConnectedDevicesFragment.continueUploading = false
                        setLoading(this@ConnectedDevicesFragment.continueUploading)
                    }
                }
            }, 60000L)
        } else {
            loadingTimer?.cancel()
            view?.findViewById<ProgressBar>(R.id.pb)?.visibility = View.GONE
            view?.findViewById<ImageView>(R.id.config_connected_devices_choose_all_iv)?.visibility =
                View.VISIBLE
            view?.findViewById<TextView>(R.id.config_connected_devices_choose_all_tv)?.text =
                requireContext().resources.getString(R.string.dev_choose_all)
            view?.findViewById<TextView>(R.id.config_connected_devices_choose_next_tv)?.text =
                nextText + "(${chosenDevices.size})"
            // The adapter gets a freshly built list here; allDevices and chosenDevices are not
            // touched.
            val list = LightingDataCache.getDevices()!!.toDatums(true)
            adapter?.setData(list)
        }
    }

    /**
     * Wires the list to allDevices and sets up the three buttons; setLoading runs before the
     * choose-all icon is set, so in loading mode the icon is set but stays hidden.
     */
    private fun initViews() {
        val context = requireContext()
        val view = requireView()
        adapter =
            ConnectedDevicesAdapter(context, allDevices, this)
        view.findViewById<RecyclerView>(R.id.config_connected_devices_fragment_rv).layoutManager =
            LinearLayoutManager(requireContext())
        view.findViewById<RecyclerView>(R.id.config_connected_devices_fragment_rv).adapter =
            adapter
        setLoading(continueUploading)
        if (chooseAll) {
            view.findViewById<ImageView>(R.id.config_connected_devices_choose_all_iv)
                .setImageResource(R.drawable.transfer_dev_choose_area)
        } else {
            view.findViewById<ImageView>(R.id.config_connected_devices_choose_all_iv)
                .setImageResource(R.drawable.device_unchoose)
        }
        view.findViewById<ImageView>(R.id.config_connected_devices_choose_all_iv)
            .setOnClickListener(object : View.OnClickListener {

                override fun onClick(v: View) {
                    ViewTrackerAgent.onClick(v)
                    // Equal sizes mean everything is chosen, so the tap clears; otherwise it
                    // selects every row. Example: 5 devices with 3 chosen become 5 chosen and the
                    // label ends in "(5)". With no devices, 0 equals 0, so the tap only clears.
                    if (chosenDevices.size == allDevices.size) {
                        chosenDevices.clear()
                        chooseAll = false
                        adapter?.setAllChecked(false)
                        requireView().findViewById<TextView>(R.id.config_connected_devices_choose_next_tv).text =
                            nextText + "(0)"
                        requireView().findViewById<ImageView>(R.id.config_connected_devices_choose_all_iv)
                            .setImageResource(R.drawable.device_unchoose)
                    } else {
                        chosenDevices.clear()
                        chosenDevices.addAll(allDevices)
                        chooseAll = true
                        adapter?.setAllChecked(true)
                        requireView().findViewById<TextView>(R.id.config_connected_devices_choose_next_tv).text =
                            nextText + "(${chosenDevices.size})"
                        requireView().findViewById<ImageView>(R.id.config_connected_devices_choose_all_iv)
                            .setImageResource(R.drawable.transfer_dev_choose_area)
                    }
                }
            })
        view.findViewById<TextView>(R.id.config_connected_devices_choose_next_tv)
            .setOnClickListener(object : View.OnClickListener {

                override fun onClick(v: View) {
                    ViewTrackerAgent.onClick(v)
                    // In loading mode the button stops loading: the listener is told onCancel, the
                    // flag flips to false and setLoading(false) restores the labels, then the
                    // cached devices are loaded into the adapter once more.
                    if (continueUploading) {
                        successListener?.onCancel()
                        continueUploading = !continueUploading
                        setLoading(continueUploading)
                        val list = LightingDataCache.getDevices()!!.toDatums(true)
                        adapter?.setData(list)
                        return
                    }
                    // Nothing chosen means nothing to send, so the tap is ignored.
                    if (chosenDevices.size <= 0) {
                        return
                    }
                    // Without a fixed area the presenter is asked for areas; the chosen area
                    // reaches transferDevices through showAreaDialog with false as the last
                    // argument, while this branch passes true.
                    if (areaId == -1L) {
                        presenter.loadAreas()
                    } else {
                        val ids = mutableListOf<String>()
                        for (bean: ConnectedDeviceBean in chosenDevices) {
                            ids.add(bean.devId)
                        }
                        // The area name comes from the SDK's area cache and falls back to an empty
                        // string when no cached area bean is present.
                        val areaName: String =
                            TuyaLightingKitSDK.getInstance().newAreaInstance(
                                LightingProjectManager.getInstance().b(),
                                areaId
                            ).currentAreaBeanCache?.name ?: ""
                        presenter.transferDevices(areaId, areaName, ids, true)
                    }
                }
            })
        view.findViewById<Button>(R.id.bt_complete)?.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View) {
                ViewTrackerAgent.onClick(v)
                // Only forwards the tap to the success listener; no selection state changes.
                successListener?.onComplete()
            }
        })
    }

    /**
     * Replaces every row and drops the selection, so a previous choice never carries over to the
     * new list; allDevices and the adapter receive the same new list.
     */
    fun updateDevices(devices: List<DeviceBean>, isCheckable: Boolean) {
        chosenDevices.clear()
        allDevices.clear()
        chooseAll = false
        val list = devices.toDatums(isCheckable)
        allDevices.addAll(list)
        adapter?.setData(list)
        view?.findViewById<TextView>(R.id.config_connected_devices_choose_next_tv)?.text =
            nextText + "(0)"
        view?.findViewById<ImageView>(R.id.config_connected_devices_choose_all_iv)
            ?.setImageResource(R.drawable.device_unchoose)
    }

    /**
     * Without a listener, cancel, complete and transfer-success events are silently dropped.
     */
    fun setSuccessListener(listener: ISetAreaSuccessDevices) {
        successListener = listener
    }

    /** Lets the host turn the "next" action off once every device has an area. */
    fun setActionEnabled(enabled: Boolean) {
        view?.findViewById<TextView>(R.id.config_connected_devices_choose_next_tv)?.isEnabled = enabled
    }

    companion object {

        /**
         * Bundle keys written by newInstance and read back in onAttach.
         */
        private const val CONNECT_DEVICES_CHOOSE_ALL = "CONNECT_DEVICES_CHOOSE_ALL"
        private const val CONNECT_DEVICES_CHOOSE_AREA = "CONNECT_DEVICES_CHOOSE_AREA"
        private const val IS_CONTINUE_UP_LOADING = "IS_CONTINUE_UP_LOADING"

        /**
         * Creating the fragment through this method is what puts the arguments in place for
         * onAttach.
         */
        @JvmStatic
        fun newInstance(
            chooseAll: Boolean,
            areaId: Long,
            continueUploading: Boolean
        ): ConnectedDevicesFragment {
            val fragment = ConnectedDevicesFragment()
            val bundle = Bundle()
            bundle.putBoolean(CONNECT_DEVICES_CHOOSE_ALL, chooseAll)
            bundle.putLong(CONNECT_DEVICES_CHOOSE_AREA, areaId)
            bundle.putBoolean(IS_CONTINUE_UP_LOADING, continueUploading)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Each device is looked up again by devId in TuyaHomeSdk's data cache and skipped if missing,
     * so 3 inputs with one unknown id give 2 rows; an empty list gives an empty result.
     * isGroupJoined is true only for a join status of 0, and isSigMeshPending only for a SIG mesh
     * device with no communication id that is not SIG mesh Wi-Fi.
     */
    private fun List<DeviceBean>.toDatums(isCheckable: Boolean): List<ConnectedDeviceBean> {
        val list = mutableListOf<ConnectedDeviceBean>()
        if (isNotEmpty()) {
            for (bean: DeviceBean in this) {
                val deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(bean.devId)
                if (deviceBean != null) {
                    val keyLight = deviceService.a(deviceBean)
                    val infoBean = ConnectedDeviceBean()
                    infoBean.devId = deviceBean.devId
                    infoBean.name = deviceBean.name
                    infoBean.iconUrl = deviceBean.iconUrl
                    infoBean.isGroupJoined =
                        deviceBean.masterGroupJoinStatus != null && deviceBean.masterGroupJoinStatus == 0
                    infoBean.isOnline = deviceBean.isOnline
                    infoBean.isSigMeshPending =
                        deviceBean.isSigMesh && deviceBean.communicationId.isNullOrEmpty() && !deviceBean.isSigMeshWifi
                    infoBean.switchStatus = keyLight.switchStatus
                    infoBean.isAllChosen = chooseAll
                    infoBean.isCheckable = isCheckable
                    list.add(infoBean)
                }
            }
        }
        return list
    }

    /**
     * Unchecking removes the row and drops chooseAll; checking adds it once, and when the sizes
     * then match the icon switches to all chosen. Example: 4 devices with 3 chosen, checking the
     * fourth gives 4 == 4 and chooseAll becomes true.
     */
    override fun onItemCheckChanged(
        devBean: ConnectedDeviceBean,
        position: Int,
        isChecked: Boolean
    ) {
        if (!isChecked) {
            chosenDevices.remove(devBean)
            chooseAll = false
            requireView().findViewById<ImageView>(R.id.config_connected_devices_choose_all_iv)
                .setImageResource(R.drawable.device_unchoose)
        } else {
            if (!chosenDevices.contains(devBean)) {
                chosenDevices.add(devBean)
                if (chosenDevices.size == allDevices.size) {
                    chooseAll = true
                    requireView().findViewById<ImageView>(R.id.config_connected_devices_choose_all_iv)
                        .setImageResource(R.drawable.transfer_dev_choose_area)
                }
            }
        }
        if (!continueUploading) {
            requireView().findViewById<TextView>(R.id.config_connected_devices_choose_next_tv).text =
                nextText + "(${chosenDevices.size})"
        }
    }

    /**
     * Opens a rename dialog prefilled with the current name; on confirm the id and new name go to
     * the presenter, and the new name later reaches the adapter through onDeviceRenamed.
     */
    override fun onItemClick(devBean: ConnectedDeviceBean, position: Int) {
        FamilyDialogUtils.a(
            requireContext(),
            requireContext().resources.getString(R.string.ty_update_name),
            "",
            "",
            devBean.name,
            object : FamilyDialogUtils.SaveListener {
                override fun onCancel() {}

                override fun onConfirm(newName: String): Boolean {
                    presenter.renameDevice(devBean.devId, newName)
                    return true
                }
            })
    }

    /**
     * Reads the device's switch dps from the result of deviceService.a(deviceBean), passes the
     * devId and those dps to deviceService.a, then re-reads the row from the data cache and
     * redraws it at the given position right away.
     */
    override fun onItemAction(devBean: ConnectedDeviceBean, position: Int) {
        val deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devBean.devId)
        val keyLight = deviceService.a(deviceBean)
        val dps = keyLight.switchDpParseBean.dps
        deviceService.a(devBean.devId, dps, null)
        val newInfo = findDatum(devBean.devId)
        newInfo?.let {
            adapter?.refreshItem(newInfo, position)
        }
    }

    /**
     * Linear search over allDevices; the matching row is updated in place (isCheckable is kept)
     * and returned, and the return inside the inline lambda leaves the whole function. Returns
     * null when no row matches or the SDK no longer has the device.
     */
    private fun findDatum(devId: String?): ConnectedDeviceBean? {
        allDevices.forEachIndexed { _, item ->
            if (item.devId == devId) {
                val deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId)
                val keyLight = deviceService.a(deviceBean)
                if (deviceBean != null) {
                    item.devId = deviceBean.devId
                    item.name = deviceBean.name
                    item.iconUrl = deviceBean.iconUrl
                    item.isGroupJoined =
                        deviceBean.masterGroupJoinStatus != null && deviceBean.masterGroupJoinStatus == 0
                    item.isOnline = deviceBean.isOnline
                    item.isSigMeshPending =
                        deviceBean.isSigMesh && deviceBean.communicationId.isNullOrEmpty() && !deviceBean.isSigMeshWifi
                    item.switchStatus = keyLight.switchStatus
                    item.isAllChosen = chooseAll
                    return item
                }
            }
        }
        return null
    }

    /**
     * Stops the presenter, drops pending row redraws, cancels the loading timer and hands
     * statusListener to deviceService.b.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroy()
        handler.removeCallbacksAndMessages(null)
        loadingTimer?.cancel()
        deviceService.b(statusListener, null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The local areaId shadows the field, so the field stays -1 and later taps still ask the
     * presenter for areas.
     */
    override fun showAreaDialog(areas: List<SimpleAreaBean>) {
        areaDialog = AreaSelectDialog(requireContext(), areas, 0, 0L, false, false,
            object : OnMultiLevelChooseListener {
                override fun onVerify(simpleAreaBean: SimpleAreaBean) {
                    val devs = mutableListOf<String>()
                    for (bean: ConnectedDeviceBean in chosenDevices) {
                        devs.add(bean.devId)
                    }
                    val areaId = simpleAreaBean.areaId
                    val areaName = simpleAreaBean.name
                    presenter.transferDevices(areaId, areaName, devs, false)
                }

                override fun onCancel() {
                }
            })
        areaDialog?.setSelectable(false)
        areaDialog?.show()
    }

    /**
     * Dismisses any area dialog and returns the selection, label and choose-all icon to their
     * empty state.
     */
    override fun resetSelection() {
        areaDialog?.dismiss()
        chosenDevices.clear()
        chooseAll = false
        adapter?.setAllChecked(false)
        view?.findViewById<TextView>(R.id.config_connected_devices_choose_next_tv)?.text =
            nextText + "(0)"
        view?.findViewById<ImageView>(R.id.config_connected_devices_choose_all_iv)
            ?.setImageResource(R.drawable.device_unchoose)
    }

    /**
     * Only chosenDevices is cleared here; the rows' checked state, chooseAll, the counter label
     * and the icon keep their current values.
     */
    override fun onAreaTransferred(devIds: MutableList<String>, areaName: String) {
        areaDialog?.dismiss()
        successListener?.onSetAreaSuccess(devIds, areaName)
        chosenDevices.clear()
    }

    override fun onDeviceRenamed(newName: String, devId: String) {
        adapter?.updateName(newName, devId)
    }

    /**
     * Entry point for the host: chosen devices are sent to the fixed areaId with true as the last
     * argument, and with nothing chosen the hosting activity is finished instead.
     */
    fun transferChosenDevices() {
        val devs = mutableListOf<String>()
        for (bean: ConnectedDeviceBean in chosenDevices) {
            devs.add(bean.devId)
        }
        if (devs.isNotEmpty()) {
            val areaName: String =
                TuyaLightingKitSDK.getInstance().newAreaInstance(
                    LightingProjectManager.getInstance().b(),
                    areaId
                ).currentAreaCache.name
            presenter.transferDevices(areaId, areaName, devs, true)
        } else {
            (context as Activity).finish()
        }
    }
}
