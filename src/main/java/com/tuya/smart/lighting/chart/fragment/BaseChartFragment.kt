/*
 * Loads energy-consumption data for the selected areas over the day, month or year containing
 * mCalendar and draws one line per area on the layout's SmartLineChart. Subclasses supply the axis
 * and label formatters and, at construction, the label counts, axis bounds and periodCode. Every
 * full load goes through updatePeriodType, which does nothing until a calendar is set; setCalendar
 * (once the view exists), onActivityCreated and setSelectedAreas all call it, and it clears the
 * chart and refetches every selected area. Selecting a further area fetches just that area and
 * adds its line. Selected ids are mirrored into chooseTags whenever it is set.
 */
package com.tuya.smart.lighting.chart.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.home.sdk.bean.SimpleAreaBean
import com.tuya.smart.lighting.chart.activity.EnergyConsumptionActivity
import com.tuya.smart.lighting.chart.fragment.data.IChartDataProvider
import com.tuya.smart.lighting.chart.fragment.data.TotalChooseTags
import com.tuya.smart.lighting.chart.view.SmartLineChart
import com.tuya.smart.lighting.sdk.bean.EnergyAreaDetailBean
import com.tuya.smart.lighting.sdk.bean.EnergyConsumptionType
import java.util.Calendar
import unnamed.CalendarUtils
import unnamed.LoadingUtils
import unnamed.R

abstract class BaseChartFragment : Fragment(), IChartFragment {

    abstract val xAxisFormatter: IAxisValueFormatter

    abstract val yAxisFormatter: IAxisValueFormatter

    abstract val labelFormatter: (Float) -> String

    lateinit var mCalendar: Calendar

    /** The period the page shows; a page already on screen reloads for it. */
    fun setCalendar(calendar: Calendar) {
        mCalendar = calendar
        // Before the view exists only the field is set, and onActivityCreated does the first load.
        if (view != null) {
            updatePeriodType()
        }
    }

    fun hasCalendar(): Boolean {
        // Lets callers check the lateinit field, since reading mCalendar before setCalendar
        // throws.
        return this::mCalendar.isInitialized
    }

    /**
     * 5 - month
     * 11 - day
     * other values - year
     */
    protected var periodCode = 11

    /**
     * Chart settings that are copied to the chart on every draw; subclasses set them at
     * construction, and maxYAxis also grows as data arrives in setChartEntries.
     */
    protected var xLabelCount: Int = 0

    protected var yLabelCount: Int = 0

    protected var maxXAxis: Float = 0f

    protected var maxYAxis: Float = 0f

    /**
     * A value of 0 leaves the chart's own minimum X untouched when drawing.
     */
    protected var minXAxis: Float = 1f

    private var projectId: Long = -1

    private val logTag = "BaseChatFragment"

    /**
     * Entries per area name from the latest response only, since setChartEntries clears it first;
     * insertion order keeps lines in response order.
     */
    private val chartData = linkedMapOf<String, List<Entry>>()

    /**
     * Set from periodCode by updatePeriodType; picks the time window and type code of each
     * request.
     */
    private var energyType: EnergyConsumptionType = EnergyConsumptionType.DAY

