/*
 * Gives device list rows a common bind step that sends each bean to onOnline or onOffline
 * according to its isOnline flag, and leaves both reactions to subclasses.
 */
package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.lighting.bean.DeviceListWrapperBean

abstract class BaseDeviceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun bind(bean: DeviceListWrapperBean) {
        if (!bean.isOnline) {
            onOffline()
        } else {
            onOnline(bean)
        }
    }

    abstract fun onOnline(bean: com.tuya.smart.lighting.bean.DeviceListWrapperBean)

    abstract fun onOffline()

    companion object
}
