/*
 * Shows one or more energy series as a filled line chart inside a vertical LinearLayout, and pops
 * up a value marker when the user taps a point. Callers first set the public axis bounds, label
 * counts and formatters. They then add series with addDataSet and call updateChart, which builds
 * the chart data from the visible series and styles the axes. A four-entry color and gradient
 * palette is handed out in order by setupColor, and reset refills it. Tapping a point calls
 * showMarker, and dismissing the popup or tapping empty space clears the chart's highlight.
 */
package com.tuya.smart.lighting.monitor.ui.widget

import android.content.Context
import unnamed.R
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.google.android.flexbox.FlexboxLayout
import java.util.concurrent.CopyOnWriteArrayList
import unnamed.AppResources
import unnamed.ChartAxisFormatter
import unnamed.DisplayUtils
import unnamed.EnergyFormatter
import unnamed.Highlight
import unnamed.LineChart
import unnamed.LineData
import unnamed.LineDataRenderer
import unnamed.LineDataSet
import unnamed.MPPointD
import unnamed.EmptyChartYAxisRenderer
import unnamed.ShadowUtils
import unnamed.XAxis
import unnamed.XAxisLabelRenderer
import unnamed.YAxis

class EnergyChartView @JvmOverloads constructor(context: Context, attr: AttributeSet) :
    LinearLayout(context, attr) {

    var xFormatter: IAxisValueFormatter? = null
    var yFormatter: IAxisValueFormatter? = null
    /**
     * A value of 0 means no x maximum is applied (see updateChart).
     */
    var maxXAxis: Float = 0f
    /**
     * updateChart draws series only while this is above 0. Otherwise it builds an empty LineData,
     * so a caller must set it before updateChart.
     */
    var maxYAxis: Float = 0F
    /**
     * A label count of 0 leaves the chart library's own label count in place.
     */
    var xLabelCount: Int = 0
    var yLabelCount: Int = 0
    /**
     * A value of -1 skips the minimum override in updateChart, which leaves the earlier minimum of
     * 0 in place.
     */
    var minXAxis: Float = 0f
    var minYAxis: Float = 0F
    /**
     * Turns the tapped x value into the marker's time text. If it is null, the time TextView gets
     * null text.
     */
    var formatter: ((Float) -> String)? = null
    /**
     * Line color given to series that are added but not shown.
     */
    private val idleColor: Int = Color.parseColor("#DADDE2")
    private var lineData: LineData? = null
    /**
     * Fixed palette of line color and fill gradient, in the order blue, red, green, yellow.
     */
    private val gradientPalette = arrayListOf<Pair<Int, Drawable?>>()
    /**
     * Working copy that setupColor consumes from the front. A separate list is needed so the
     * removals never shrink gradientPalette, which reset copies back in.
     */
    private val availableGradients: ArrayList<Pair<Int, Drawable?>>

    init {
        gradientPalette.add(
            Pair(
                DisplayUtils.getColor(
                    AppResources.color.monitor_color_73a0fa,
                    context
                ),
                DisplayUtils.getDrawable(
                    AppResources.drawable.monitor_gradient_blue,
                    context
                )
            )
        )
        gradientPalette.add(
            Pair(
                DisplayUtils.getColor(
                    AppResources.color.lighting_chart_legend_red,
                    context
                ),
                DisplayUtils.getDrawable(
                    AppResources.drawable.lighting_gradient_red,
                    context
                )
            )
        )
        gradientPalette.add(
            Pair(
                DisplayUtils.getColor(
                    AppResources.color.lighting_chart_legend_green,
                    context
                ),
                DisplayUtils.getDrawable(
                    AppResources.drawable.lighting_gradient_green,
                    context
                )
            )
        )
        gradientPalette.add(
            Pair(
                DisplayUtils.getColor(
                    AppResources.color.lighting_chart_legend_yellow,
                    context
                ),
                DisplayUtils.getDrawable(
                    AppResources.drawable.lighting_gradient_yellow,
                    context
                )
            )
        )
        availableGradients = ArrayList(gradientPalette)
    }

    /**
     * Declared after the first init block, so that block must not touch lineChart. Kotlin runs
     * property initializers and init blocks in source order, so the second init block at the end
     * of the class sees it already built.
     */
    private val lineChart = LineChart(context)

    private var popupWindow: PopupWindow = PopupWindow()

    /**
     * Builds a marker view with one row per entry at the tapped x in every visible series, then
     * shows it above the highest of those values, using getHighlight for the pixel position.
     */
    private fun showMarker(point: Entry, highlight: Highlight) {
        getHighlight(point, highlight)?.let { pixelPoint ->
            val root = View.inflate(
                context,
                R.layout.lighting_chart_marker_view, null
            ) as ViewGroup
            val loopLayout = root.findViewById<LinearLayout>(AppResources.id.ll_container)
            // A series with several entries at the same x adds several rows, and hidden series add
            // none.
            visibleDataSets.forEach { (desc, dataSet) ->
                dataSet.getEntriesForXValue(point.x).forEach { point ->
                    val marker =
                        LayoutInflater.from(context).inflate(
                            R.layout.lighting_chart_marker_item,
                            root,
                            false
                        )
                    val tvKey = marker.findViewById<TextView>(AppResources.id.tv_key)
                    val tvValue = marker.findViewById<TextView>(AppResources.id.tv_value)
                    tvKey.text = desc
                    tvValue.text =
                        EnergyFormatter.formatEnergy(point.y.toDouble())
                    loopLayout.addView(marker)
                }
            }
            val timeText = formatter?.invoke(point.x)
            root.findViewById<TextView>(AppResources.id.tv_time).text = timeText
            // Measures with unspecified specs, so the popup is sized to its content.
            root.measure(0, 0)
            popupWindow =
                PopupWindow(root.measuredWidth, root.measuredHeight).apply {
                    contentView = root
                    isOutsideTouchable = true
                    // Dismissing by an outside touch also clears the highlight, so the dashed
                    // highlight line does not stay drawn.
                    setOnDismissListener {
                        lineChart.highlightValues(null)
                    }
                }
            val left = pixelPoint.x.toInt()
            // Turns the point's y into an offset from the chart's bottom edge, because
            // showAsDropDown measures its y offset from below the anchor. For example, with
            // chartHeight 600 and a point at y 200, top is -400. Subtracting a popup height of 100
            // and then 40 gives -540, which puts the popup's bottom 40px above the point.
            val top = -lineChart.getViewPortHandler().chartHeight + pixelPoint.y
            popupWindow.contentView.run {
                ShadowUtils.setShadowDrawable(
                    popupWindow.contentView,
                    resources.getColor(AppResources.color.white),
                    resources.getDimensionPixelOffset(AppResources.dimen.dp_6),
                    resources.getColor(
                        AppResources.color.monitor_color_1a000000
                    ),
                    resources.getDimensionPixelOffset(AppResources.dimen.dp_5),
                    resources.getDimensionPixelOffset(AppResources.dimen.dp_0),
                    resources.getDimensionPixelOffset(AppResources.dimen.dp_4)
                )
            }
            // The x offset subtracts half the popup width, which centers the popup on the point.
            popupWindow.showAsDropDown(
                lineChart, left - popupWindow.contentView.measuredWidth / 2, (top).toInt()
                        - popupWindow.contentView.measuredHeight -
                        40
            )
        }
    }

    private val flexLayout = FlexboxLayout(context)

    private fun hideMarker() {
        popupWindow.dismiss()
        lineChart.highlightValues(null)
    }

    /**
     * Takes the next unused palette entry. Once all four have been taken, the series keeps
     * whatever color LineDataSet gives it by default.
     */
    private fun setupColor(dataSet: LineDataSet) {
        if (availableGradients.isEmpty()) return
        val color = availableGradients.removeAt(0)
        dataSet.setColor(color.first)
        dataSet.setFillDrawable(color.second)
    }

    private val allDataSets = linkedMapOf<String, ILineDataSet>()
    private val visibleDataSets = linkedMapOf<String, ILineDataSet>()

    /**
     * Maps are cleared and maxYAxis is set to 0, so the following updateChart builds an empty
     * LineData, and passing true turns on the empty-chart text.
     */
    fun reset() {
        allDataSets.clear()
        visibleDataSets.clear()
        availableGradients.clear()
        availableGradients.addAll(gradientPalette)
        maxYAxis = 0f
        updateChart(true)
    }

    fun addDataSet(data: List<Entry>, desc: String, isDefault: Boolean = false) {
        // Only the first series added while nothing is visible is shown and colored. Every later
        // one is kept in allDataSets with idleColor. Adding a desc that already exists replaces
        // the earlier series under that key.
        val isSelected = visibleDataSets.size == 0
        LineDataSet(data, desc).apply {
            setHighLightColor(Color.parseColor("#A5ACB2"))
            setHighlightLineWidth(DisplayUtils.dpToPxF(1, context))
            enableDashedHighlightLine(5f, 3f, 0f)
            setDrawCircles(false)
            setDrawFilled(true)
            setDrawHorizontalHighlightIndicator(false)
            setDrawValues(false)
            setDrawVerticalHighlightIndicator(true)
        }.also {
            if (isSelected) {
                setupColor(it)
                visibleDataSets[desc] = it
            } else {
                it.setColor(idleColor)
            }
            allDataSets[desc] = it
        }
    }

    // 显示曲线的时候修改最大值
    private fun updateMaxValue(
        dataSets: LinkedHashMap<String, ILineDataSet>,
        yAxis: YAxis?
    ) {
        // A null axis makes this a no-op.
        yAxis ?: return
        val formatter = yAxis.valueFormatter
        // Only a ChartAxisFormatter receives the maximum, and other formatters are left alone.
        if (formatter is ChartAxisFormatter) {
            // Starting at 0 means that an empty series or one with only negative values gives a
            // maximum of 0.
            var maxValue = 0f
            dataSets.forEach { (_, dataSet) ->
                for (index in 0 until dataSet.entryCount) {
                    val entry = dataSet.getEntryForIndex(index)
                    if (entry != null && entry.y > maxValue) {
                        maxValue = entry.y
                    }
                }
            }
            // The value written here is the highest y across every series passed in, not only the
            // visible ones.
            formatter.maxValue = (maxValue).toDouble()
        }
    }

    fun updateChart(hasDev: Boolean = false) {
        // Empty series are removed before the data is built, so the chart never receives a data
        // set with no entries.
        lineData = if (maxYAxis > 0f) LineData(filterEmptyDataSets(visibleDataSets.values.toList())) else LineData()
        (lineChart.getRendererLeftYAxis() as EmptyChartYAxisRenderer).setDrawEmptyText(hasDev)
        // 创建折线数据集
        lineChart.setData(lineData)
        lineChart.setHighlightPerTapEnabled(true)
        lineChart.setHighlightPerDragEnabled(false)
        lineChart.setDescription(null)
        lineChart.setTouchEnabled(true)
        lineChart.setScaleEnabled(false) // 禁用所有缩放
        lineChart.setDrawBorders(false)
        lineChart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(entry: Entry, highlight: Highlight) {
                showMarker(entry, highlight)
            }

            override fun onNothingSelected() {
                hideMarker()
            }
        })

        lineChart.getXAxis().let { xAxis ->
            xAxis.setAxisLineWidth(0f)
            xAxis.setValueFormatter(xFormatter)
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
            xAxis.setGridColor(Color.parseColor("#8034363C"))
            xAxis.setTextColor(Color.parseColor("#A5ACB2"))
            xAxis.setTextSize(10f)
            xAxis.setAxisLineColor(0)
            // This 0 is replaced by minXAxis unless minXAxis is -1.
            xAxis.setAxisMinimum(0f)
            xAxis.setYOffset(10f)
            if (minXAxis != -1f)
                xAxis.setAxisMinimum(minXAxis)
            if (maxXAxis != 0f)
                xAxis.setAxisMaximum(maxXAxis)
            if (xLabelCount != 0) {
                xAxis.setLabelCount(xLabelCount, true)
            }
            xAxis.setGranularityEnabled(true)
            xAxis.setDrawLabels(true)
            xAxis.setDrawGridLines(false)
        }

        // 配置左侧Y轴
        lineChart.getAxisLeft().let { yAxisLeft ->
            yAxisLeft.setAxisLineWidth(0f)
            yAxisLeft.setValueFormatter(yFormatter)
            yAxisLeft.setAxisLineColor(0)
            yAxisLeft.setGridColor(Color.parseColor("#800A84F7"))
            // This call is overwritten by minYAxis on the next line.
            yAxisLeft.setAxisMinimum(0f)
            yAxisLeft.setAxisMinimum(minYAxis)
            yAxisLeft.setAxisMaximum(maxYAxis)
            if (yLabelCount != 0) {
                yAxisLeft.setLabelCount(yLabelCount, true)
            }
            yAxisLeft.setGranularityEnabled(true)
            yAxisLeft.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART)
            yAxisLeft.setDrawLabels(true)
            yAxisLeft.setDrawGridLines(true)
            yAxisLeft.setDrawZeroLine(false)
            yAxisLeft.enableGridDashedLine(5f, 3f, 0f)
        }

        // 禁用右侧Y轴
        lineChart.getAxisRight().let { yAxisRight ->
            yAxisRight.setEnabled(false)
        }
        // Scans allDataSets, so hidden series also raise the formatter's maximum.
        updateMaxValue(allDataSets, lineChart.getAxisLeft())

        // Clears any selection that pointed into the old data.
        lineChart.highlightValues(null)
        lineChart.invalidate() // 刷新图表
    }


    /**
     * Drops series with no entries. The CopyOnWriteArrayList iterator walks a snapshot, so calling
     * remove during the loop is allowed. For example, A with 3 entries and B with 0 entries
     * returns only A.
     */
    private fun filterEmptyDataSets(dataSets: List<ILineDataSet>): List<ILineDataSet> {
        val dataSet = CopyOnWriteArrayList<ILineDataSet>()
        dataSet.addAll(dataSets)
        val iterator = dataSet.iterator()
        while (iterator.hasNext()) {
            val theDataSet = iterator.next()
            if (theDataSet.entryCount > 0) {
                continue
            }
            dataSet.remove(theDataSet)
        }
        return dataSet
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Closes an open marker so its window does not stay attached after the view leaves the
        // screen.
        popupWindow.dismiss()
    }

    /**
     * Starts from the tapped point and its data set, then moves to any visible entry at the same x
     * with a higher y. For example, if A is tapped at y 2 and B has y 5 at the same x, the pixel
     * of B's point is returned. It returns null when updateChart has not yet built lineData.
     */
    private fun getHighlight(point: Entry, highlight: Highlight): MPPointD? {
        val data = lineData ?: return null
        val dataSet = data.getDataSetByIndex(highlight.dataSetIndex)
        var max = point
        var ds = dataSet
        visibleDataSets.values.forEach {
            it.getEntriesForXValue(point.x)?.forEach { point ->
                if (point.y > max.y) {
                    max = point
                    ds = it
                }
            }
        }

        return lineChart.getTransformer(ds.axisDependency)
            .getPixelForValues(max.x, max.y)
    }

    init {
        orientation = LinearLayout.VERTICAL // 设置嵌套折线图的容器布局方向为垂直方向
        // The chart is 210dp tall and has weight 1 inside this vertical layout.
        val height = DisplayUtils.dpToPx(210, context)
        val pagerParam =
            LayoutParams(LayoutParams.MATCH_PARENT, height).apply {
                this.weight = 1f
            }
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.BLACK
            // An alpha of 90 out of 255 makes the black paint partly transparent.
            alpha = 90
            textAlign = Paint.Align.CENTER
            textSize = context.resources.getDimension(AppResources.dimen.ts_30)
        }
        lineChart.setPaint(paint, 7)
        lineChart.setNoDataText(context.resources.getString(AppResources.string.cl_no_measure_device))
        addView(lineChart, pagerParam)
        lineChart.setMinOffset(5f)
        lineChart.setExtraTopOffset(20f)
        lineChart.setExtraBottomOffset(20f)
        lineChart.getLegend().setEnabled(false)

        // Replaces the default line renderer, the left-axis renderer and the x-axis renderer with
        // custom ones. The left-axis renderer must stay an EmptyChartYAxisRenderer, because
        // updateChart casts it to that type.
        val chartRenderer =
            LineDataRenderer(lineChart, lineChart.getAnimator(), lineChart.getViewPortHandler())
        lineChart.setRenderer(chartRenderer)
        // The custom left-axis renderer is needed because updateChart casts it to EmptyChartYAxisRenderer;
        // replacing it with another type would make that cast fail.
        lineChart.setRendererLeftYAxis(
            EmptyChartYAxisRenderer(lineChart,
                lineChart.getViewPortHandler(),
                lineChart.getAxisLeft(),
                lineChart.getTransformer(YAxis.AxisDependency.LEFT)
            )
        )
        lineChart.setLogEnabled(false)
        // The x-axis labels are positioned with the left-axis transformer, the same one the
        // left-axis renderer uses.
        lineChart.setXAxisRenderer(
            XAxisLabelRenderer(
                lineChart.getViewPortHandler(),
                lineChart.getXAxis(),
                lineChart.getTransformer(YAxis.AxisDependency.LEFT)
            )
        )
        lineChart.invalidate()
    }
}
