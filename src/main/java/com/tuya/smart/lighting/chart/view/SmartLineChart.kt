/*
 * Provides a vertical layout that stacks a line chart above a fixed-height, scrollable, wrapping
 * row of legend tags. Each line added by name goes into mAllLineData, and at most
 * legendColors.size of them (four) are shown through mShowingLineData, taking a color and gradient
 * from a free pool that gets them back when hidden or removed. Tapping a tag toggles its line, and
 * the trailing "＋" tag opens an area picker that asks the attached IChartFragment to load that
 * area. Removing a tag tells the fragment which area id to drop. Tapping a point shows a popup
 * with every shown line's value at that x.
 */
package com.tuya.smart.lighting.chart.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ScrollView
import android.widget.TextView

import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout
import com.google.android.flexbox.JustifyContent
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.home.sdk.bean.SimpleAreaBean
import com.tuya.smart.lighting.chart.fragment.IChartFragment
import com.tuya.smart.lighting.chart.fragment.data.ChartDataProvider
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK
import com.tuya.smart.lighting.sdk.bean.EnergyAreaDetailBean
import com.tuya.smart.multileveldialog.api.OnMultiDeviceItemClickListener
import com.tuya.smart.multileveldialog.api.OnMultiLevelChooseListener

import java.text.DecimalFormat
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.Stack
import java.util.concurrent.CopyOnWriteArrayList

import unnamed.AreaSelectDialog
import unnamed.ChartAxisFormatter
import unnamed.DisplayUtils
import unnamed.EnergyFormatter
import unnamed.Highlight
import unnamed.Legend
import unnamed.LegendView.LegendEntry
import unnamed.LineChart
import unnamed.LineData
import unnamed.LineDataRenderer
import unnamed.LineDataSet
import unnamed.MPPointD
import unnamed.MicroContext
import unnamed.MicroServiceManager
import unnamed.EmptyChartYAxisRenderer
import unnamed.ProjectManager
import unnamed.R
import unnamed.ShadowUtils
import unnamed.TagView
import unnamed.TagView.TagEntry
import unnamed.ToastUtils
import unnamed.XAxis
import unnamed.XAxisLabelRenderer
import unnamed.YAxis

/**
 * Hosts the chart and legend; attachFragment must be called before any area is picked or an
 * area-backed tag is removed, because both paths use the lateinit chatFragment.
 */
class SmartLineChart : LinearLayout {

    /**
     * Tag for the per-tag color log written in renderFilterItems.
     */
    private val logTag = "SmartLineChart"
    // 灰色
    private val unselectedColor = Color.parseColor("#DADDE2")

    // “全部”区域的ID
    private val noAreaId = -1L

    /**
     * 选择的区域名称以及ID
     */
    private val selectedAreaIds = LinkedHashMap<String, Long>()

    /**
     * Resolved on first use only; showAreaFilter reads the current home id from it.
     */
    private val absFamilyService: AbsFamilyService by lazy {
        MicroServiceManager.getInstance().findService(AbsFamilyService::class.java.name) as AbsFamilyService
    }

    // 能耗区域名称以及ID
    private val energyAreaIds = LinkedHashMap<String, Long>()

    // 图例颜色池，红蓝绿黄 顺序按照这个排列
    private val legendColors = ArrayList<Pair<Int, Drawable>>()

    //没有选的 legend，可用颜色池
    private val freeLegendColors = ArrayList<Pair<Int, Drawable>>()

    /**
     * Fills the color pool, then lays out the chart and the legend and installs the custom
     * renderers. Property initializers such as mLineChart, legendScrollView and legendContainer
     * have already run when this body starts.
     */
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        // 红
        legendColors.add(
            Pair(
                DisplayUtils.getColor(R.color.lighting_chart_legend_red, context),
                DisplayUtils.getDrawable(R.drawable.lighting_gradient_red, context)
            )
        )
        //蓝
        legendColors.add(
            Pair(
                DisplayUtils.getColor(R.color.lighting_chart_legend_blue, context),
                DisplayUtils.getDrawable(R.drawable.lighting_gradient_blue, context)
            )
        )
        //绿
        legendColors.add(
            Pair(
                DisplayUtils.getColor(R.color.lighting_chart_legend_green, context),
                DisplayUtils.getDrawable(R.drawable.lighting_gradient_green, context)
            )
        )
        //黄
        legendColors.add(
            Pair(
                DisplayUtils.getColor(R.color.lighting_chart_legend_yellow, context),
                DisplayUtils.getDrawable(R.drawable.lighting_gradient_yellow, context)
            )
        )
        // Every color starts free; lines take colors from the front of this list, so the first
        // shown lines are red, blue, green and yellow in that order.
        freeLegendColors.addAll(legendColors)

