/*
 * Shows repair work orders as cards with schedule, type, device, status and content, and passes
 * the order to a listener when its detail area is tapped. setItems replaces the list, addItems
 * appends to it, and each then redraws all rows. bindItem formats start and end times with a
 * single SimpleDateFormat built at construction from a string resource, and colours the status
 * label according to the order's state code.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.lighting.sdk.repair.bean.RepairListBean.ResultBean

import java.text.SimpleDateFormat

class RepairListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var onItemClickListener: ((order: ResultBean) -> Unit)? = null
    /**
     * Items are copied in, so later changes to the lists passed to setItems or addItems do not
     * reach the adapter.
     */
    private var items: MutableList<ResultBean> = mutableListOf()
    /**
     * The pattern is read once from the app context, in the default locale, and this one formatter
     * is shared by every row.
     */
    private var dateFormat = SimpleDateFormat(
        AppContextHolder.getContext().getString(R.string.ty_lamp_repair_date_format),
    )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createItemViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder as RepairViewHolder, position)
    }

    override fun getItemCount(): Int = items.size

    fun setItems(newDataSource: List<ResultBean>) {
        items.clear()
        items.addAll(newDataSource)
        notifyDataSetChanged()
    }

    /**
     * Appends after the existing rows without checking for duplicates.
     */
    fun addItems(data: List<ResultBean>) {
        items.addAll(data)
        notifyDataSetChanged()
    }

    fun setItemClickListener(listener: (order: ResultBean) -> Unit) {
        this.onItemClickListener = listener
    }

    inner class RepairViewHolder(view: View) : RecyclerView.ViewHolder(view)

    @Suppress("UNUSED_PARAMETER")
    fun createItemViewHolder(parent: ViewGroup, viewType: Int): RepairViewHolder {
        return RepairViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.lighting_repair_list_rv_item, parent, false),
        )
    }

    fun bindItem(holder: RepairViewHolder, position: Int) {
        val order = items[position]

        // Only the detail area gets a click listener here, and it passes the order bound at this
        // position.
        holder.itemView.findViewById<LinearLayout>(R.id.ll_lookDetail)
            .setOnClickListener { v ->
                ViewTrackerAgent.onClick(v)
                onItemClickListener?.invoke(order)
            }

        // Produces "<schedule label>: <start> - <end>", with both times formatted by the shared
        // dateFormat.
        holder.itemView.findViewById<TextView>(R.id.tv_repairTime).text = "${
            AppContextHolder.getContext().getString(R.string.ty_lamp_repair_schedule)}: ${
            dateFormat.format(order.startTime)} - ${
            dateFormat.format(order.endTime)
        }"

        holder.itemView.findViewById<TextView>(R.id.tv_repairType).text = order.ticketTypeDesc
        holder.itemView.findViewById<TextView>(R.id.tv_deviceName).text = order.deviceName
        // The label's text comes from ticketStatus, but its colours come from the separate state
        // field.
        holder.itemView.findViewById<TextView>(R.id.tv_repairState).text = order.ticketStatus

        // A state that matches none of the four branches changes neither the text colour nor the
        // background.
        when (order.state) {
            "hasDelayed" -> { // 已逾期
                holder.itemView.findViewById<TextView>(R.id.tv_repairState)
                    .setTextColor(AppContextHolder.getContext().getColor(R.color.repair_color_ff3f3f))

                holder.itemView.findViewById<TextView>(R.id.tv_repairState)
                    .setBackgroundResource(R.drawable.repair_shape_full_r2_1aff3f3f)
            }
            "waitingForConfirm" -> { // 待确认
                holder.itemView.findViewById<TextView>(R.id.tv_repairState)
                    .setTextColor(AppContextHolder.getContext().getColor(R.color.repair_color_f5864f))
                holder.itemView.findViewById<TextView>(R.id.tv_repairState)
                    .setBackgroundResource(R.drawable.repair_shape_full_r2_1af5864f)
            }
            "repairing" -> { // 维修中
                holder.itemView.findViewById<TextView>(R.id.tv_repairState)
                    .setTextColor(AppContextHolder.getContext().getColor(R.color.repair_color_2a5eec))
                holder.itemView.findViewById<TextView>(R.id.tv_repairState)
                    .setBackgroundResource(R.drawable.repair_shape_full_r2_1a2a5eec)
            }
            "finished" -> { // 已完成
                holder.itemView.findViewById<TextView>(R.id.tv_repairState)
                    .setTextColor(AppContextHolder.getContext().getColor(R.color.repair_color_3ebdae))
                holder.itemView.findViewById<TextView>(R.id.tv_repairState)
                    .setBackgroundResource(R.drawable.repair_shape_full_r2_1a3ebdae)
            }
        }

        holder.itemView.findViewById<TextView>(R.id.tv_content).text = order.ticketContent
    }
}
