/*
 * Shows group packs as drag-sortable rows, each with the pack name, its device count and a check
 * box that mirrors isChoose. The list lives in the base adapter's itemEntities, which items
 * exposes. updateList replaces the list, appendList adds pages, onItemMove swaps rows during a
 * drag, and updateGroupName renames one pack in place.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.lighting.bean.DeviceListWrapperBean
import com.tuya.smart.lighting.bean.GroupPackBeanWrapper
import com.tuya.smart.uispecs.component.CheckBoxWithAnim
import com.tuya.smart.uispecs.component.dragview.OnItemChangeListener
import java.util.Collections

class GroupDragItemFewAdapter(context: Context, list: List<GroupPackBeanWrapper>?) :
    BaseGroupAdapter<GroupPackBeanWrapper, RecyclerView.ViewHolder>(context, list), OnItemChangeListener {
    /**
     * Returns the same list object the adapter binds from, not a copy, so changing it without a
     * notify call leaves the rows stale.
     */
    val items: MutableList<GroupPackBeanWrapper>?
        get() = itemEntities

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates a GroupViewHolder.
        bindHolder(holder as GroupViewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createHolder(parent, viewType)
    }

    fun createHolder(parent: ViewGroup, viewType: Int): GroupViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.lighting_homepage_recycle_item_group_management, parent, false)
        return GroupViewHolder(view)
    }

    fun bindHolder(holder: GroupViewHolder, position: Int) {
        // A null list, or a null entry at this position, leaves the row showing whatever it was
        // last bound to.
        val wrapper = itemEntities?.get(position)
        if (wrapper != null) {
            holder.bind(wrapper)
        }
    }

    /**
     * Looks up its four views once in init, so each reuse only sets text, check state and icon
     * visibility.
     */
    class GroupViewHolder(itemView: View) : BaseDeviceViewHolder(itemView) {
        private val nameView: TextView
        private val totalDeviceView: TextView
        private val checkBox: CheckBoxWithAnim
        private val statusIcon: AppCompatImageView
        fun bind(groupBean: GroupPackBeanWrapper) {
            nameView.text = groupBean.getGroupPackBean().name
            totalDeviceView.text = groupBean.getGroupPackBean().deviceNum.toString()
            // The false argument is passed so that rebinding does not run the check animation.
            checkBox.a(groupBean.isChoose, false)
            // The status icon depends on the global permission and not on the bound group.
            if (GroupPermissionChecker.isGroupSubEditEnabled()) {
                statusIcon.visibility = View.VISIBLE
            } else {
                statusIcon.visibility = View.GONE
            }
        }

        /**
         * The base holder's online and offline callbacks change nothing on a group row.
         */
        override fun onOnline(dataBean: DeviceListWrapperBean) {}
        override fun onOffline() {}

        init {
            nameView = itemView.findViewById(R.id.tv_name)
            totalDeviceView = itemView.findViewById(R.id.tv_total_device)
            checkBox = itemView.findViewById(R.id.cb_item_checked)
            // The row handles taps itself, and the check box only reflects the isChoose state.
            checkBox.isClickable = false
            statusIcon = itemView.findViewById(R.id.lighting_home_group_item_name)
        }
    }

    fun updateList(result: List<GroupPackBeanWrapper>) {
        // An empty result leaves the current items in place rather than clearing the list.
        if (result.isNotEmpty()){
            replaceItems(result)
        }
    }

    /** Shows [result], then runs [onDone] on the new items. */
    fun updateList(result: List<GroupPackBeanWrapper>, onDone: () -> Unit) {
        updateList(result)
        // onDone runs right after the call returns, even when an empty result has left the old
        // items in place.
        onDone()
    }

    /** Adds a further page below the current items. */
    fun appendList(result: List<GroupPackBeanWrapper>) {
        // Reading itemCount before adding gives the first new index: with itemCount 20 and 5 new
        // packs, positions 20 to 24 are inserted.
        val start = itemCount
        itemEntities?.addAll(result)
        notifyItemRangeInserted(start, result.size)
    }

    /**
     * Any position inside the current list accepts a drop; -1 or one past the end does not.
     */
    override fun canDrop(position: Int): Boolean = position in 0 until itemCount

    override fun onItemMove(fromPosition: Int, toPosition: Int) {
        val list = itemEntities ?: return
        // Positions outside the list are ignored, so a stale drag index cannot throw.
        if (fromPosition !in list.indices || toPosition !in list.indices) return
        // Collections.swap exchanges the two entries in place, so with rows A, B, C, D a move from
        // 0 to 1 gives B, A, C, D.
        Collections.swap(list, fromPosition, toPosition)
        notifyItemMoved(fromPosition, toPosition)
    }

    /**
     * 更新指定组名
     */
    fun updateGroupName(groupPackageId: String?, name: String?) {
        // The lookup stops at the first group with a matching id.
        if (itemEntities.isNullOrEmpty() || groupPackageId == null) return
        itemEntities?.forEachIndexed { index, groupPackBeanWrapper ->
            if (itemEntities?.get(index)?.groupPackBean?.groupPackageId == groupPackageId) {
                // Both the wrapper's own name and its bean's name are set, so code reading either
                // one sees the new name.
                itemEntities?.get(index)?.setName(name)
                itemEntities?.get(index)?.groupPackBean?.setName(name)
                // The non-null payload lets a bound holder take a partial update instead of a full
                // rebind.
                notifyItemChanged(index, 0)
                return
            }
        }
    }
}
