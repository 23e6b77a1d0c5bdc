/*
 * Lists AreaConfig names using AreaListAdapter's row holder and tracks one chosen position, drawn
 * in a different colour from the rest. setData resets the choice to the first item; a tap moves
 * the choice and reports the tapped config to the listener.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.lighting.sdk.bean.AreaConfig

/** The area types to choose from; the first is chosen until another is tapped. */
class AreaLevelListAdapter : RecyclerView.Adapter<AreaListAdapter.Holder>() {

    private val items = arrayListOf<AreaConfig>()
    /**
     * Index into items of the chosen config; getOrNull in getSelectedLevel covers an empty list or
     * an index past its end.
     */
    private var selected = 0
    private var listener: ((AreaConfig) -> Unit)? = null

    fun setData(list: List<AreaConfig>) {
        items.clear()
        items.addAll(list)
        selected = 0
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: (AreaConfig) -> Unit) {
        this.listener = listener
    }

    /** The chosen type's level (its config id), 0 when there is none. */
    fun getSelectedLevel(): Int = items.getOrNull(selected)?.id ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = AreaListAdapter.Holder(
        LayoutInflater.from(parent.context).inflate(R.layout.area_list_item, parent, false) as TextView)

    override fun onBindViewHolder(holder: AreaListAdapter.Holder, position: Int) {
        val item = items[position]
        holder.name.text = item.name
        holder.name.setTextColor(ContextCompat.getColor(holder.name.context,
            if (position == selected) R.color.area_item_selected else R.color.area_item_normal))
        holder.name.setOnClickListener {
            // Reads the holder's position at tap time rather than the position it was bound at, so
            // getSelectedLevel reflects the tap at once.
            selected = holder.bindingAdapterPosition
            listener?.invoke(item)
        }
    }

    override fun getItemCount() = items.size
}
