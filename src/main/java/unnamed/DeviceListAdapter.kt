/*
 * Feeds device wrapper beans to a RecyclerView through DeviceViewHolder rows and refreshes single
 * rows in place. An update replaces a bean in the adapter's list and calls notifyItemChanged with
 * a string tag. The payload form of onBindViewHolder then maps each known tag to one holder
 * binder. An empty or unknown payload falls back to the full bind.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.tuya.smart.lighting.bean.DeviceListWrapperBean

class DeviceListAdapter(context: Context, list: List<DeviceListWrapperBean>?) : BaseGroupAdapter<DeviceListWrapperBean, DeviceViewHolder>(context, list) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceViewHolder {
        val itemView = LayoutInflater.from(getContext()).inflate(R.layout.lighting_homepage_device_management_item, parent, false)
        // Every row made here gets mode 1, so bindChoose shows the choose checkbox.
        return DeviceViewHolder(getContext(), itemView, 1)
    }

    fun setDevices(result: List<DeviceListWrapperBean>) {
        setData(result)
    }

    /**
     * 更新设备
     */
    fun updateDevice(current: DeviceListWrapperBean, tag: String) {
        if (getData() != null) {
            // Matches on devId and stops at the first hit. If no row has that id, nothing is
            // replaced and nothing is notified.
            for ((i, temp) in getData().withIndex()) {
                if (temp.devId == current.devId) {
                    //改变了数据,赋值覆盖
                    getData()[i] = current
                    notifyItemChanged(i, tag)
                    break
                }
            }
        }
    }

    fun updateDeviceAt(current: DeviceListWrapperBean, i: Int, tag: String) {
        // Skips when the list is null or holds null at i. The caller must pass an index inside the
        // list.
        if (getData()?.get(i) != null) {
            getData()[i] = current
            notifyItemChanged(i, tag)
        }
    }

    /**
     * 当调用该对象的notifyItemChanged(int, java.lang.Object)方法的时候调用该方法
     */
    override fun onBindViewHolder(holder: DeviceViewHolder, i: Int, payloads: List<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, i)
        } else {
            val deviceWrapperBean = getData()?.get(i)
            if (deviceWrapperBean != null) {
                for (payload in payloads) {
                    // Each payload runs just one binder. For example, tag_switch redraws only the
                    // switch image. Notifies that are merged before a bind arrive together as
                    // several payloads.
                    if (payload == "tag_choose") {
                        holder.bindChoose(deviceWrapperBean)
                    } else if (payload == "tag_switch") {
                        holder.bindSwitch(deviceWrapperBean)
                    } else if (payload == "tag_rename") {
                        //重命名
                        holder.bindName(deviceWrapperBean)
                    } else if (payload == "tag_online") {
                        //上下线状态改变
                        holder.bindOnlineStatus(deviceWrapperBean)
                    } else {
                        // An unknown tag rebinds the whole row, once for each such payload.
                        onBindViewHolder(holder, i)
                    }
                }
            }
        }
    }

    /**
     * Full bind used for new rows and unknown payloads. It binds name, switch, online status and
     * choice; bindSensorStatus and bindError are not called on this path.
     */
    override fun onBindViewHolder(holder: DeviceViewHolder, i: Int) {
        val deviceWrapperBean = getData()?.get(i)
        if (deviceWrapperBean != null) {
            holder.bindName(deviceWrapperBean)
            holder.bindSwitch(deviceWrapperBean)
            //上下的绑定,放在Switch之后
            holder.bindOnlineStatus(deviceWrapperBean)
            holder.bindChoose(deviceWrapperBean)
        }
    }
}
