package unnamed

import android.content.Context
import androidx.recyclerview.widget.RecyclerView

/** A RecyclerView adapter over a list of items that its rows bind. */
abstract class BaseGroupAdapter<T, VH : RecyclerView.ViewHolder>(protected val context: Context, list: List<T>?) :
    RecyclerView.Adapter<VH>() {

    var itemEntities: MutableList<T>? = list?.toMutableList() ?: mutableListOf()
        protected set

    /** Shows [list] in place of the current items. */
    fun replaceItems(list: List<T>) {
        val items = itemEntities ?: mutableListOf<T>().also { itemEntities = it }
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = itemEntities?.size ?: 0
}