        orientation = VERTICAL
        // Height 0 with weight 1 lets the chart take whatever height remains after the 152dp
        // legend area.
        val chartLayoutParams = LayoutParams(LayoutParams.MATCH_PARENT, 0)
        chartLayoutParams.weight = 1f
        val scrollViewLayoutParams =
            LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(152, context))
        val flexLayoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        // Puts the flex container inside the scroll view, so extra tags scroll instead of growing
        // the view.
        setupLegendContainer()
        addView(mLineChart, chartLayoutParams)
        addView(legendScrollView, scrollViewLayoutParams)
        mLineChart.setMinOffset(5F)
        mLineChart.extraTopOffset = 20F
        mLineChart.extraBottomOffset = 20F
        // The library legend is turned off because the tag row below the chart takes its place.
        val legend: Legend = mLineChart.getLegend()
        legend.setEnabled(false)
        // refreshChart casts rendererLeftYAxis to EmptyChartYAxisRenderer, so these renderers must
        // stay installed before any refresh.
        mLineChart.setRenderer(
            LineDataRenderer(
                mLineChart,
                mLineChart.getAnimator(),
                mLineChart.getViewPortHandler()
            )
        )
        mLineChart.setRendererLeftYAxis(
            EmptyChartYAxisRenderer(
                mLineChart, mLineChart.getViewPortHandler(), mLineChart.getAxisLeft(),
                mLineChart.getTransformer(YAxis.AxisDependency.LEFT)
            )
        )
        mLineChart.setLogEnabled(false)
        mLineChart.setXAxisRenderer(
            XAxisLabelRenderer(
                mLineChart.getViewPortHandler(), mLineChart.getXAxis(),
                mLineChart.getTransformer(YAxis.AxisDependency.LEFT)
            )
        )

        val microService = MicroServiceManager.getInstance().findService(AbsFamilyService::class.java.name)
        val service = microService as AbsFamilyService
    }

    /**
     * Receives onAreaSelected and onAreaRemoved; this is lateinit, so reading it before
     * attachFragment throws UninitializedPropertyAccessException.
     */
    private lateinit var chatFragment: IChartFragment

    /**
     * Kept so the dialog callbacks can dismiss it and update its titles; set to null after a
     * choice is confirmed.
     */
    private var areaDialog: AreaSelectDialog? = null

    /**
     * Last data handed to the chart; findHighlight returns null until refreshChart has set it.
     */
    private var lineData: LineData? = null

    var xFormatter: IAxisValueFormatter? = null

    var yFormatter: IAxisValueFormatter? = null

    /**
     * A maxXAxis of 0 leaves the x maximum to the chart. A maxYAxis of 0 or less makes
     * refreshChart draw no lines, so callers must set it above 0 before lines appear.
     */
    var maxXAxis = 0f
    var maxYAxis = 0f

    /**
     * A count of 0 keeps the chart's own label count; any other value is forced exactly.
     */
    var xLabelCount = 0
    var yLabelCount = 0

    /**
     * minXAxis is applied unless it equals -1, so the default 0 pins the x axis at 0.
     */
    var minXAxis = 0f
    var minYAxis = 0f

    /**
     * 时间格式化
     */
    var formatter: ((Float) -> String?)? = null

    //屏幕的宽度
    var screenWidth = 0

    /**
     * Current tag list, whose last item is the "＋" tag; it stays null until the first
     * renderFilterItems, and until then appendFilterItem does nothing.
     */
    private var filterItems: ArrayList<TagEntry>? = null

    private val chartDataProvider = ChartDataProvider()

    /**
     * 底部的图例 Container, 颜色代表图例
     */
    private val legendContainer = FlexboxLayout(context)

    /**
     * Tags wrap onto new rows from the left, with 20dp padding on both sides.
     */
    private fun setupLegendContainer() {
        val margin = context.resources.getDimension(R.dimen.dp_20).toInt()
        legendContainer.setFlexWrap(FlexWrap.WRAP)
        legendContainer.setJustifyContent(JustifyContent.FLEX_START)
        legendContainer.setPadding(margin, 0, margin, 0)
        legendScrollView.addView(legendContainer)
    }

    /**
     * 底部的图例layout
     */
    private val legendScrollView = ScrollView(context)

    /**
     * 图表控件
     */
    private val mLineChart = LineChart(context)

    /**
     * Records which legend names belong to energy areas, so removeLine can report their ids. An
     * empty list returns before clearing, even when isAppend is false. A repeated name keeps the
     * later id.
     */
    fun updateEnergyAreaIds(list: List<EnergyAreaDetailBean?>, isAppend: Boolean) {
        if (list.isEmpty()) {
            return
        }
        if (!isAppend) {
            energyAreaIds.clear()
        }
        for (charData in list) {
            // Stops at the first null entry, so entries after it are not recorded.
            if (charData == null) {
                break
            }
            energyAreaIds[charData.areaName] = charData.areaId
        }
    }

    /**
     * 清除所有图表
     */
    fun resetChart() {
        // Clears every line and returns all four colors to the pool. Setting maxYAxis to 0 makes
        // refreshChart draw empty data and show the empty-text state.
        mAllLineData.clear()
        mShowingLineData.clear()
        freeLegendColors.clear()
        freeLegendColors.addAll(legendColors)
        maxYAxis = 0f
        refreshChart(true)
    }

    /**
     * Stores the fragment and caches the display width. If the window service lookup throws,
     * screenWidth stays 0, and showMarker then skips its width clamp.
     */
    fun attachFragment(chatFragment: IChartFragment) {
        this.chatFragment = chatFragment
        try {
            val wm =
                MicroContext.getApplication().getSystemService(Context.WINDOW_SERVICE) as WindowManager
            screenWidth = wm.defaultDisplay.width
        } catch (e: Exception) {
        }
    }

    /**
     * 所有的折线图的数据
     */
    private val mAllLineData = LinkedHashMap<String, ILineDataSet>()

    /**
     * 选择的折线图的数据
     */
    private val mShowingLineData = LinkedHashMap<String, ILineDataSet>()


    /**
     * Starts as an empty window so clearHighlight and onDetachedFromWindow can dismiss it before
     * any marker was shown.
     */
    private var mPopupWindow = PopupWindow()
    /**
     * Creates a styled data set and stores it in mAllLineData under desc; a repeated desc replaces
     * the earlier set. The first line while none are shown is colored and shown directly. Later
     * lines start grey, and addFilterItem shows them automatically while fewer than four are
     * shown.
     */
    fun addLine(entries: List<Entry>, desc: String, isEnergy: Boolean = false) {
        // 如果折线图hashmap 为空添加第一条折线
        val isFirst = mShowingLineData.size == 0
        val lineDataSet = LineDataSet(entries, desc)
        lineDataSet.setHighLightColor(Color.parseColor("#A5ACB2"))
        lineDataSet.setHighlightLineWidth(DisplayUtils.dpToPxFloat(1, context))
        // Dashed tap-highlight line with 5-unit dashes and 3-unit gaps; only the vertical
        // indicator is drawn.
        lineDataSet.enableDashedHighlightLine(5f, 3f, 0f)
        lineDataSet.setDrawCircles(false)
        lineDataSet.setDrawFilled(true)
        lineDataSet.setDrawHorizontalHighlightIndicator(false)
        lineDataSet.setDrawValues(false)
        lineDataSet.setDrawVerticalHighlightIndicator(true)
        // This path does not refresh the chart; the caller still needs refreshChart and
        // refreshFilterItems to draw it.
        if (isFirst) {
            setupColor(lineDataSet)
            mShowingLineData[desc] = lineDataSet
        } else {
            lineDataSet.setColor(unselectedColor)
        }
        // Must happen before addFilterItem, because toggleLine ignores names missing from
        // mAllLineData.
        mAllLineData[desc] = lineDataSet

        // For the first line this returns at once, because desc is already in mShowingLineData.
        addFilterItem(desc)
    }

    /**
     * Passes the largest y across the given lines to the axis formatter. Values start from 0, so
     * all-negative data gives 0. Example: lines peaking at 12.5 and 30 set maxValue to 30.0.
     */
    private fun updateYAxisMax(
        map: LinkedHashMap<String, ILineDataSet>,
        leftYAxis: YAxis?
    ) {
        if (leftYAxis == null) {
            return
        }
        val formatter = leftYAxis.valueFormatter
        // Only a ChartAxisFormatter receives the maximum; any other formatter is left untouched.
        if (formatter is ChartAxisFormatter) {
            var max = 0F
            map.entries.forEach {
                val value = it.value
                val count = value.entryCount
                for (i in 0 until count) {
                    val entryForIndex = value.getEntryForIndex(i)
                    if (entryForIndex != null && entryForIndex.y > max) {
                        max = entryForIndex.y
                    }
                }
            }
            formatter.maxValue = (max).toDouble()
        }

    }


    /**
     * 添加图例
     */
    private fun addFilterItem(desc: String) {
        // Empty names and lines already shown get no new tag here.
        if (desc.isEmpty() || mShowingLineData.containsKey(desc)) {
            return
        }
        // The grey tag is inserted before "＋" and only appears once filterItems exists.
        appendFilterItem(TagEntry(desc, false, true, null, unselectedColor))
        // Auto-shows the new line while a color is still free; toggleLine then colors it and
        // refreshes the chart and tags.
        if (!mShowingLineData.containsKey(desc) && mShowingLineData.size < legendColors.size) {
            toggleLine(desc, context)
        }
    }

    /**
     * 刷新图表
     * 根据 mShowingLineData 刷新图表数据
     * 如果最大值是初始值，就不绘画数据。
     */
    fun refreshChart(isEmpty: Boolean = false) {
        // Only non-empty shown lines are drawn, and only when the caller set a positive maxYAxis.
        lineData = if (maxYAxis <= 0f) {
            //如果最大值<=0,说明是空的内容，不需要绘画折线
            LineData()
        } else {
            //清除无点的数据线
            LineData(removeEmptyLines(mShowingLineData.values.toList()))
        }

        (mLineChart.rendererLeftYAxis as EmptyChartYAxisRenderer).setDrawEmptyText(isEmpty)
        // The listener and axis styling below are re-applied on every refresh. The axis bounds
        // come from the public fields as they are at this call.
        mLineChart.setData(lineData)
        //点击高亮显示
        mLineChart.setHighlightPerTapEnabled(true)
        //拖动未启用高亮显示
        mLineChart.setHighlightPerDragEnabled(false)
        mLineChart.setDescription(null)

        // 允许Touch事件
        mLineChart.setTouchEnabled(true)
        //禁止图形缩放
        mLineChart.setScaleEnabled(false)
        // 不画边框
        mLineChart.setDrawBorders(false)

        mLineChart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onNothingSelected() {
                clearHighlight()
            }

            // The chart calls this with a non-null entry and highlight when the user taps a point;
            // the not-null assertions throw if either is null.
            override fun onValueSelected(entry: Entry?, highlight: Highlight?) {
                showMarker(entry!!, highlight!!)
            }
        })
        // 修改 X 轴坐标的样式
        val xAxis = mLineChart.xAxis

        xAxis.setAxisLineWidth(0f)
        xAxis.setValueFormatter(xFormatter)
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
        xAxis.setGridColor(Color.parseColor("#8034363C"))
        xAxis.setTextColor(Color.parseColor("#A5ACB2"))
        xAxis.setTextSize(10f)
        xAxis.setAxisLineColor(0)
        // Provisional x minimum; the minXAxis check below normally overrides it.
        xAxis.setAxisMinimum(0f)
        xAxis.setYOffset(10f)

        if (minXAxis != -1f) {
            xAxis.setAxisMinimum(minXAxis)
        }
        if (maxXAxis != 0f) {
            xAxis.setAxisMaximum(maxXAxis)
        }

        if (xLabelCount != 0) {
            xAxis.setLabelCount(xLabelCount, true)
        }

        xAxis.setGranularityEnabled(true)
        xAxis.setDrawLabels(true)
        xAxis.setDrawGridLines(false)

        val axisLeft = mLineChart.axisLeft
        axisLeft.setAxisLineWidth(0f)
        axisLeft.setValueFormatter(yFormatter)

        axisLeft.setAxisLineColor(0)
        axisLeft.setGridColor(Color.parseColor("#800A84F7"))
        // minYAxis replaces this 0 on the next line, so the y range is always minYAxis to
        // maxYAxis.
        axisLeft.setAxisMinimum(0f)
        axisLeft.setAxisMinimum(minYAxis)
        axisLeft.setAxisMaximum(maxYAxis)
        if (yLabelCount != 0) {
            axisLeft.setLabelCount(yLabelCount, true)
        }
        axisLeft.setGranularityEnabled(true)
        axisLeft.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART)
        axisLeft.setDrawLabels(true)
        axisLeft.setDrawGridLines(true)
        axisLeft.setDrawZeroLine(false)
        axisLeft.enableGridDashedLine(5f, 3f, 0f)
        mLineChart.axisRight.setEnabled(false)

        // Reads every line, hidden ones included, so the formatter's maximum does not change when
        // lines are toggled.
        updateYAxisMax(mAllLineData, mLineChart.axisLeft)
        // Clears any highlight that pointed into the previous data.
        mLineChart.highlightValues(null)
        mLineChart.invalidate()
    }

    /**
     * 清除无点的线段
     */
    private fun removeEmptyLines(list: List<ILineDataSet>): List<ILineDataSet> {
        // Iterators of a copy-on-write list walk a snapshot, so removing items inside the loop
        // does not break iteration. Example: lines A with 5 points and B with 0 return just A.
        val newDataList = CopyOnWriteArrayList<ILineDataSet>()
        newDataList.addAll(list)
        val iterator = newDataList.iterator()
        while (iterator.hasNext()) {
            val data = iterator.next()
            if (data.entryCount <= 0) {
                newDataList.remove(data)
            }
        }
        return newDataList
    }


    /**
     * 刷新底部 Flexbox Layout
     */
    fun refreshFilterItems() {
        // Rebuilds every tag in the order the lines were added. Each tag is marked selected when
        // its line is shown and takes the line's current color, so hidden lines appear grey.
        val legendEntries = ArrayList<LegendEntry>()
        val tagEntries = ArrayList<TagEntry>()
        mAllLineData.entries.forEach { data ->
            legendEntries.add(
                LegendEntry(
                    data.key, mShowingLineData.containsKey(
                        data.key
                    ), mAllLineData[data.key]!!.color
                )
            )
            tagEntries.add(
                TagEntry(
                    data.key, mShowingLineData.containsKey(
                        data.key
                    ), true, null, mAllLineData[data.key]!!.color
                )
            )
        }
        // Renders the rebuilt list with a trailing "＋" tag.
        renderFilterItems(true, tagEntries)
    }

    private val decimalFormat = DecimalFormat("0.00")
    /**
     * 点高亮显示标志
     */
    private fun showMarker(
        entry: Entry, highlight: Highlight
    ) {
        // The popup is anchored to the highest value at the tapped x; nothing is shown before any
        // data was set.
        val pixelPoint = findHighlight(entry, highlight)
            ?: return
        val root = View.inflate(context, R.layout.lighting_chart_marker_view, null) as ViewGroup
        val llContainer = root.findViewById<LinearLayout>(R.id.ll_container)
        // Adds one row per entry at the tapped x for each shown line, with the line's name beside
        // its formatted value.
        for ((key, value) in mShowingLineData.entries) {
            val entriesForXValue = value.getEntriesForXValue(
                entry.x
            )
            for (item in entriesForXValue) {
                val infateView = LayoutInflater.from(context)
                    .inflate(R.layout.lighting_chart_marker_item, root, false)
                val tvKey = infateView.findViewById<TextView>(R.id.tv_key)
                val tvValue = infateView.findViewById<TextView>(R.id.tv_value)
                tvKey.text = key
                // Long names are capped at 40% of the cached screen width.
                tvKey.maxWidth = (screenWidth * 0.4).toInt()
                tvValue.text = EnergyFormatter.formatEnergy(item.y.toDouble())
                llContainer.addView(infateView)
            }

        }
        val tvTime = root.findViewById<TextView>(R.id.tv_time)
        // Header text is the time for the tapped x; with no formatter it is set to null and shows
        // empty.
        tvTime.text =
            formatter?.invoke(
                entry.x
            )

        // Measuring with unspecified specs gives the content's natural size, which is used as the
        // popup size.
        root.measure(0, 0)
        val measuredWidth = root.measuredWidth
        val measuredHeight = root.measuredHeight
        // A new window is created on each tap and replaces the previous reference.
        mPopupWindow =
            PopupWindow(measuredWidth, measuredHeight)
        // 加载弹出框的布局
        mPopupWindow.contentView = root


        // 点击外面的区域,自动关闭窗口
        mPopupWindow.isOutsideTouchable = true

        // 设置关闭监听
        mPopupWindow.setOnDismissListener {
            // Closing the popup also clears the chart's highlight.
            mLineChart.highlightValues(null)
        }

        // 展示在指定view的正下方 offset 正值向下移，负值向上移
        val x = pixelPoint.x.toInt()
        // A drop-down sits below the anchor, so subtracting the chart height moves the y offset up
        // to the chart's top edge.
        val bottomY =
            -mLineChart.viewPortHandler.chartHeight
        // Example: with chart height 600 and point y 200, y is -400. Subtracting a 150px popup
        // height and 40 gives -590, so the popup's bottom ends 40px above the point.
        val y = (bottomY + pixelPoint.y).toInt()

        //计算需要设置的宽度
        var backgroundWidth = mPopupWindow.contentView.measuredWidth
        // The clamped width is only used to center the popup horizontally on the point; the window
        // keeps its measured size.
        if (backgroundWidth > screenWidth && screenWidth > 0)
            backgroundWidth = screenWidth
        else backgroundWidth = mPopupWindow.contentView.measuredWidth
        var backgroundHeight = mPopupWindow.contentView.measuredHeight


        ShadowUtils.setShadowDrawable(
            mPopupWindow.contentView, resources.getColor(R.color.white),
            resources.getDimensionPixelOffset(R.dimen.dp_6),
            resources.getColor(R.color.monitor_color_1a000000),
            resources.getDimensionPixelOffset(R.dimen.dp_5),
            resources.getDimensionPixelOffset(R.dimen.dp_0),
            resources.getDimensionPixelOffset(R.dimen.dp_4)
        )

        // Shifts left by half the width and up by the height plus 40px, so the popup sits centered
        // above the point.
        mPopupWindow.showAsDropDown(mLineChart, x - backgroundWidth / 2, y - backgroundHeight - 40)
    }

    /**
     * Runs when a tap selects nothing; it closes the popup and removes the highlight.
     */
    private fun clearHighlight() {
        mPopupWindow.dismiss()
        mLineChart.highlightValues(null)
    }


    /**
     * 从颜色池中给折线设置颜色
     */
    private fun setupColor(lineDataSet: LineDataSet) {
        // With no free color the line keeps the color it already has, such as grey.
        if (freeLegendColors.isEmpty()) {
            return
        }
        // Colors are taken from the front of the pool. Freed colors are put back at the front, so
        // the most recently freed color is reused first. Example: A takes red and B takes blue;
        // hiding A leaves the pool as red, green, yellow, and the next line gets red.
        val legendColor = freeLegendColors.removeAt(0)
        lineDataSet.setColor(legendColor.first)
        // 设置渐变图片到折线图
        lineDataSet.setFillDrawable(legendColor.second)
    }

    /**
     * 切换图例显示状态
     */
    private fun toggleLine(s: String, context: Context) {

        // The "＋" tag has no line; it opens the area picker instead.
        if (TextUtils.equals(s, "＋")) {
            showAreaFilter()
            return
        }
        // Unknown names are ignored. A shown line is hidden, returning its color and turning grey.
        // A hidden line is shown only while fewer than four lines are shown; otherwise a limit
        // toast appears.
        if (mAllLineData[s] == null) {
            return
        } else if (mShowingLineData.containsKey(s)) {
            //移除已经添加的颜色

            val remove = mShowingLineData.remove(s)
            // The color and gradient go back to the front of the pool, so the next shown line
            // reuses them.
            val legend = Pair(remove!!.color, remove.fillDrawable)
            freeLegendColors.add(0, legend)

            (mAllLineData[s] as LineDataSet).setColor(unselectedColor)
        } else {
            //最大显示的图表值
            if (mShowingLineData.size < legendColors.size) {
                val lineDataSet = mAllLineData[s] as LineDataSet
                setupColor(lineDataSet)
                mShowingLineData[s] = lineDataSet
                //新选中的图示没数据不刷新图表
                if (lineDataSet.entryCount <= 0) {
                    // A newly shown line without points only updates the tags; the chart is left
                    // as drawn.
                    refreshFilterItems()
                    return
                }
            } else {
                ToastUtils.showToast(
                    context,
                    context.getString(R.string.lighting_chart_max_num)
                )
                return
            }
        }
        // The chart is refreshed before the tags so the tags read each line's updated color.
        refreshChart(false)
        refreshFilterItems()
    }

    /**
     * Lists the current home project's areas with an added "all" entry first. When the project or
     * its area cache is missing, nothing opens.
     */
    private fun showAreaFilter() {
        val project = TuyaLightingKitSDK.getInstance()
            .newProjectInstance(
                absFamilyService.currentHomeId
            )
        val projectTotalAreaCache = project?.projectTotalAreaCache
        if (projectTotalAreaCache == null) {
            return
        }

        /**
         * 在区域列表的最前面加入“全部”
         */
        val cacheList = ArrayList<SimpleAreaBean>()

        // Works on a copy so the project's cached list is not changed by the inserted entry.
        cacheList.addAll(projectTotalAreaCache)
        // The "all" entry uses noAreaId (-1), which onVerify renames to the total-energy label.
        val allEnergyBean = SimpleAreaBean()
        allEnergyBean.areaId = noAreaId
        allEnergyBean.name = context.resources.getString(R.string.dev_category_all)
        allEnergyBean.areas = ArrayList()
        cacheList.add(0, allEnergyBean)

        // The choice callbacks hand the chosen area to the fragment, which is expected to load the
        // data and call addLine for it.
        areaDialog = AreaSelectDialog(context, cacheList, 0, 0L, false, false, object : OnMultiLevelChooseListener {
            override fun onCancel() {
                areaDialog!!.dismiss()
            }

            // A name already shown is not requested again. Otherwise its id is stored under that
            // name so removeLine can report it.
            override fun onVerify(areaBean: SimpleAreaBean) {
                //全部的区域Id值
                if (areaBean.areaId == -1L) {
                    areaBean.name = context?.resources?.getString(R.string.lighting_chart_total_energy)
                }
                // The chart name is the area's path; an empty result falls back to the
                // total-energy label.
                var s = buildAreaName(areaBean)
                if (s.isEmpty()) {
                    s = context?.resources?.getString(R.string.lighting_chart_total_energy).toString()
                }
                if (!mShowingLineData.containsKey(s)) {
                    chatFragment.onAreaSelected(areaBean, s)
                    selectedAreaIds[s] = areaBean.areaId
                }
                areaDialog!!.dismiss()
                areaDialog = null
            }

        })

        // Each tapped item updates the subtitle to the add label followed by the area name in
        // quotes.
        areaDialog?.setOnItemClickListener(object : OnMultiDeviceItemClickListener {
            override fun onItemClick(areaBean: SimpleAreaBean) {
                areaDialog?.let {
                    it.setTitles(
                        context.resources.getString(R.string.cl_area_filter),
                        context.resources.getString(R.string.add) + "\"" + areaBean.name + "\""
                    )
                }
            }
        })
        areaDialog?.setMultiSelect(false)
        areaDialog?.let {
            it.setTitles(
                context.resources.getString(R.string.cl_area_filter),
                context.resources.getString(R.string.cl_area_filter_select)
            )
        }
        areaDialog?.show()
    }

    /**
     * Joins the area's path with "·", keeping only the three names closest to the area. Ancestors
     * are pushed after the area itself, so pops run from the root down. Example: Building, Floor
     * 2, Room A, Desk gives "Floor 2·Room A·Desk".
     */
    private fun buildAreaName(bean: SimpleAreaBean): String {
        val resultName = StringBuilder()
        val areaStack = Stack<String>()
        areaStack.push(bean.name)
        appendAreaPath(bean.parentAreaId, areaStack)
        // A name is appended only when fewer than three names remain below it, which drops every
        // ancestor above the last three.
        while (!areaStack.isEmpty()) {
            val pop = areaStack.pop()
            // 只拼接最后三级区域名称
            if (areaStack.size < 3) {
                resultName.append(pop).append("·")
            }
        }
        // Removes the trailing separator. A result without any separator is returned as an empty
        // string.
        if (resultName != null && resultName.length > 0 && resultName.toString()
                .contains("·")
        ) {
            return resultName.toString().substring(0, resultName.toString().length - 1)
        }
        return ""
    }

    /**
     * Walks up the parent chain through the current project's area cache, pushing each name. It
     * stops at the first id with no cached area.
     */
    private fun appendAreaPath(id: Long, areaStack: Stack<String>) {
        val area = TuyaLightingKitSDK.getInstance()
            .newAreaInstance(
                ProjectManager.getInstance().currentProjectId, id
            )
        val bean = area.currentAreaCache
        if (bean != null) {
            areaStack.push(bean.name)
            appendAreaPath(bean.parentAreaId, areaStack)
        }
    }

    private fun findHighlight(
        entry: Entry,
        highlight: Highlight
    ): MPPointD? {
        // Starts from the tapped point and its data set, then moves to any shown line with a
        // higher y at the same x. Example: tapping A at y 3 while B has 7 at that x anchors the
        // popup at B's 7.
        val lineDatas = this.lineData ?: return null
        var x = entry.x
        var y = entry.y
        // dataSetIndex refers to the drawn data, which leaves out empty lines; the scan below uses
        // the shown lines by name.
        var maxDataSet = lineDatas.getDataSetByIndex(highlight.dataSetIndex)
        for ((_, value) in mShowingLineData.entries) {
            val entriesForXValue = value.getEntriesForXValue(entry.x)
            if (entriesForXValue != null && entriesForXValue.size > 0) {
                for (item in entriesForXValue) {
                    if (item.y > y) {
                        x = item.x
                        y = item.y
                        maxDataSet = value
                    }
                }
            }
        }
        // Converts the chosen value to pixels with the transformer of the winning line's axis.
        val transformer = mLineChart.getTransformer(maxDataSet.axisDependency)
        return transformer.getPixelForValues(x, y)
    }

    /**
     * 图表加载标签
     * 增加线段标签
     */
    private fun appendFilterItem(item: TagEntry) {
        // A tag whose name is already listed is not added again.
        filterItems?.let {
            it.forEach {
                if (TextUtils.equals(it.entryName, item.entryName)) {
                    return
                }
            }
        }
        // Inserts just before the last item, which is the "＋" tag added by renderFilterItems.
        filterItems?.run {
            add(size - 1, item)
        }
        // Re-renders without adding another "＋", because the list already ends with one.
        filterItems?.let { renderFilterItems(false, it) }
    }

    /**
     * 重新渲染底部的图例
     * filterItem 支持增加线段、删除线段
     */
    private fun renderFilterItems(isShowAdd: Boolean, entries: ArrayList<TagEntry>) {
        // Keeps this same list as filterItems, so the "＋" appended below stays as its last
        // element.
        filterItems = entries
        legendContainer.removeAllViews()
        if (isShowAdd) {
            entries.add(
                TagEntry(
                    "＋",
                    false,
                    false,
                    null,
                    Color.parseColor("#DADDE2")
                )
            )
        }
        // All tags share one params object with 10dp right and bottom margins.
        val c10: Int = context.resources.getDimension(R.dimen.dp_10).toInt()
        val params = FlexboxLayout.LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        params.bottomMargin = c10
        params.rightMargin = c10
        for (item in entries) {
            L.i(logTag, "entry.color=${item.color}")
            val tagView = TagView(context, item)
            // The first action toggles the line or opens the picker for "＋"; the second removes
            // the line.
            tagView.setActions({ name ->
                toggleLine(name, context)
            }, { name ->
                removeLine(name)
            })
            legendContainer.addView(
                tagView, params
            )
        }

    }

    /**
     * 删除折线及图例
     */
    private fun removeLine(s: String) {
        // Drops the line and its tag. A shown line's color goes back to the front of the pool, and
        // the fragment is told the area id when the name came from the picker or from
        // updateEnergyAreaIds.
        if (mAllLineData[s] != null) {
            mAllLineData.remove(s)
        }
        if (mShowingLineData[s] != null) {
            val remove = mShowingLineData.remove(s)
            val legend = Pair(remove!!.color, remove.fillDrawable)
            freeLegendColors.add(0, legend)
            mShowingLineData.remove(s)
        }
        if (selectedAreaIds.containsKey(s)) {
            val ids = selectedAreaIds[s]
            selectedAreaIds.remove(s)
            chatFragment.onAreaRemoved(ids!!)
        }
        // A name found in both maps makes two onAreaRemoved calls, one for each id.
        if (energyAreaIds.containsKey(s)) {
            val ids = energyAreaIds[s]
            energyAreaIds.remove(s)
            chatFragment.onAreaRemoved(ids!!)
        }
        // The chart is refreshed before the tags, so the tags are built from the line maps after
        // removal.
        refreshChart(false)
        refreshFilterItems()
    }

    /**
     * Closes any open marker popup so it does not stay up after the chart leaves the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mPopupWindow.dismiss()
    }

}
