/*
 * Shows combo plans in a RecyclerView, one card per ComboListItemBean, and passes card clicks back
 * to the owner through two optional lambdas. setData replaces the backing list and redraws every
 * card. onBindViewHolder fills each recycled holder from the item at its position and picks one of
 * three color schemes by that position. The listeners are read only when a card is clicked, so
 * they can be set before or after data arrives; a click with no listener set only reports to the
 * tracker.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.view.SimpleDraweeView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.lighting.combo.ui.bean.ComboColor
import com.tuya.smart.lighting.sdk.bean.account.ComboListItemBean

class ComboListAdapter(private val context: Context) : RecyclerView.Adapter<ComboListAdapter.ComboItemViewHolder>() {
    private val dataList = ArrayList<ComboListItemBean>()
    /**
     * Called with the tapped item's comboDetailLink; versionListener below gets the item's version
     * as a string.
     */
    private var detailListener: ((link: String) -> Unit)? = null
    private var versionListener: ((version: String) -> Unit)? = null
    // Items cycle through these three color schemes.
    private val colorArray = arrayListOf(ComboColor.COLOR_1, ComboColor.COLOR_2, ComboColor.COLOR_3)
    /**
     * Resolved once on the first bind and shared by all cards; a null text from getText becomes an
     * empty string.
     */
    private val moreString by lazy {
        context.getText(ComboR.string.cl_more)?.toString() ?: ""
    }

    fun setVersionListener(listener: ((version: String) -> Unit)) {
        versionListener = listener
    }

    fun setDetailListener(listener: ((link: String) -> Unit)) {
        detailListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ComboItemViewHolder {
        val v = LayoutInflater.from(context)
                .inflate(ComboR.layout.cl_combo_list_recyclerview_item, parent, false)
        return ComboItemViewHolder(v)
    }

    override fun onBindViewHolder(holder: ComboItemViewHolder, position: Int) {
        val item = dataList[position]
        // The modulus matches colorArray's size, so position 4 uses index 1 (COLOR_2) and position
        // 6 wraps back to COLOR_1.
        val colorItem = colorArray[position % 3]

        holder.icon.setImageURI(item.url)
        holder.bgLayout.setBackgroundResource(colorItem.background)
        holder.title.apply {
            text = item.name
            setTextColor(colorOf(colorItem.primaryColor))
        }
        holder.content.apply {
            text = item.desc
            setTextColor(colorOf(colorItem.primaryColor))
        }
        holder.cost.apply {
            text = item.price
            setTextColor(colorOf(colorItem.primaryColor))
        }
        holder.more.apply {
            text = moreString
            setTextColor(colorOf(colorItem.primaryColor))
            // Listeners are set again on every bind because holders are reused; each lambda
            // captures the item bound now, so a recycled card reports its current item.
            setOnClickListener {
                ViewTrackerAgent.onClick(it)
                detailListener?.invoke(item.comboDetailLink)
            }
        }
        holder.save.apply {
            text = item.duration
            setBackgroundResource(colorItem.primaryBg)
            setTextColor(colorOf(colorItem.secondColor))
            setOnClickListener {
                ViewTrackerAgent.onClick(it)
                versionListener?.invoke(item.version.toString())
            }
        }
    }

    private fun colorOf(colorRes: Int) = ContextCompat.getColor(context, colorRes)

    override fun getItemCount() = dataList.size

    fun setData(list: List<ComboListItemBean>) {
        // An empty list leaves the current items on screen rather than clearing them.
        if (list.isEmpty()) return
        dataList.clear()
        dataList.addAll(list)
        notifyDataSetChanged()
    }

    inner class ComboItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val bgLayout = itemView.findViewById<LinearLayout>(ComboR.id.ll_combo_item_bg)
        val icon = itemView.findViewById<SimpleDraweeView>(ComboR.id.sdv_combo_item_icon)
        val title = itemView.findViewById<TextView>(ComboR.id.tv_combo_item_title)
        val cost = itemView.findViewById<TextView>(ComboR.id.tv_combo_item_cost)
        val content = itemView.findViewById<TextView>(ComboR.id.tv_combo_item_content)
        val more = itemView.findViewById<TextView>(ComboR.id.tv_combo_item_more)
        val save = itemView.findViewById<TextView>(ComboR.id.tv_combo_item_save)
    }
}
