/*
 * Shows one card per energy purpose, with a title, a total-energy line and a line chart of that
 * purpose's sub-items. updateData sets chartType and timestamp together with the rows, and binding
 * reads both later: chartType picks the x-axis label formatter and the tap-marker text format (1
 * hourly, 2 daily, 3 monthly), and timestamp fixes the month length for daily labels. buildEntries
 * turns each sub-item into a chart Entry whose x is its list index, which lets a tapped point map
 * back to its item. A card whose total is exactly zero shows the empty layout instead of the
 * chart.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.data.Entry
import com.tuya.smart.lighting.monitor.ui.widget.EnergySubentryChartView
import com.tuya.smart.lighting.sdk.bean.EnergySubentryBean
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

class EnergySubentryAdapter(
    private val context: Context,
    private val details: MutableList<EnergySubentryBean.EnergySubentryDetailBean> = mutableListOf()
) : RecyclerView.Adapter<EnergySubentryAdapter.EnergyViewHolder>() {

    /**
     * Starts at the current time until updateData replaces it, and only dayFormatter reads it.
     */
    private var timestamp = Date().time
    /**
     * Defaults to 1, so before updateData runs, charts use the hourly formatter.
     */
    private var chartType = 1
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    private val hourFormatter: (Float) -> String = HourLabelFormatter
    /**
     * The month length is read on each call, so labels follow the latest timestamp. In a 30-day
     * month, index 0 gives "01", 15 gives "16", 29 gives "30", and anything else gives "".
     */
    private val dayFormatter: (Float) -> String = { index ->
        val dayCount = CalendarUtils.daysInMonth(timestamp)
        when {
            index == 0.0f -> "01"
            index == 15.0f -> "16"
            index.toInt() == dayCount - 1 -> dayCount.toString()
            else -> ""
        }
    }
    private val monthTickFormatter: (Float) -> String = MonthTickLabelFormatter

    fun updateData(
        newDetails: List<EnergySubentryBean.EnergySubentryDetailBean>,
        type: Int,
        time: Long
    ) {
        chartType = type
        timestamp = time
        // The list is cleared in place because details is a val. A list handed to the constructor
        // is the same object and is emptied too.
        details.removeAll(details)
        details.addAll(newDetails)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EnergyViewHolder {
        val view = inflater.inflate(R.layout.monitor_item_subentry_energy, parent, false)
        return EnergyViewHolder(view)
    }

    override fun getItemCount(): Int = details.size

    override fun onBindViewHolder(holder: EnergyViewHolder, position: Int) {
        val detail = details[position]

        (holder.itemView.findViewById(AppResources3.id.tv_title) as TextView)
            .text = detail.purposeName

        (holder.itemView.findViewById(AppResources3.id.tv_allEnergy) as TextView).text =
            "${
                context.resources.getString(
                    AppResources3.string.ty_lamp_monitor_all_energy
                )
            }: ${
                EnergyFormatter.formatEnergy(detail.totalEnergy)
            }"

        val entryList = buildEntries(detail.list)

        // Clear the chart before loading this row's entries
        (holder.itemView.findViewById(AppResources3.id.chart_line) as EnergySubentryChartView)
            .setChartData(ArrayList(), "", null)
        (holder.itemView.findViewById(AppResources3.id.chart_line) as EnergySubentryChartView)
            .setChartData(entryList, "", when (chartType) {
                1 -> hourFormatter
                2 -> dayFormatter
                3 -> monthTickFormatter
                else -> null
            })

        (holder.itemView.findViewById(AppResources3.id.chart_line) as EnergySubentryChartView)
            .setOnValueSelectedListener { isSelected, value, highlight ->
                if (isSelected && value != null) {
                    // value.x is the index given in buildEntries, so it selects the matching
                    // sub-item for the marker text.
                    val listBean = detail.list[value.x.toInt()]
                    (holder.itemView.findViewById(AppResources3.id.chart_line) as EnergySubentryChartView)
                        .showValueMarker(
                            value,
                            highlight,
                            formatTimeLabel(chartType, listBean.time, listBean.sort)
                        )
                }
            }

        // The test is exact equality on a double, so only a total of precisely 0.0 hides the
        // content.
        if (detail.totalEnergy == 0.0) {
            (holder.itemView.findViewById(AppResources3.id.ll_contentLayout) as LinearLayout)
                .visibility = View.GONE
            (holder.itemView.findViewById(AppResources3.id.ll_empty) as LinearLayout)
                .visibility = View.VISIBLE
        } else {
            (holder.itemView.findViewById(AppResources3.id.ll_contentLayout) as LinearLayout)
                .visibility = View.VISIBLE
            (holder.itemView.findViewById(AppResources3.id.ll_empty) as LinearLayout)
                .visibility = View.GONE
        }
    }

    /**
     * In type 1, sort fills the time range: sort 9 gives "MM-dd 9:00-10:00". Each SimpleDateFormat
     * is built per call with the default locale and time zone. Any type other than 1 to 3 yields
     * an empty string.
     */
    fun formatTimeLabel(type: Int, time: Long, sort: Int): String {
        return when (type) {
            1 -> "${SimpleDateFormat("MM-dd").format(time)} $sort:00-${sort + 1}:00"
            2 -> SimpleDateFormat("yyyy-MM-dd").format(time)
            3 -> SimpleDateFormat("yyyy-MM").format(time)
            else -> ""
        }
    }

    /**
     * A single pass records the indexes of the largest and smallest energy. Strict comparisons
     * keep the first index on ties: energies [3,7,7,1] give max index 1 and min index 3. Each
     * entry starts with the no-color icon and carries its sub-item as data.
     */
    fun buildEntries(
        subentries: List<EnergySubentryBean.EnergySubentryDetailBean.ListBean>
    ): ArrayList<Entry> {
        val entries = ArrayList<Entry>()
        var maxIndex = 0
        var minIndex = 0

        for (i in subentries.indices) {
            val item = subentries[i]
            // The extremes are re-read from the current indexes each iteration, and item 0 is
            // compared with itself first.
            val maxVal = subentries[maxIndex].energy
            val minVal = subentries[minIndex].energy

            if (item.energy > maxVal) maxIndex = i
            if (item.energy < minVal) minIndex = i

            entries.add(
                Entry(
                    i.toFloat(),
                    item.energy.toFloat(),
                    context.resources.getDrawable(AppResources3.drawable.monitor_no_color),
                    item
                )
            )
        }

        // Highest and lowest points get their own markers; an empty list has neither
        if (entries.isEmpty()) {
            return entries
        }
        entries[maxIndex].icon =
            context.resources.getDrawable(AppResources3.drawable.repair_shape_chart_max_icon)
        // The min icon is set after the max icon. When all energies are equal, both indexes are 0
        // and the min icon wins.
        entries[minIndex].icon =
            context.resources.getDrawable(AppResources3.drawable.repair_shape_chart_min_icon)

        return entries
    }

    inner class EnergyViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
