/*
 * A RecyclerView adapter whose rows are TextViews built in code with no layout file. It binds each
 * MenuBean's title and forwards taps with the item and its position. The list is fixed at
 * construction, so changes to it need a notify call from whoever holds it.
 */
package unnamed

import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.scene.edit.adapter.OnActionItemClickListener
import com.tuyasmart.stencil.bean.MenuBean

/** A scene task's dp functions, one title a row; a tap goes to [onItemClickListener]. */
class ActionListAdapter(private val items: ArrayList<MenuBean>) : RecyclerView.Adapter<ActionListAdapter.Holder>() {
    var onItemClickListener: OnActionItemClickListener? = null

    /**
     * The TextView is the holder's entire item view.
     */
    class Holder(val title: TextView) : RecyclerView.ViewHolder(title)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val title = TextView(parent.context)
        /**
         * Converts 16 dp to pixels at the screen's density, for example 32 px at density 2.0.
         * toInt truncates any fraction.
         */
        val pad = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, parent.resources.displayMetrics).toInt()
        title.setPadding(pad, pad, pad, pad)
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        /**
         * The Long literal is narrowed to the Int ARGB value that setTextColor expects.
         */
        title.setTextColor(0xFF222222.toInt())
        /**
         * Without these params the row would not span the list's width.
         */
        title.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return Holder(title)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.title.text = item.title
        // A new listener is set on every bind, so it captures the item and position of this bind.
        // The listener field is read at tap time, so setting it after binding still takes effect.
        holder.title.setOnClickListener { onItemClickListener?.onItemClick(item, position) }
    }

    override fun getItemCount() = items.size
}
