/*
 * The activity is its own list view and management view. DeviceListPresenter2 exposes a list
 * presenter and a management presenter, both nullable, and every call goes through them with ?. so
 * an absent one makes the call do nothing. Rows live only in DeviceListAdapter's data list, which
 * the view callbacks edit directly and then announce by index or payload tag. The changed flag
 * collects renames and successful deletes so closing can ask for a reload, while a saved sort ends
 * through refreshDeviceList instead.
 */
package com.tuya.smart.lighting.homepage.device.management.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.lighting.bean.DeviceListWrapperBean
import com.tuya.smart.lighting.homepage.device.base.IDeviceListView
import com.tuya.smart.lighting.homepage.device.base.IDeviceManagementView
import unnamed.BaseActivity
import unnamed.DeviceFeatureGate
import unnamed.DeviceListAdapter
import unnamed.DeviceListPresenter2
import unnamed.R
import unnamed.ToastUtils

/**
 * Batch edit of an area's devices (route "lighting_device_management", extra "bundle" with areaId,
 * devId, devTag): choose rows, move them to the top, delete them after confirming, rename one by its
 * name, and save the new order. Returns RESULT_OK with CUSTOM_REFRESH_ACTION after a sort, or
 * CUSTOM_RELOAD_ACTION after a rename or delete, to the device list that opened it.
 */
class DeviceManagementActivity : BaseActivity(), IDeviceListView, IDeviceManagementView {

