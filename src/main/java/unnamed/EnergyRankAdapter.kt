/*
 * Shows an energy ranking list in which each row has a 1-based rank, a name, a formatted energy
 * amount and a progress bar. On construction, computePercents stores each item's share of the
 * largest value in the bean itself. Binding then scales that share into the progress bar and
 * formats the value through EnergyFormatter.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.lighting.sdk.bean.EnergyRankBean

/**
 * 能耗排行榜适配器
 */
class EnergyRankAdapter(
    private val context: Context,
    private val rankList: List<EnergyRankBean>
) : RecyclerView.Adapter<EnergyRankAdapter.EnergyRankViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    init {
        // Runs once, so later changes to rankList or its values do not update the stored percents.
        computePercents()
    }

    /**
     * 计算每个项的百分比
     */
    private fun computePercents() {
        var maxValue = 0.0
        for (bean in rankList) {
            if (maxValue < bean.rankValue) {
                maxValue = bean.rankValue
            }
        }
        
        for (bean in rankList) {
            // Example: values 40 and 80 give a max of 80 and percents of 0.5 and 1.0.
            bean.percent = bean.rankValue / maxValue
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EnergyRankViewHolder {
        val view = inflater.inflate(R.layout.monitor_item_energy_rank, parent, false)
        return EnergyRankViewHolder(view)
    }

    override fun onBindViewHolder(holder: EnergyRankViewHolder, position: Int) {
        val bean = rankList[position]
        
        // The rank comes from the list position, so the order of rankList decides the numbering.
        holder.itemView.findViewById<TextView>(MonitorResources.IdRes.tv_rank)
            .text = (position + 1).toString()
            
        holder.itemView.findViewById<TextView>(MonitorResources.IdRes.tv_progressName)
            .text = bean.rankName
            
        holder.itemView.findViewById<TextView>(MonitorResources.IdRes.tv_energyCount)
            .text = EnergyFormatter.formatEnergy(bean.rankValue)
            
        // The share is scaled by 10000 and rounded to the int the bar needs; 0.5 becomes 5000.
        holder.itemView.findViewById<ProgressBar>(MonitorResources.IdRes.pb_progress)
            .progress = DoubleRounder.round(bean.percent * 10000)
    }

    override fun getItemCount(): Int {
        return rankList.size
    }

    /**
     * Holds no view references, so onBindViewHolder looks up each view on every bind.
     */
    inner class EnergyRankViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
