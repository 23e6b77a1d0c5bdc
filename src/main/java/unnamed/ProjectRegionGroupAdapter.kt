/*
 * A plain ArrayAdapter over region items: getView creates or reuses a row, and bindRow fills its
 * name, status icon and header from the item type and position. selectedPosition is the only
 * state; setSelectedPosition changes it and redraws every row.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.tuya.smart.uispecs.component.contact.ContactItemInterface

/**
 * Contact adapter whose first row carries a section header; the selected row gets a check icon.
 */
class ProjectRegionGroupAdapter(
    context: Context,
    private val itemLayoutRes: Int,
    items: List<ContactItemInterface>
) : ArrayAdapter<ContactItemInterface>(context, itemLayoutRes, items) {

    /**
     * Lazy, so the system service is fetched once, on the first fresh row.
     */
    private val layoutInflater: LayoutInflater by lazy {
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }
    /**
     * -1 matches no position, so no row shows the selected icon until setSelectedPosition runs.
     */
    private var selectedPosition = -1

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Fresh rows wrap the inflated layout in a LinearLayout; recycled views are reused as they
        // are, so findViewById still finds the inner views.
        val resultView = convertView
            ?: LinearLayout(context).also {
                layoutInflater.inflate(itemLayoutRes, it, true)
            }
        // Binding runs for fresh and recycled rows alike, which is why bindRow sets the header
        // visibility on both branches.
        bindRow(resultView, getItem(position), position)
        return resultView
    }

    private fun bindRow(
        parentView: View,
        item: ContactItemInterface?,
        position: Int
    ) {
        val fullNameView = parentView.findViewById<TextView>(R.id.nameView)
        val sectionView = parentView.findViewById<TextView>(R.id.sectionTextView)
        val statusView = parentView.findViewById<ImageView>(R.id.iv_status)

        // Both fields are reset on each bind because views are recycled; other item types keep the
        // recycled row's old text and icon.
        if (item is CountryContactItem) {
            fullNameView.text = item.countryName
            statusView.setImageDrawable(null)
        } else if (item is LocationContactItem) {
            fullNameView.text = item.countryName
            statusView.setImageResource(R.drawable.arrow_more)
        }
        // Only position 0 shows the header, so the list has one header labelled with
        // dev_category_all.
        if (position == 0) {
            sectionView.visibility = View.VISIBLE
            sectionView.text = context.getString(R.string.dev_category_all)
        } else {
            // GONE rather than INVISIBLE, so a recycled row that once held the header takes no
            // extra space.
            sectionView.visibility = View.GONE
        }
        // Checked last so it overrides the type-specific image.
        if (selectedPosition == position) {
            statusView.setImageResource(R.drawable.lighting_project_region_selected_icon)
        }
    }

    /**
     * The position is not checked against the item count; a value outside it leaves every row
     * unselected.
     */
    fun setSelectedPosition(position: Int) {
        this.selectedPosition = position
        notifyDataSetChanged()
    }

}