    private lateinit var presenter: DeviceListPresenter2
    private lateinit var adapter: DeviceListAdapter
    private lateinit var moveView: TextView
    private lateinit var deleteView: TextView
    private var devId = ""
    private var devTag = ""
    /**
     * Set by a rename, or by a delete that removed at least one device. It makes saveAndFinish
     * return CUSTOM_RELOAD_ACTION.
     */
    private var changed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.lighting_homepage_activity_device_management)
        initToolbar()
        setTitle(getString(R.string.ty_lamp_batch_edit))
        // The back icon, the finish button and onBackPressed all go through saveAndFinish, so no
        // exit skips the sort or the result.
        setDisplayLeftFirstIcon { saveAndFinish() }
        setDisplayRightRedSave { saveAndFinish() }.setText(R.string.finish)

        // A missing bundle becomes an empty one: areaId then falls back to -1, and devId and
        // devTag to empty strings.
        val bundle = intent.getBundleExtra("bundle") ?: Bundle()
        devId = bundle.getString("devId") ?: ""
        devTag = bundle.getString("devTag") ?: ""

        adapter = DeviceListAdapter(this, ArrayList())
        val list = findViewById<RecyclerView>(R.id.rv_device_management)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        // Listeners are set each time a row attaches, and the position is read at click time, so
        // recycled rows report their current index. A row without a position yields -1, which
        // getOrNull turns into no action.
        list.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
                view.setOnClickListener { onRowClick(list.getChildAdapterPosition(view)) }
                view.findViewById<View>(R.id.lighting_home_device_list_name).setOnClickListener {
                    onNameClick(list.getChildAdapterPosition(view))
                }
            }

            override fun onChildViewDetachedFromWindow(view: View) {}
        })
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                val last = (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                // Asks for the next page once scrolling stops with the last row shown. With 20
                // rows, a last visible index of 19 gives 19 + 1 == 20.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && last + 1 == adapter.itemCount) {
                    presenter.listPresenter?.loadDeviceWrappers(devId, devTag)
                }
            }
        })

        moveView = findViewById(R.id.tv_move)
        deleteView = findViewById(R.id.tv_delete)
        // Sends the current rows; the presenter answers through refreshDevices with the chosen
        // rows first.
        moveView.setOnClickListener { presenter.managementPresenter?.refreshSelection(adapter.getData()) }
        // The list presenter's confirmation answers through onRemoveDeviceClick.
        deleteView.setOnClickListener { presenter.listPresenter?.confirmRemoveDevice(null) }

        // Built after the listeners above exist. They read presenter only when a click or scroll
        // happens, by which time it is set.
        presenter = DeviceListPresenter2(bundle.getLong("areaId", -1L), this, this, this)
        presenter.listPresenter?.loadDeviceList(devId, devTag, true)
    }

    private fun onRowClick(position: Int) {
        val item = adapter.getData().getOrNull(position) ?: return
        if (presenter.managementPresenter?.toggleSelection(item) == true) {
            adapter.notifyItemChanged(position, "tag_choose")
        }
    }

    private fun onNameClick(position: Int) {
        val item = adapter.getData().getOrNull(position) ?: return
        // Without sub-info editing, a tap on the name acts like a tap on the row and toggles
        // selection.
        if (!DeviceFeatureGate.isSubInfoEditSupported()) {
            onRowClick(position)
            return
        }
        // A device without a name gets an empty string. The new name comes back through
        // onDeviceRenamed.
        presenter.listPresenter?.showRenameDialog(item.devId, position, item.deviceName ?: "")
    }

    /** Sends the new order when rows were moved, else closes with what changed. */
    private fun saveAndFinish() {
        val management = presenter.managementPresenter
        // Sorting needs a selection and at least 2 rows. The page then stays open until the
        // presenter answers through refreshDevices or refreshDeviceList.
        if (management != null && management.hasSelection() && adapter.itemCount > 1) {
            management.sortDevices(ArrayList(adapter.getData()))
            return
        }
        // With nothing changed no result is set, so the caller sees RESULT_CANCELED.
        if (changed) {
            setResult(Activity.RESULT_OK, Intent("CUSTOM_RELOAD_ACTION"))
        }
        finish()
    }

    override fun onBackPressed() {
        saveAndFinish()
    }

    // IDeviceListView

    override fun showDeviceList(deviceWrappers: List<DeviceListWrapperBean>?, choosedTypeNum: Int) {
        // Copies into a new list, since appendDeviceList and onDeviceRemoved edit the adapter's
        // list in place.
        adapter.setDevices(ArrayList(deviceWrappers ?: emptyList()))
    }

    override fun appendDeviceList(deviceWrappers: List<DeviceListWrapperBean>?) {
        if (deviceWrappers.isNullOrEmpty()) return
        // start is taken before adding. With 20 rows and a page of 10, rows 20 to 29 are
        // announced.
        val start = adapter.itemCount
        adapter.getData().addAll(deviceWrappers)
        adapter.notifyItemRangeInserted(start, deviceWrappers.size)
    }

    override fun showError(errorMsg: String) {
        ToastUtils.showToast(this, errorMsg)
    }

    override fun onDeviceUpdated(current: DeviceListWrapperBean, tag: String) {
        adapter.updateDevice(current, tag)
    }

    override fun onDeviceSwitchChanged(current: DeviceListWrapperBean, position: Int) {
        // position is not used here; the row is found by the adapter from current, with the switch
        // payload.
        adapter.updateDevice(current, "tag_switch")
    }

    override fun onDeviceRenamed(devId: String, position: Int, newName: String) {
        // Looks the row up by devId rather than trusting position, because rows may have moved or
        // gone since the dialog opened. An unknown id is ignored.
        val index = adapter.getData().indexOfFirst { it.devId == devId }
        if (index < 0) return
        adapter.getData()[index].deviceName = newName
        adapter.notifyItemChanged(index, "tag_rename")
        changed = true
    }

    override fun onDeviceRemoved(devId: String) {
        val index = adapter.getData().indexOfFirst { it.devId == devId }
        // changed is set only when a row was actually dropped.
        if (index < 0) return
        adapter.getData().removeAt(index)
        adapter.notifyItemRemoved(index)
        changed = true
    }

    override fun onDeviceListChanged() {
        // Reloads the first page without the loading indicator.
        presenter.listPresenter?.loadDeviceList(devId, devTag, false)
    }

    override fun onRemoveDeviceClick(bean: DeviceListWrapperBean?) {
        presenter.managementPresenter?.removeSelectedDevices()
    }

    // IDeviceManagementView

    override fun refreshDevices(unSelected: List<DeviceListWrapperBean>, selected: List<DeviceListWrapperBean>) {
        // Builds a fresh list with selected rows ahead of the rest, then scrolls to the top so the
        // moved rows are in view.
        adapter.setDevices(selected + unSelected)
        findViewById<RecyclerView>(R.id.rv_device_management).scrollToPosition(0)
    }

    override fun showDevices(devices: List<DeviceListWrapperBean>, refresh: Boolean) {
        adapter.setDevices(ArrayList(devices))
    }

    override fun showRemoveResult(successCount: Int, errorCount: Int) {
        // Example: 3 removed and 1 failed shows 3 and 1 and marks the page changed. With 0
        // successes, changed keeps its old value. The selection is cleared before the list is
        // fetched again.
        ToastUtils.showToast(this, getString(R.string.lighting_remove_result, successCount, errorCount))
        if (successCount > 0) changed = true
        presenter.managementPresenter?.clearSelection()
        presenter.managementPresenter?.refreshDeviceList()
    }

    /** The order was saved (or there was nothing to order): the caller reloads from the cloud. */
    override fun refreshDeviceList() {
        setResult(Activity.RESULT_OK, Intent("CUSTOM_REFRESH_ACTION"))
        finish()
    }

    override fun showError(errorCode: String?, errorMessage: String?) {
        // Falls back to the error code when the message is null.
        ToastUtils.showToast(this, errorMessage ?: errorCode)
    }

    override fun setDeleteEnabled(enabled: Boolean) {
        deleteView.isEnabled = enabled
    }

    override fun setMoveEnabled(enabled: Boolean) {
        moveView.isEnabled = enabled
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroy()
    }
}
