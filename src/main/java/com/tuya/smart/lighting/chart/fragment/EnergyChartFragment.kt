/*
 * Shows an area's energy total, two comparison rows and a line chart, all driven by one
 * EnergyAreaDetailBean. showDetail writes the text and comparison views, resets the chart and
 * turns the bean's points into a single named series in seriesMap. refreshChart then pushes every
 * series and the axis settings (ranges, label counts, formatters) into the EnergyChartView. Views
 * are looked up through findCachedView, which keeps them in viewCache until onDestroyView clears
 * it. The "more" link opens EnergyDetailActivity only once setAreaId has given an id other than
 * -1.
 */
package com.tuya.smart.lighting.chart.fragment

import android.os.Bundle
import unnamed.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.home.sdk.bean.SimpleAreaBean
import com.tuya.smart.lighting.chart.fragment.data.ChartDataProvider
import com.tuya.smart.lighting.monitor.ui.view.page.EnergyDetailActivity
import com.tuya.smart.lighting.monitor.ui.widget.EnergyChartView
import com.tuya.smart.lighting.monitor.ui.widget.EnergyCompareView
import com.tuya.smart.lighting.sdk.bean.EnergyAreaDetailBean
import com.tuya.smart.lighting.sdk.bean.EnergyConsumptionType
import java.util.Calendar
import unnamed.AppResources
import unnamed.EnergyFormatter
import unnamed.TypefaceUtils

class EnergyChartFragment : Fragment(), IChartFragment {

    private val logTag = "BaseChatFragment"
    private val calendar: Calendar = Calendar.getInstance()

    /**
     * updateConsumptionType maps 5 to MONTH, 11 to DAY and any other value to YEAR, so the default
     * 11 matches the DAY default below.
     */
    private var rangeType = 11
    /**
     * With these defaults the x axis spans 0 to 23 with 24 labels, one per integer position.
     */
    private var xLabelCount = 24
    private var yLabelCount = 6
    /**
     * This is a running maximum: fillChartEntries only raises it and only resetData sets it back
     * to 0.
     */
    private var maxYValue = 0f
    private var maxXValue = 23f
    private var minXValue = 0f

    /**
     * -1 means no area has been set; the tv_more click does nothing until setAreaId is called.
     */
    private var areaId = -1L

    // Y轴用电量
    private val seriesMap = LinkedHashMap<String, List<Entry>>()
    private var consumptionType = EnergyConsumptionType.DAY
    private val dataProvider = ChartDataProvider()

    private var viewCache: HashMap<Int, View?>? = null

    fun getXFormatter(): IAxisValueFormatter {
        return DayChartFragment.TimeAxisFormatter()
    }

    fun getYFormatter(): IAxisValueFormatter {
        return ZeroBlankAxisFormatter()
    }

