/*
 * Shows a ranked list of energy categories in a RecyclerView. Each row gets a name, the formatted
 * energy, the percent as text and a progress bar whose drawable cycles through SpanOptions.values
 * by row position. Every row except the last sets its bar from its own percent scaled by 100. The
 * last row instead takes whatever share of 100 the earlier rows leave over, so the bars together
 * cover the whole scale.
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

class EnergyRankAdapter2(
    private val context: Context,
    private val rankList: MutableList<EnergyRankBean>
) : RecyclerView.Adapter<EnergyRankAdapter2.RankViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RankViewHolder {
        val view = inflater.inflate(R.layout.monitor_item_energy_classify, parent, false)
        return RankViewHolder(view)
    }

    override fun getItemCount(): Int = rankList.size

    override fun onBindViewHolder(holder: RankViewHolder, position: Int) {
        val rankBean = rankList[position]

        (holder.itemView.findViewById(AppResources3.id.tv_progressName) as TextView).text = rankBean.rankName
        (holder.itemView.findViewById(AppResources3.id.tv_energyCount) as TextView).text =
            EnergyFormatter.formatEnergy(rankBean.rankValue).toString()
        (holder.itemView.findViewById(AppResources3.id.tv_percent) as TextView).text = "${rankBean.percent}%"

        // The style index wraps around the list size: with three values, position 4 uses index 1
        // and position 5 uses index 2.
        val bgRes = MonitorStyleUtils.progressResource(SpanOptions.values[position % SpanOptions.values.size])
        // A result of -1 leaves the bar's current progress drawable in place.
        if (bgRes != -1) {
            (holder.itemView.findViewById(AppResources3.id.pb_progress) as ProgressBar)
                .progressDrawable = context.resources.getDrawable(bgRes)
        }

        // The last bar shows whatever share the earlier rows left over
        if (position != rankList.size - 1) {
            (holder.itemView.findViewById(AppResources3.id.pb_progress) as ProgressBar)
                .progress = DoubleRounder.round(100.0 * rankBean.percent)
        } else {
            // The sublist stops before this row. With earlier percents 40 and 35, remainingPercent
            // is 25 and the progress value is round(2500). A single-row list sums nothing and gets
            // 100.
            val remainingPercent = 100.0 - rankList.subList(0, position).sumOf { it.percent }
            (holder.itemView.findViewById(AppResources3.id.pb_progress) as ProgressBar)
                .progress = DoubleRounder.round(100.0 * remainingPercent)
        }
    }

    inner class RankViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
