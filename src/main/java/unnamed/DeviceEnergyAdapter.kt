/*
 * Holds its own list of per-device energy rows and binds each one to the
 * monitor_item_device_energy layout. Callers replace the list with setItems for a first page and
 * extend it with appendItems for later pages, and both redraw the whole list.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.lighting.sdk.bean.EnergyReportDeviceBean

/** Rows of the device energy report: device name with its area and purpose, and its energy. */
class DeviceEnergyAdapter : RecyclerView.Adapter<DeviceEnergyAdapter.Holder>() {

    private val items = ArrayList<EnergyReportDeviceBean.DeviceEnergyBean>()

    fun setItems(list: List<EnergyReportDeviceBean.DeviceEnergyBean>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun appendItems(list: List<EnergyReportDeviceBean.DeviceEnergyBean>) {
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.monitor_item_device_energy, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        // Null or empty parts are dropped before joining, so a name "Lamp", an empty area and a
        // purpose "Office" give "Lamp · Office".
        holder.itemView.findViewById<TextView>(R.id.tv_name).text =
            listOfNotNull(item.name, item.areaName, item.purposeName).filter { it.isNotEmpty() }.joinToString(" · ")
        // The unit is appended straight after the formatted value, with no space between them.
        holder.itemView.findViewById<TextView>(R.id.tv_energyCount).text =
            EnergyFormatter.formatEnergyValue(item.energy) + EnergyFormatter.getEnergyUnit(item.energy)
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view)
}