    override fun onAttach(context: Context) {
        super.onAttach(context)
        arguments?.let {
            projectId = it["projectId"] as Long
            // The host activity becomes the tag listener only when arguments are present;
            // setChooseTags can replace it.
            if (activity is TotalChooseTags) {
                chooseTags = activity as TotalChooseTags
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.lighting_chart_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The chart gets a reference back to this fragment before the first load.
        view!!.findViewById<SmartLineChart>(R.id.lineChart).attachFragment(this)
        updatePeriodType()

    }

    /**
     * Ids of the areas on the chart, in selection order; -1 stands for the no-area entry, and ids
     * are not checked for duplicates when added.
     */
    private val selectedAreaIds: ArrayList<Long> = arrayListOf()

    private val defaultKey = "DEFAULT_KEY"

    private var chooseTags: TotalChooseTags? = null

    fun setChooseTags(tags: TotalChooseTags) {
        this.chooseTags = tags
    }

    /**
     * Taken from the activity's static getter when the fragment is built; setDataProvider replaces
     * it, and while it is null loadEnergyData sends no request.
     */
    private var dataProvider: IChartDataProvider? = EnergyConsumptionActivity.getDataProvider()

    fun setDataProvider(dateProvider: IChartDataProvider) {
        this.dataProvider = dateProvider
    }

    override fun onAreaRemoved(removedId: Long) {
        // Only a tracked id is dropped and forwarded to chooseTags; the first matching entry is
        // removed and the chart is not redrawn here.
        if (selectedAreaIds.contains(removedId)) {
            selectedAreaIds.remove(removedId)
            chooseTags?.removeArea(removedId)
        }
    }

    override fun onAreaSelected(areaBean: SimpleAreaBean?, areaName: String) {
        // A missing area bean is tracked as id -1
        val areaId = if (areaBean == null) {
            selectedAreaIds.add(-1)
            chooseTags?.addArea(-1L)
            -1L
        } else {
            val id = areaBean.areaId
            selectedAreaIds.add(id)
            chooseTags?.addArea(id)
            id
        }
        when {
            selectedAreaIds.size == 1 ->
                refreshChartData()
            else -> fetchAreaData(true, areaId)
        }
    }

    private fun fetchAreaData(all: Boolean, vararg areaIds: Long) {
        loadEnergyData(all, areaIds)
    }

    fun loadEnergyData(all: Boolean, areaIdList: LongArray) {
        val startTime: Long
        val endTime: Long
        val energyTypeCode: Int
        var areaParam = ""
        // Joins the ids with commas and no trailing comma, e.g. [3, 7, -1] gives "3,7,-1".
        areaIdList.forEachIndexed { index, long ->
            areaParam += if (index == areaIdList.size - 1) {
                long
            } else {
                "$long,"
            }
        }
        // Maps the period to the bounds of the day, month or year containing mCalendar and to
        // request type code 1, 2 or 3.
        when (energyType) {
            EnergyConsumptionType.DAY -> {
                startTime = CalendarUtils.startOfDay(mCalendar.timeInMillis)
                endTime = CalendarUtils.endOfDay(mCalendar.timeInMillis)
                energyTypeCode = 1
            }
            EnergyConsumptionType.MONTH -> {
                startTime = CalendarUtils.startOfMonth(mCalendar.timeInMillis)
                endTime = CalendarUtils.endOfMonth(mCalendar.timeInMillis)
                energyTypeCode = 2
            }
            else -> {
                startTime = CalendarUtils.startOfYear(mCalendar.timeInMillis)
                endTime = CalendarUtils.endOfYear(mCalendar.timeInMillis)
                energyTypeCode = 3
            }
        }
        LoadingUtils.showLoading(activity)
        // On failure DismissLoadingCallback only hides the loading indicator.
        dataProvider?.getChartDataNew(projectId, energyTypeCode, startTime, endTime, areaParam, {
            // isMonth is true only for periodCode 2; setChartEntries separately starts periodCode
            // 5 data at x = 1.
            setChartEntries(it!!, periodCode == 2, all)
            // A single-area fetch draws only the first returned area, looked up by name; a full
            // fetch draws every area in chartData.
            if (all) {
                val areaNameReal = it[0].areaName
                if (chartData.containsKey(areaNameReal)) {
                    showArea(areaNameReal, all)
                }
            } else {
                renderAllCharts()
            }
            LoadingUtils.dismissLoading()
        }, DismissLoadingCallback)
    }

    private fun showArea(it: String, all: Boolean) {
        val areaId = it
        // Passes the all flag through to addLine, then reapplies the axis settings because
        // maxYAxis may have grown with this area's data.
        view!!.findViewById<SmartLineChart>(R.id.lineChart).addLine(chartData[areaId]!!, areaId, all)
        if (minXAxis != 0f) {
            view!!.findViewById<SmartLineChart>(R.id.lineChart).minXAxis = minXAxis
        }
        view!!.findViewById<SmartLineChart>(R.id.lineChart).maxXAxis = maxXAxis
        view!!.findViewById<SmartLineChart>(R.id.lineChart).maxYAxis = maxYAxis
        view!!.findViewById<SmartLineChart>(R.id.lineChart).xLabelCount = xLabelCount
        view!!.findViewById<SmartLineChart>(R.id.lineChart).yLabelCount = yLabelCount
        view!!.findViewById<SmartLineChart>(R.id.lineChart).xFormatter = xAxisFormatter
        view!!.findViewById<SmartLineChart>(R.id.lineChart).yFormatter = yAxisFormatter
        view!!.findViewById<SmartLineChart>(R.id.lineChart).formatter = labelFormatter
        view!!.findViewById<SmartLineChart>(R.id.lineChart).refreshChart()
        view!!.findViewById<SmartLineChart>(R.id.lineChart).refreshFilterItems()
    }

    private fun setChartEntries(
        it: List<EnergyAreaDetailBean>,
        isMonth: Boolean,
        showAll: Boolean
    ) {
        // The chart receives the raw beans before entries are built, so its area list follows the
        // response even if building stops early.
        view!!.findViewById<SmartLineChart>(R.id.lineChart)
            .updateEnergyAreaIds(it, showAll)
        chartData.clear()
        it.forEach { info ->
            val entries = arrayListOf<Entry>()
            when {
                // forEach is inline, so this returns from setChartEntries itself: beans after a
                // null one are skipped and chartData keeps only those before it.
                info == null -> return
                else -> {
                    // For example the third value lands at x = 2 on a day chart and at x = 3 on a
                    // month chart.
                    info.data.forEachIndexed { index, item ->
                        // Monthly and period code 5 charts start their x values at 1
                        val year = if (isMonth || periodCode == 5) {
                            (index + 1).toFloat()
                        } else {
                            index.toFloat()
                        }
                        // A value that fails to convert is plotted as 0 instead of aborting the
                        // area.
                        val maxYValue = try {
                            item.totalEnergy.toFloat()
                        } catch (e: Exception) {
                            e.printStackTrace()
                            0f
                        }
                        L.i(logTag, "entry:" + Entry(year, maxYValue).toString())
                        entries.add(Entry(year, maxYValue))
                        // maxYAxis only grows here, e.g. values 2.5 and 7 raise it to 7 unless it
                        // is already higher; setSelectedAreas resets it to 0.
                        if (maxYValue > maxYAxis) {
                            maxYAxis = maxYValue
                        }
                    }
                    val areaId = info.areaName
                    // Areas sharing a name overwrite each other, leaving the later one's entries.
                    chartData[areaId] = entries
                }
            }

        }
    }

    private fun refreshChartData() {
        clearChart()
        LoadingUtils.showLoading(context)
        // With nothing selected, the -1 entry is added and reported so the request still carries
        // an area parameter.
        if (selectedAreaIds.isEmpty()) {
            selectedAreaIds.add(-1)
            chooseTags?.addArea(-1)
        }
        // all = false makes the response callback redraw every area instead of just one.
        fetchAreaData(false, *selectedAreaIds.toLongArray())
    }

    /**
     * Failure callback for loadEnergyData that leaves chartData and the chart as they were.
     */
    private object  DismissLoadingCallback: (BusinessResponse?) -> Unit {
        override fun invoke(response: BusinessResponse?) {
            LoadingUtils.dismissLoading()
        }

    }

    private fun updatePeriodType() {
        // Without a calendar this does nothing, since loadEnergyData reads mCalendar.
        if (hasCalendar()) {
            when (periodCode) {
                5 -> {
                    energyType = EnergyConsumptionType.MONTH
                }
                11 -> {
                    energyType = EnergyConsumptionType.DAY
                }
                else -> {
                    energyType = EnergyConsumptionType.YEAR
                }
            }
            refreshChartData()
        }
    }

    private fun renderAllCharts() {
        // Adds lines in chartData order without the all flag, then applies the same axis settings
        // as showArea.
        chartData.forEach { (areaId, entries) ->
            view!!.findViewById<SmartLineChart>(R.id.lineChart)
                .addLine(entries, areaId)
        }
        if (minXAxis != 0f) {
            view!!.findViewById<SmartLineChart>(R.id.lineChart).minXAxis = minXAxis
        }
        view!!.findViewById<SmartLineChart>(R.id.lineChart).maxXAxis = maxXAxis
        view!!.findViewById<SmartLineChart>(R.id.lineChart).maxYAxis = maxYAxis
        view!!.findViewById<SmartLineChart>(R.id.lineChart).xLabelCount = xLabelCount
        view!!.findViewById<SmartLineChart>(R.id.lineChart).yLabelCount = yLabelCount
        view!!.findViewById<SmartLineChart>(R.id.lineChart).xFormatter = xAxisFormatter
        view!!.findViewById<SmartLineChart>(R.id.lineChart).yFormatter = yAxisFormatter
        view!!.findViewById<SmartLineChart>(R.id.lineChart).formatter = labelFormatter
        view!!.findViewById<SmartLineChart>(R.id.lineChart).refreshChart()
        view!!.findViewById<SmartLineChart>(R.id.lineChart).refreshFilterItems()
    }

    private fun clearChart() {
        // Clearing needs the view, so every refresh path requires onCreateView to have run.
        view!!.findViewById<SmartLineChart>(R.id.lineChart).resetChart()
    }

    open fun setSelectedAreas(list: ArrayList<Long>) {
        // Replaces the selection and resets maxYAxis so the Y range is rebuilt from the new data
        // alone; the reload happens only if a calendar is set, and then needs the view.
        this.selectedAreaIds.clear()
        this.selectedAreaIds.addAll(list)
        maxYAxis = 0f
        updatePeriodType()
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
