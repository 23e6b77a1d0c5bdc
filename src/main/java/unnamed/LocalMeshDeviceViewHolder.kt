/*
 * Holds the views of one device row. Each is looked up by id once, when the holder is built, so
 * binding a row later needs no further lookups.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView

/** A row of the local sig-mesh device list (item_local_sigmesh_bound_devices). */
class LocalMeshDeviceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val nameView: TextView = itemView.findViewById(R.id.tv_local_mesh_dev_name)
    val areaView: TextView = itemView.findViewById(R.id.tv_local_mesh_dev_area)
    val iconView: SimpleDraweeView = itemView.findViewById(R.id.iv_local_mesh_dev_icon)
    val checkView: ImageView = itemView.findViewById(R.id.iv_local_mesh_dev_check)
    val shadeView: View = itemView.findViewById(R.id.v_local_mesh_dev_shade)
    val bluetoothIconView: ImageView = itemView.findViewById(R.id.iv_local_mesh_dev_bluetooth)
    val offlineView: TextView = itemView.findViewById(R.id.tv_local_mesh_dev_offline)
    /**
     * The whole row takes the click, not one of its child views.
     */
    val clickView: View = itemView
}
