/*
 * Shows legend rows for energy subentries in a RecyclerView. Each row has a colored dot chosen
 * from purposeCode through MonitorStyleUtils.shapeResource and the item's i18nName. The formatted
 * energy count appears only when showCount was set at construction. setSubentries swaps in a new
 * list and redraws every row.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.lighting.sdk.bean.EnergyAreaDetailBean

class SubentryAdapter(
    private val context: Context,
    private var subentries: MutableList<EnergyAreaDetailBean.ChartBean.SubentryBean> = mutableListOf(),
    private val showCount: Boolean = false
) : RecyclerView.Adapter<SubentryAdapter.TitleViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * The adapter keeps the caller's list object itself, so later edits to that list show up on
     * the next bind but need a notify call to redraw.
     */
    fun setSubentries(list: MutableList<EnergyAreaDetailBean.ChartBean.SubentryBean>) {
        subentries = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TitleViewHolder {
        val view = inflater.inflate(R.layout.monitor_item_subentry_title, parent, false)
        return TitleViewHolder(view)
    }

    override fun getItemCount(): Int = subentries.size

    override fun onBindViewHolder(holder: TitleViewHolder, position: Int) {
        // Holders are recycled, so the dot image and the count's visibility are set again on every
        // bind. The image is reset to transparent before this row's shape is applied.
        val bean = subentries[position]

        (holder.itemView.findViewById(AppResources3.id.iv_point) as ImageView)
            .setImageResource(AppResources3.color.transparent)
        (holder.itemView.findViewById(AppResources3.id.iv_point) as ImageView)
            .setImageResource(MonitorStyleUtils.shapeResource(bean.purposeCode))

        (holder.itemView.findViewById(AppResources3.id.tv_purposeName) as TextView).text =
            bean.i18nName
        (holder.itemView.findViewById(AppResources3.id.tv_energyCount) as TextView).text =
            EnergyFormatter.formatEnergy(bean.energy).toString()
        (holder.itemView.findViewById(AppResources3.id.tv_energyCount) as TextView).visibility =
            if (showCount) View.VISIBLE else View.GONE
    }

    inner class TitleViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
