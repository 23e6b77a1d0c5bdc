/*
 * Fills the popup for one tapped bar. setData writes the bar's time label and total energy into
 * tv_time, then adds one row per purpose to ll_container. The content view is inflated once in
 * init, and every setData call reuses it.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.tuya.smart.lighting.sdk.bean.EnergyAreaDetailBean

/**
 * The popup over a tapped bar: the bar's hour, day or month (chart mode 1, 2, 3) and the energy of
 * each purpose in it.
 */
class SubentryPopupWindow(private val context: Context) : PopupWindow(context) {

    init {
        contentView = LayoutInflater.from(context).inflate(R.layout.monitor_popup_subentry, null)
    }

    fun setData(mode: Int, bean: EnergyAreaDetailBean.ChartBean) {
        // Hours use sort as it is, so 5 shows as 05:00. Days and months add one, so sort 0 shows
        // as 01 or as the first month.
        contentView.findViewById<TextView>(R.id.tv_time).text = when (mode) {
            1 -> "%02d:00".format(bean.sort)
            2 -> "%02d".format(bean.sort + 1)
            else -> monthNumbers[(bean.sort + 1).toFloat()] ?: (bean.sort + 1).toString()
        } + "  " + EnergyFormatter.formatEnergy(bean.totalEnergy)
        val container = contentView.findViewById<LinearLayout>(R.id.ll_container)
        // The popup is reused from tap to tap. Without this clear, the rows of the previous bar
        // would stay under the new ones.
        container.removeAllViews()
        bean.data?.forEach { item ->
            container.addView(TextView(context).apply {
                text = "${item.i18nName ?: item.purposeCode}: ${EnergyFormatter.formatEnergy(item.energy)}"
            })
        }
    }
}
