/*
 * Shows a fixed list of configuration entries in a RecyclerView, with one row per entry inflated
 * from item_device_config_info. Every row shows the same title given to the constructor, plus the
 * entry's own name.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.tuya.smart.lighting.sdk.repair.bean.DeviceConfigInfoBean

/**
 * 设备配置信息适配器
 * 用于显示设备的配置信息列表
 */
class DeviceConfigAdapter(
    private val context: Context, 
    private val title: String, 
    list: List<DeviceConfigInfoBean.ConfigListBean>
) : RecyclerView.Adapter<DeviceConfigAdapter.ConfigViewHolder>() {
    /**
     * Filled once in init with a copy of the constructor list, so later changes to the caller's
     * list are not shown. Nothing here changes it afterwards.
     */
    private var items = ArrayList<DeviceConfigInfoBean.ConfigListBean>()
    private var inflater: LayoutInflater

    init {
        items.addAll(list)
        inflater = LayoutInflater.from(context)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConfigViewHolder {
        val view = inflater.inflate(R.layout.item_device_config_info, parent, false)
        return ConfigViewHolder(view)
    }

    override fun onBindViewHolder(holder: ConfigViewHolder, position: Int) {
        val item = items[position]
        // Both TextViews are looked up again on every bind, because ConfigViewHolder keeps no view
        // references.
        val tvTitle = holder.itemView.findViewById<TextView>(R.id.tv_title)
        tvTitle.text = title
        val tvContent = holder.itemView.findViewById<TextView>(R.id.tv_content)
        tvContent.text = item.name
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * 配置信息 ViewHolder
     */
    inner class ConfigViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
