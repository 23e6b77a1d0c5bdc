/*
 * Shows local mesh device beans in a RecyclerView, one inflated row per bean, and passes row
 * clicks to a listener set from outside. Binding styles a row from the bean's checked, online and
 * sig-mesh flags. When selectedPosition equals 3, it then marks checked devices outside the
 * current group as already bound. Clicks on those rows show a toast instead of reaching the
 * listener. The data list is held by reference, so callers must notify the adapter after changing
 * it.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.scene.main.bean.LocalMeshDeviceBean
import com.tuya.smart.scene.main.view.ILocalSigMeshItemClickListener

class LocalMeshDeviceAdapter(private val context: Context, private val data: ArrayList<LocalMeshDeviceBean>) :
    RecyclerView.Adapter<LocalMeshDeviceViewHolder?>() {

    private var clickListener: ILocalSigMeshItemClickListener? = null


    /**
     * Starts at -1 and changes only through setSelectedPosition, which does not notify, so visible
     * rows keep their old look until they are bound again.
     */
    private var selectedPosition = -1
    private val offlineText: String = context.resources.getString(R.string.ty_smart_scene_device_offline)

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: LocalMeshDeviceViewHolder, position: Int) {
        bindItemView(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LocalMeshDeviceViewHolder {
        return createItemHolder(parent, viewType)
    }

    fun getSelectedPosition(): Int {
        return selectedPosition
    }

    fun setSelectedPosition(value: Int) {
        selectedPosition = value
    }

    fun getClickListener(): ILocalSigMeshItemClickListener? {
        return clickListener
    }

    /**
     * viewType is ignored, so every row uses the same layout; attachToRoot is false because
     * RecyclerView attaches the row itself.
     */
    fun createItemHolder(parent: ViewGroup, viewType: Int): LocalMeshDeviceViewHolder {

        val popupView: View =
            LayoutInflater.from(parent.context).inflate(R.layout.item_local_sigmesh_bound_devices, parent, false)

        return LocalMeshDeviceViewHolder(popupView)
    }

    /**
     * Rows are recycled, so every branch below sets each view's visibility and image explicitly,
     * or a row would keep a previous row's state.
     */
    fun bindItemView(holder: LocalMeshDeviceViewHolder, position: Int) {
        holder.nameView.text = data[position].devName
        holder.areaView.text = data[position].areaName.toString()
        holder.iconView.setImageURI(data[position].iconUrl)
        if (data[position].isChecked) {
            holder.checkView.setImageResource(R.drawable.dev_choose_area)
        } else {
            holder.checkView.setImageResource(R.drawable.dev_unchoose_area)
        }

        val string = context.resources.getString(R.string.cl_device_disconnected)
        when {

            // Example: an offline sig mesh bean shows "• " plus the disconnected string and the
            // bluetooth offline icon; an offline non-mesh bean shows the cached offlineText.
            !data[position].isOnline -> {
                holder.shadeView.visibility = View.VISIBLE
                holder.bluetoothIconView.visibility = View.VISIBLE
                holder.offlineView.visibility = View.VISIBLE
                if(data[position].isSigMesh){
                    holder.offlineView.text = "• $string"
                    holder.bluetoothIconView.setImageResource(R.drawable.lighting_scene_bluetooth_offline_icon)
                }else{
                    holder.offlineView.text = offlineText
                    holder.bluetoothIconView.setImageResource(R.drawable.lighting_scene_dev_offline_icon)
                }

            }
            else -> {

                // For online sig mesh rows, the bluetooth icon is shown and the offline text is
                // hidden.
                holder.shadeView.visibility = View.GONE
                if (data[position].isSigMesh) {
                    holder.bluetoothIconView.visibility = View.VISIBLE
                    holder.offlineView.visibility = View.GONE
                    holder.bluetoothIconView.setImageResource(R.drawable.lighting_scene_bluetooth_icon)
                }else{
                    holder.bluetoothIconView.visibility = View.GONE
                    holder.offlineView.visibility = View.GONE
                }
            }
        }


        //不在当前分组但已选中的设备显示为已绑定
        if(!data[position].isInCurrentGroup && selectedPosition ==3){
            // Runs after the online/offline block so that it overrides that block's views and
            // text, even for an online row.
            if (data[position].isChecked) {
                holder.shadeView.visibility = View.VISIBLE
                holder.bluetoothIconView.visibility = View.VISIBLE
                holder.offlineView.visibility = View.VISIBLE
                holder.offlineView.text = context.getString(R.string.ty_lamp_local_scene_already_bind)
            }
        }

        // The lambda reads data[position] at click time with the position captured at bind time.
        holder.clickView.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            if(!data[position].isInCurrentGroup && selectedPosition ==3){
                if (data[position].isChecked) {
                    ToastHelper.show(context,context.getString(R.string.ty_lamp_local_scene_already_bind))
                    return@setOnClickListener
                }
            }
            clickListener?.a(data[position], position)
        }

    }

    fun setClickListener(clickListener: ILocalSigMeshItemClickListener) {
        this.clickListener = clickListener
    }

    fun getContext(): Context {
        return context
    }

    /**
     * Returns the live list, not a copy.
     */
    fun getData(): ArrayList<LocalMeshDeviceBean> {
        return data
    }
}
