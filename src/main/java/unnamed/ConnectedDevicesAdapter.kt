/*
 * Keeps its own copy of the rows plus a set of checked devIds, and draws each row from its bean
 * and that set. Clicks report back to the listener with the row's current position. setData seeds
 * the checked set from the beans' isAllChosen, setAllChecked rewrites both, and a tick click
 * toggles the set.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.commonbiz.api.DeviceParseBean
import com.tuya.smart.transfer.lighting.IConnectedDeviceClickListener

/**
 * Rows of newly connected devices: a tap on the row renames, the tick chooses (only when the row
 * is checkable), the switch toggles. Rows are matched by devId, so a refreshed bean replaces its row.
 */
class ConnectedDevicesAdapter(
    private val context: Context,
    data: List<ConnectedDeviceBean>,
    private val listener: IConnectedDeviceClickListener
) : RecyclerView.Adapter<ConnectedDeviceViewHolder>() {

    /**
     * A copy, so later changes to the caller's list do not show until setData is called.
     */
    private val items = ArrayList(data)
    /**
     * Starts empty even if beans passed here have isAllChosen set; only setData and setAllChecked
     * fill it.
     */
    private val checkedIds = HashSet<String>()

    fun setData(list: List<ConnectedDeviceBean>) {
        items.clear()
        items.addAll(list)
        checkedIds.clear()
        list.filter { it.isAllChosen }.forEach { checkedIds.add(it.devId) }
        notifyDataSetChanged()
    }

    fun setAllChecked(checked: Boolean) {
        checkedIds.clear()
        for (item in items) {
            // Writes the flag into each bean too, so a later setData with the same beans keeps the
            // choice.
            item.isAllChosen = checked
            if (checked) checkedIds.add(item.devId)
        }
        notifyDataSetChanged()
    }

    fun refreshItem(bean: ConnectedDeviceBean) {
        refreshItem(bean, items.indexOf(bean))
    }

    fun refreshItem(bean: ConnectedDeviceBean, position: Int) {
        // The position is only a hint: it is used if it still holds a bean with that devId,
        // otherwise the row is searched, so a stale position 3 after a removal falls back to
        // indexOf.
        val index = if (position in items.indices && items[position] == bean) position else items.indexOf(bean)
        if (index < 0) return
        items[index] = bean
        notifyItemChanged(index)
    }

    fun updateName(newName: String, devId: String) {
        val index = items.indexOfFirst { it.devId == devId }
        if (index < 0) return
        // Changes the stored bean in place; that bean is the same object the caller passed in the
        // list.
        items[index].name = newName
        notifyItemChanged(index)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConnectedDeviceViewHolder =
        ConnectedDeviceViewHolder(
            LayoutInflater.from(context).inflate(R.layout.transfer_item_connected_device, parent, false)
        )

    override fun onBindViewHolder(holder: ConnectedDeviceViewHolder, position: Int) {
        val bean = items[position]
        val checked = bean.devId in checkedIds
        holder.nameView.text = bean.name
        holder.iconView.setImageURI(bean.iconUrl)
        holder.chooseView.visibility = if (bean.isCheckable) View.VISIBLE else View.INVISIBLE
        holder.chooseView.setImageResource(if (checked) R.drawable.transfer_dev_choose_area else R.drawable.device_unchoose)
        // isGroupJoined is a join status of 0, the value the device list marks as a lost master group.
        holder.errorView.visibility = if (bean.isGroupJoined) View.VISIBLE else View.GONE
        holder.bluetoothIconView.visibility = if (bean.isSigMeshPending) View.VISIBLE else View.GONE
        // An offline row shows both the offline label and the shade, and hides the switch below.
        holder.offlineView.visibility = if (bean.isOnline) View.GONE else View.VISIBLE
        holder.shadeView.visibility = if (bean.isOnline) View.GONE else View.VISIBLE
        holder.switchView.visibility =
            if (bean.isOnline && bean.switchStatus != DeviceParseBean.SWITCH_NONE) View.VISIBLE else View.GONE
        holder.switchView.setImageResource(
            if (bean.switchStatus == DeviceParseBean.SWITCH_ON) R.drawable.uispecs_switch_on else R.drawable.uispecs_switch_off
        )
        // adapterPosition is read at click time, so it follows moves since binding; it can be -1
        // (NO_POSITION) while the row is not laid out.
        holder.rootView.setOnClickListener { listener.onItemClick(bean, holder.adapterPosition) }
        holder.switchView.setOnClickListener { listener.onItemAction(bean, holder.adapterPosition) }
        holder.chooseView.setOnClickListener {
            if (!bean.isCheckable) return@setOnClickListener
            // remove returns true when the row was checked, so nowChecked is its negation;
            // unchecking also clears isAllChosen, while checking leaves that flag as it was.
            val nowChecked = !checkedIds.remove(bean.devId)
            if (nowChecked) checkedIds.add(bean.devId) else bean.isAllChosen = false
            notifyItemChanged(holder.adapterPosition)
            listener.onItemCheckChanged(bean, holder.adapterPosition, nowChecked)
        }
    }
}
