/*
 * Holds the views of one connected-device list row. Each reference is looked up by id once, when
 * the holder is built, so an adapter can bind name, icon, status and selection state without
 * searching the layout again on every bind.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.view.SimpleDraweeView

class ConnectedDeviceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val nameView  = itemView.findViewById<TextView>(AppR.id.config_connected_device_list_name)
    val iconView = itemView.findViewById<SimpleDraweeView>(AppR.id.config_connected_device_list_icon)
    val switchView = itemView.findViewById<ImageView>(AppR.id.config_connected_device_list_switch)
    val chooseView = itemView.findViewById<ImageView>(AppR.id.config_device_item_iv_choose)
    val rootView = itemView.findViewById<ConstraintLayout>(AppR.id.cl_root_view)
    val errorView = itemView.findViewById<ImageView>(AppR.id.config_connected_device_error)
    val statusLayout = itemView.findViewById<LinearLayout>(AppR.id.config_connected_device_status_ll)
    val bluetoothIconView = itemView.findViewById<ImageView>(AppR.id.config_connected_bluetooth_icon)
    val offlineView = itemView.findViewById<TextView>(AppR.id.config_connected_off_line)
    /**
     * Fetched as a plain View, so only View-level properties such as visibility or alpha can be
     * set on it without a cast.
     */
    val shadeView = itemView.findViewById<View>(AppR.id.view_shade)
}
