/*
 * Shows energy use as a stacked bar chart, with a grid of categories and a popup of details for a
 * tapped bar. setChartData stores the mode and the list, rebuilds the category grid through
 * updateCategoryList, then turns each ChartBean into one stacked BarEntry whose slots follow the
 * order of SpanOptions.values. Tapping a bar maps its x value back to chartBeans and opens a
 * SubentryPopupWindow with that bean and chartMode. Closing the popup clears the chart highlight.
 * The tap path reads the state that setChartData writes, so a tap only opens a popup after data
 * has been set.
 */
package com.tuya.smart.lighting.monitor.ui.view.module

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.github.mikephil.charting.data.BarEntry
import com.tuya.smart.lighting.sdk.bean.EnergyAreaDetailBean
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.ArrayList
import java.util.Locale
import kotlinx.android.synthetic.main.monitor_energy_chart_bar_fragment.*
import unnamed.DisplayUtils
import unnamed.SubentryAdapter
import unnamed.R
import unnamed.SpanOptions
import unnamed.ShadowUtils
import unnamed.SubentryPopupWindow

class EnergyOverviewView(
    context: Context,
    attributeSet: AttributeSet
) : LinearLayout(context, attributeSet) {

    /**
     * 标题
     */
    private val categoryAdapter: SubentryAdapter by lazy {
        SubentryAdapter(context, ArrayList())
    }

    private val mFormat: DecimalFormat by lazy {
        DecimalFormat("0.00", DecimalFormatSymbols(Locale.US))
    }

    /**
     * 柱状图描述文字格式化
     */
    val mDescFormatter: (Float) -> String = {
        Math.round(it - 1).toString()
    }

    /**
     * Only mode 1 gives the chart mDescFormatter as its label formatter. The popup gets the mode
     * unchanged.
     */
    private var chartMode = 1
    /**
     * Keeps the list passed to setChartData so the tap listener can map a bar back to its bean.
     */
    private var chartBeans: List<EnergyAreaDetailBean.ChartBean> = ArrayList()

    init {
        LayoutInflater.from(context).inflate(R.layout.monitor_energy_chart_bar_fragment, this, true)

        rv_category.setNestedScrollingEnabled(false);
        rv_category.setHasFixedSize(true)
        rv_category.setLayoutManager(GridLayoutManager(context, 2))
        rv_category.setAdapter(categoryAdapter)

        chart_bar.setOnBarValueSelectListener { _, e, _ ->
            if (e != null) {
                // Entries are placed at x = index + 1, so subtracting 1 gives the list index back.
                // The range check ignores entries that do not match the current list.
                val position = e.x.toInt() - 1
                if (position >= 0 && position < chartBeans.size) {
                    showSubentryPopup(chartBeans[position])
                }
            }
        }
    }

    private fun showSubentryPopup(bean: EnergyAreaDetailBean.ChartBean) {
        // With no subentries, no popup is shown.
        if (bean.data == null || bean.data.isEmpty()) {
            return
        }
        val popup = SubentryPopupWindow(context)

        //数据赋值
        popup.setData(chartMode, bean)

        //弹窗的宽、高的设置
        popup.width = DisplayUtils.dpToPx(220, context)

        popup.height = ViewGroup.LayoutParams.WRAP_CONTENT

        popup.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        //设置弹窗外可点击
        popup.isOutsideTouchable = true
        popup.isTouchable = true
        popup.isFocusable = true

        // Removes the highlight from the tapped bar once the popup closes.
        popup.setOnDismissListener {
            chart_bar.setHighlightValues(null)
        }

        ShadowUtils.setShadowDrawable(
            popup.contentView,
            resources.getColor(R.color.white),
            resources.getDimensionPixelOffset(R.dimen.dp_6),
            resources.getColor(R.color.monitor_color_1a000000),
            resources.getDimensionPixelOffset(R.dimen.dp_5),
            resources.getDimensionPixelOffset(R.dimen.dp_0),
            resources.getDimensionPixelOffset(R.dimen.dp_4)
        )

        // The popup is anchored to tv_pylons, 50 px right and 50 px down, not to the tapped bar.
        popup.showAsDropDown(tv_pylons, 50, 50)
    }

    fun setChartData(chartMode: Int, data: List<EnergyAreaDetailBean.ChartBean>) {
        this.chartMode = chartMode
        this.chartBeans = data
        // The category grid is rebuilt from the new list before the bar entries are made.
        updateCategoryList(this.chartBeans)

        val list = ArrayList<BarEntry>()
        chartBeans.forEachIndexed { index, chartBean ->
            val valsArr = FloatArray(SpanOptions.values.size)

            // Slot i stands for SpanOptions.values[i] and stays 0 when no subentry has that code.
            // If several subentries match, the last one wins.
            for (i in SpanOptions.values.indices) {
                valsArr[i] = 0f
                chartBean.data.forEach { subentryBean ->
                    if (SpanOptions.values[i] == subentryBean.getPurposeCode()) {
                        // The energy is rounded to two decimals by round-tripping through the
                        // "0.00" text, e.g. 3.456 becomes 3.46. The formatter always uses '.'
                        // as the decimal separator, so the parse does not depend on the locale.
                        valsArr[i] = mFormat.format(subentryBean.getEnergy()).toFloat()
                    }
                }
            }

            // The bean is stored as the entry's data, and x starts at 1 for the first bean.
            list.add(BarEntry(index.toFloat() + 1, valsArr, chartBean))
        }

        // In mode 1, a bar at x 3.0 is labelled "2" (3 - 1, then rounded), which is its zero-based
        // index. Other modes pass null.
        chart_bar.setBarData(list, "", if (this.chartMode == 1) mDescFormatter else null)

    }

    private fun updateCategoryList(list: List<EnergyAreaDetailBean.ChartBean>) {
        val categoryList = ArrayList<EnergyAreaDetailBean.ChartBean.SubentryBean>()
        var item: EnergyAreaDetailBean.ChartBean.SubentryBean

        // Seeds one item per SpanOptions value with 0, so the grid keeps the SpanOptions order.
        for (i in SpanOptions.values.indices) {
            item = EnergyAreaDetailBean.ChartBean.SubentryBean()
            item.setPurposeCode(SpanOptions.values[i])
            item.setEnergy(0.0)
            categoryList.add(item)
        }


        list.forEach { chartBean ->
            chartBean.data.forEach { energyBean ->
                categoryList.forEach { categoryBean ->
                    if (energyBean.getPurposeCode() == categoryBean.getPurposeCode()) {
                        // Each matching subentry adds 1, so the value counts how many subentries
                        // across all beans have this code. For example, two beans that each hold
                        // one matching subentry give 2. The display name comes from the last
                        // match.
                        categoryBean.setEnergy(categoryBean.getEnergy() + 1)
                        categoryBean.setI18nName(energyBean.getI18nName())
                    }
                }
            }
        }

        // Removing through the iterator drops codes that never occurred, without a
        // ConcurrentModificationException.
        val subList = categoryList.iterator()
        while (subList.hasNext()) {
            val subentryBean = subList.next()
            if (subentryBean.getEnergy() <= 0) {
                subList.remove()
            }
        }

        categoryAdapter.setSubentries(categoryList)

        // When no category is left, the empty layout replaces the content layout.
        if (categoryList.isEmpty()) {
            ll_contentLayout.visibility = View.GONE
            ll_empty.visibility = View.VISIBLE
        } else {
            ll_contentLayout.visibility = View.VISIBLE
            ll_empty.visibility = View.GONE
        }

    }

}
