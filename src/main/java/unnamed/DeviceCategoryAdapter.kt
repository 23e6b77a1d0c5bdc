/*
 * Shows category entries in a RecyclerView, one row each, with an icon loaded from a URL, a name
 * and an amount. Each row is inflated from a fixed layout, and its holder looks up the three views
 * once at creation. bindData then refills those views whenever RecyclerView reuses the row for
 * another position.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.tuya.smart.lighting.sdk.bean.CategoryInfo

/**
 * 设备分类适配器
 */
class DeviceCategoryAdapter(
    private val context: Context,
    private val categories: List<CategoryInfo>?
) : RecyclerView.Adapter<DeviceCategoryAdapter.CategoryViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.monitor_item_device_category, parent, false)
        return CategoryViewHolder(view)
    }

    override fun getItemCount(): Int {
        // A null list yields zero rows, so onBindViewHolder is never called for it.
        return categories?.size ?: 0
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        // The !! is reached only after getItemCount returned a positive count, which needs a
        // non-null list.
        holder.bindData(categories!![position])
    }

    class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val iconView: SimpleDraweeView = itemView.findViewById(MonitorResources.IdRes.iv_icon)
        private val nameView: TextView = itemView.findViewById(MonitorResources.IdRes.tv_category_name)
        private val amountView: TextView = itemView.findViewById(MonitorResources.IdRes.tv_amount)

        fun bindData(categoryInfo: CategoryInfo) {
            iconView.setImageURI(categoryInfo.iconUrl)
            nameView.text = categoryInfo.name
            // The amount is shown as plain toString text, with no unit or number formatting.
            amountView.text = categoryInfo.amount.toString()
        }
    }
}