    val valueFormatter: (Float) -> String
        get() = DayChartFragment.hourRangeFormatter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.monitor_energy_chart_fragment, container, false)
    }

    fun setAreaId(id: Long) {
        this.areaId = id
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On the first creation seriesMap is still empty, so only the axis settings reach the
        // chart; after the view is recreated, series kept from earlier are added again.
        refreshChart()
        findCachedView(AppResources.Ids.maskView)?.setOnClickListener {
            ViewTrackerAgent.onClick(it)
        }

        (findCachedView(AppResources.Ids.tv_more) as TextView).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                ViewTrackerAgent.onClick(v)
                if (areaId == -1L) return
                EnergyDetailActivity.start(requireActivity(), areaId)
            }
        })

        applyTypeface()

    }

    private fun applyTypeface() {
        val tvEnergyConsumption = findCachedView(AppResources.Ids.tv_energy_consumption) as TextView

        tvEnergyConsumption.typeface = TypefaceUtils.getTypeface(requireContext())

    }

    fun showDetail(responseBean: EnergyAreaDetailBean) {
        (findCachedView(AppResources.Ids.tv_energy_consumption) as TextView?)?.text =
            EnergyFormatter.formatEnergyValue(responseBean.totalEnergy)
        (findCachedView(AppResources.Ids.tv_energyUnit) as TextView?)?.text =
            EnergyFormatter.getEnergyUnit(responseBean.totalEnergy)

        (findCachedView(AppResources.Ids.compare_top) as EnergyCompareView?)?.setCompareType(1, 1)
        (findCachedView(AppResources.Ids.compare_top) as EnergyCompareView?)?.setCompareValue(responseBean.tbValue, responseBean.tb)
        (findCachedView(AppResources.Ids.compare_bottom) as EnergyCompareView?)?.setCompareType(1, 2)
        (findCachedView(AppResources.Ids.compare_bottom) as EnergyCompareView?)?.setCompareValue(responseBean.hbValue, responseBean.hb)

        // The chart is reset before fillChartEntries re-adds the series, so each showDetail call
        // starts from the chart's reset state rather than piling onto the last one.
        clearChart()
        fillChartEntries(responseBean.getData())

        //如果数据都为0，不显示图表
        val show =
            hasNonZeroData(responseBean.data)
        (findCachedView(AppResources.Ids.lineChart) as EnergyChartView?)?.visibility = if (show) View.VISIBLE else View.GONE
    }
    /**
     * Returns false for an empty list and skips null beans, so [null, 0.0, 2.5] gives true and
     * [null, 0.0] gives false.
     */
    private fun hasNonZeroData(list: List<EnergyAreaDetailBean.ChartBean?>): Boolean {
        if (list.isNullOrEmpty()) return false
        for (bean in list) {
            if (bean != null && bean.totalEnergy != 0.0) {
                return true
            }
        }
        return false
    }

    private fun fillChartEntries(chartData: List<EnergyAreaDetailBean.ChartBean?>) {
        seriesMap.clear()
        val dataList = ArrayList<Entry>()
        for (value in chartData) {
            // The first null bean ends the loop, so points after it are not charted, while
            // hasNonZeroData skips nulls and keeps checking.
            if (value == null) break
            // The bean's sort value becomes the x coordinate and its totalEnergy the y value.
            val xAxis = value.sort.toFloat()
            val yAxis = value.totalEnergy.toFloat()
            // Because maxYValue is not reset here, the y axis never shrinks between calls: if an
            // earlier load peaked at 8 and this one at 3, maxYAxis stays 8 until resetData.
            if (yAxis > maxYValue)  {
                maxYValue = yAxis
            }
            val entry = Entry(xAxis, yAxis)
            dataList.add(entry)
        }

        // All points go into one series keyed by a localized label; requireActivity throws if the
        // fragment is not attached.
        seriesMap[requireActivity().resources.getString(AppResources.Strings.ty_lamp_monitor_all_energy)] = dataList

        refreshChart()
    }

    private fun resetState(){
        clearChart()
        LongArray(1)[0] = -1L
    }

    private fun updateConsumptionType() {
        consumptionType = when (rangeType) {
            5 -> EnergyConsumptionType.MONTH
            11 -> EnergyConsumptionType.DAY
            else -> EnergyConsumptionType.YEAR
        }
        resetState()
    }

    /**
     * Adds every stored series first, then sets the axes and formatters, and calls updateChart
     * only after all of that is set.
     */
    private fun refreshChart() {
        for (entry in seriesMap.entries) {
            val key = entry.key
            val value = entry.value

            (findCachedView(AppResources.Ids.lineChart) as EnergyChartView?)?.addDataSet(value, key)
        }
        (findCachedView(AppResources.Ids.lineChart) as EnergyChartView?)?.apply {
            // A minimum of 0 is never pushed, so in that case the chart keeps its own x minimum.
            if (minXValue != 0f) {
                minXAxis = minXValue
            }
            maxXAxis = maxXValue
            maxYAxis = maxYValue
            xLabelCount = this@EnergyChartFragment.xLabelCount
            yLabelCount = this@EnergyChartFragment.yLabelCount
            xFormatter = this@EnergyChartFragment.getXFormatter()
            yFormatter = this@EnergyChartFragment.getYFormatter()
            formatter = valueFormatter
        }
        (findCachedView(AppResources.Ids.lineChart) as EnergyChartView?)?.updateChart()
        (findCachedView(AppResources.Ids.lineChart) as EnergyChartView?)?.isClickable = false
    }

    private fun clearChart() {
        (findCachedView(AppResources.Ids.lineChart) as EnergyChartView?)?.reset()
    }

    override fun onAreaRemoved(removedId: Long) {
    }

    override fun onAreaSelected(areaBean: SimpleAreaBean?, areaName: String) {
    }

    /**
     * Zeroes the y maximum first, then re-derives consumptionType from rangeType and clears the
     * chart through resetState.
     */
    fun resetData() {
        maxYValue = 0f
        updateConsumptionType()
    }

    /**
     * Returns null before the view exists or after it is destroyed; a null from findViewById is
     * stored but counts as a miss, so the lookup is retried on the next call.
     */
    fun findCachedView(resId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var cachedView = viewCache!![resId]
        if (cachedView == null) {
            val view = view
            if (view == null) {
                return null
            }
            cachedView = view.findViewById(resId)
            viewCache!![resId] = cachedView
        }
        return cachedView
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * The cache is cleared so that views from the destroyed hierarchy are not handed out after the
     * view is recreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
