/*
 * Shows a device list in a RecyclerView. Depending on the constructor flags, a tap either toggles
 * selection (single or multiple choice) or reports a plain device click. Full binds go through
 * bindDevice, while tagged payloads sent with notifyItemChanged redraw only the matching part of a
 * row. Each bind records the row's index in positionByDevId, and updateDevice reads that to patch
 * one device in place. The devices list is shared with the caller, and the update, remove, select,
 * replace and append methods edit it in place before asking for a redraw.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.lighting.bean.DeviceListWrapperBean
import com.tuya.smart.lighting.homepage.ui.view.IDeviceAdapterClickListener

class DeviceListAdapter2 constructor(
    private val context: Context,
    val selectable: Boolean,
    val singleChoice: Boolean,
    val devices: ArrayList<DeviceListWrapperBean>,
    val clickListener: IDeviceAdapterClickListener
) : RecyclerView.Adapter<DeviceViewHolder>() {

    /**
     * Maps devId to the index the row was last bound at. It is filled only during binding, so a
     * device that has never been shown is absent and updateDevice ignores it.
     */
    private val positionByDevId: HashMap<String, Int> = HashMap()

    /**
     * Optional long-press callback; while it is null, long presses are only reported to the
     * tracker and not consumed.
     */
    private var listener: ((Int, DeviceListWrapperBean) -> Unit)? = null

    fun setListener(listener: (Int, DeviceListWrapperBean) -> Unit) {
        this.listener = listener
    }

    /**
     * Replaces a device in place and redraws only the part named by tag; a device never bound, or
     * no longer in the list, is dropped.
     */
    fun updateDevice(current: DeviceListWrapperBean, tag: String) {
        //devices里面check是否还存在，不存在就丢弃
        if (devices.isNotEmpty() && positionByDevId.containsKey(current.devId)) {
            positionByDevId[current.devId]!!.apply {
                // Positions are cached at bind time and can go stale after removals, so an index
                // beyond the list, or one now holding another device, is looked up again.
                val index = if (this < devices.size && devices[this].devId == current.devId) this
                    else devices.indexOfFirst { it.devId == current.devId }
                // Index is -1 when the device has since left the list, in which case nothing is
                // written or redrawn.
                if (index >= 0) {
                    positionByDevId[current.devId] = index
                    devices[index] = current
                    // Passing tag as the payload sends the rebind to the partial branch of
                    // onBindViewHolder; for example, tag_online redraws only the online status.
                    notifyItemChanged(index, tag)
                }
            }
        }
    }

    fun selectAll(isAllSelect: Boolean) {
        if (devices.isNotEmpty()) {
            devices.forEach { it.isChoose = isAllSelect }
        }
        // Runs even on an empty list, so observers are always told to refresh.
        notifyDataSetChanged()
    }

    fun removeDevice(devId: String) {
        if (devices.isNotEmpty()) {
            val it = devices.iterator()
            while (it.hasNext()) {
                val next = it.next()
                if (next.devId == devId) {
                    it.remove()
                }
            }
        }
        positionByDevId.remove(devId)
        // Removal drops only the removed devId from positionByDevId, so every row is rebound to
        // refresh cached positions.
        notifyDataSetChanged()
    }

    override fun getItemCount() = devices.size

    /**
     * Payloads may hold several tags merged from successive notifyItemChanged calls. Each tag is
     * applied in order, and any tag not listed below falls back to a full bind.
     */
    override fun onBindViewHolder(holder: DeviceViewHolder, position: Int, payloads: List<Any>) {
        if (payloads.isEmpty()) {
            bindDevice(holder, position)
        } else {
            // Partial binds also refresh the cached index, so updateDevice keeps finding the row
            // after the list shifts.
            positionByDevId[devices[position].devId] = position
            val wrapperBean = devices[position]
            payloads.forEach {
                when (it) {
                    "tag_choose" -> {
                        holder.bindChoose(wrapperBean)
                    }

                    "tag_switch" -> {
                        holder.bindSwitch(wrapperBean)
                    }

                    "tag_rename" -> {
                        holder.bindName(wrapperBean)
                    }

                    "tag_online" -> {
                        holder.bindOnlineStatus(wrapperBean)
                    }

                    "tag_dps" -> {
                        // A data point change can alter both the switch state and the sensor
                        // readouts, so both are redrawn.
                        holder.bindSwitch(wrapperBean)
                        holder.bindSensorStatus(wrapperBean)
                    }

                    else -> {
                        bindDevice(holder, position)
                    }
                }
            }
        }
    }


    private fun bindDevice(holder: DeviceViewHolder, position: Int) {
        positionByDevId[devices[position].devId] = position
        val value = devices[position]
        holder.bindName(value)
        holder.bindSwitch(value)
        holder.bindChoose(value)
        holder.bindOnlineStatus(value)
        holder.bindError(value)
        holder.bindSensorStatus(value)
        if (selectable) {
            holder.bind(value)
        }
        holder.rootView.setOnClickListener { view ->
            ViewTrackerAgent.onClick(view)
            // In selectable mode a tap flips isChoose and reports the new state; otherwise it
            // reports a plain click.
            if (selectable) {
                devices[position].isChoose = !devices[position].isChoose
                // Single choice clears every other row and redraws all of them; multiple choice
                // redraws only this row's check mark.
                if (singleChoice) {
                    deselectOthers(position)
                } else {
                    notifyItemChanged(position, "tag_choose")
                }
                clickListener.onDeviceChecked(
                    devices[position].devId,
                    position,
                    devices[position].isChoose
                )
            } else {
                clickListener.onDeviceClick(devices[position].devId, position)
            }
        }
        holder.rootView.setOnLongClickListener { view ->
            listener?.also { cb ->
                cb(position, devices[position])
                ViewTrackerAgent.onLongClick(view)
                return@setOnLongClickListener true
            }
            ViewTrackerAgent.onLongClick(view)
            false
        }
        holder.switchView.setOnClickListener { view ->
            ViewTrackerAgent.onClick(view)
            clickListener.onDeviceSwitchClick(devices[position].devId, position)
        }
        holder.errorView.setOnClickListener { view ->
            ViewTrackerAgent.onClick(view)
            clickListener.onAddToGroupClick(devices[position].devId, position)
        }
    }

    /**
     * The toggled row keeps the state it just got, so toggling the chosen row off leaves nothing
     * selected. For example, with three rows and position 1, rows 0 and 2 become false.
     */
    private fun deselectOthers(position: Int) {
        val size = devices.size
        for (i in 0 until size) {
            if (i != position) {
                devices[i].isChoose = false
            }
        }
        notifyDataSetChanged()
    }

    fun replaceDevices(result: List<DeviceListWrapperBean>) {
        devices.clear()
        // Cached indices belong to the old list and are cleared with it.
        positionByDevId.clear()
        devices.addAll(result)
        notifyDataSetChanged()
    }

    fun appendDevices(result: List<DeviceListWrapperBean>) {
        // Existing rows keep their indices, so the position cache is left as it is.
        devices.addAll(result)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
        bindDevice(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        createDeviceHolder(parent, viewType)

    /**
     * The viewType is ignored, so every row uses the same layout.
     */
    private fun createDeviceHolder(parent: ViewGroup, ignoredViewType: Int): DeviceViewHolder {
        val inflate = LayoutInflater.from(context)
            .inflate(R.layout.lighting_homepage_device_management_item, parent, false)
        // holder mode: 3 when items can be selected, 2 otherwise
        var type = 2
        if (selectable) {
            type = 3
        }
        return DeviceViewHolder(context, inflate, type)
    }

}
