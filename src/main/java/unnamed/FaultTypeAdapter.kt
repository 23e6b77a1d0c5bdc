/*
 * Shows a list of repair fault types in which one row at a time is marked as selected.
 * setFaultTypes copies the given beans into the adapter's own list, and bindItem fills each row's
 * name and check mark from the bean's isSelected flag. A row tap clears the flag on every bean,
 * sets it on the tapped one, redraws all rows and then reports the position to the listener.
 * getSelectedFault reads the same flags back, so the selection is kept in the beans themselves.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.lighting.sdk.repair.bean.RepairFaultTypeBean

/**
 * 故障类型适配器
 */
internal class FaultTypeAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * When this is unset, taps still move the selection but nothing is notified.
     */
    private var onItemClickListener: ((position: Int) -> Unit)? = null
    private val faultTypes = ArrayList<RepairFaultTypeBean>()
    private var inflater: LayoutInflater = LayoutInflater.from(context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createItemViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        this.bindItem(holder as FaultTypeViewHolder, position)
    }

    /**
     * The contents are replaced rather than the list reference, so later changes to the caller's
     * list do not reach the adapter; the beans keep their own isSelected flags, which lets a
     * preset selection show up.
     */
    fun setFaultTypes(newDate: List<RepairFaultTypeBean>) {
        faultTypes.clear()
        faultTypes.addAll(newDate)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = faultTypes.size

    inner class FaultTypeViewHolder(view: View) : RecyclerView.ViewHolder(view)

    @Suppress("UNUSED_PARAMETER")
    fun createItemViewHolder(parent: ViewGroup, viewType: Int): FaultTypeViewHolder {
        return FaultTypeViewHolder(inflater.inflate(R.layout.item_select_fault_type, parent, false))
    }

    fun bindItem(holder: FaultTypeViewHolder, position: Int) {
        val fault = faultTypes[position]

        holder.itemView.findViewById<TextView>(R.id.tv_typeName).text = fault.value

        holder.itemView.findViewById<ImageView>(R.id.iv_selectMark).visibility =
            if (fault.isSelected) View.VISIBLE else View.GONE

        // Every bean is cleared before the tapped one is set, so taps leave at most one selected;
        // the whole list is redrawn because the previously marked row can be at any position.
        holder.itemView.setOnClickListener { v ->
            ViewTrackerAgent.onClick(v)
            // 重置
            faultTypes.forEach { it.isSelected = false }
            // 选中
            fault.isSelected = true
            // 刷新列表
            notifyDataSetChanged()
            // 触发点击事件
            onItemClickListener?.invoke(position)
        }
    }

    fun setItemClickListener(listener: (position: Int) -> Unit) {
        this.onItemClickListener = listener
    }

    /**
     * Returns the first selected bean with its index: flags false, true, true give (1, second
     * bean). It returns null when the list is empty or nothing is selected.
     */
    fun getSelectedFault(): Pair<Int, RepairFaultTypeBean>? {
        faultTypes.forEachIndexed { index, faultType ->
            if (faultType.isSelected) {
                return Pair(index, faultType)
            }
        }
        return null
    }
}
