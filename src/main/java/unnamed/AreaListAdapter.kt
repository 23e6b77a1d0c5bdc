/*
 * Shows AreaBizBean names, one TextView row each, from its own copy of the list. removeArea and
 * updateAreaName edit that copy in place and notify only the row they touch. Each row's click
 * handler captures the item bound to that row and passes it to whichever listener was set last.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.lighting.area.api.bean.AreaBizBean

/** A list of areas by name; a tapped row goes to the click listener. */
class AreaListAdapter : RecyclerView.Adapter<AreaListAdapter.Holder>() {

    /**
     * The row's whole view is the TextView, so the inflated layout must have a TextView at its
     * root or the cast fails.
     */
    class Holder(val name: TextView) : RecyclerView.ViewHolder(name)

    private val items = arrayListOf<AreaBizBean>()
    private var listener: ((AreaBizBean) -> Unit)? = null

    fun setItems(list: List<AreaBizBean>?) {
        items.clear()
        // A null list leaves the adapter empty.
        list?.let { items.addAll(it) }
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: (AreaBizBean) -> Unit) {
        this.listener = listener
    }

    fun removeArea(areaId: Long) {
        // Only the first item with this areaId is removed; an unknown id changes nothing.
        val index = items.indexOfFirst { it.areaId == areaId }
        if (index >= 0) {
            items.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    fun updateAreaName(areaId: Long, name: String) {
        val index = items.indexOfFirst { it.areaId == areaId }
        if (index >= 0) {
            items[index].name = name
            notifyItemChanged(index)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.area_list_item, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.name.text = item.name
        holder.name.setOnClickListener { listener?.invoke(item) }
    }

    override fun getItemCount() = items.size
}
