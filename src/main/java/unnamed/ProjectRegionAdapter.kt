/*
 * Fills region rows through bindRow, the base adapter's per-row step: the name and a status icon
 * come from the item's type, then the selected row gets its mark. Selection is kept only as a list
 * position, so it follows whichever item sits at that position.
 */
package unnamed

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.tuya.smart.uispecs.component.contact.ContactItemInterface

class ProjectRegionAdapter(
    context: Context,
    resource: Int,
    items: List<ContactItemInterface>
) : ContactBaseAdapter(context, resource, items) {
    /**
     * -1 matches no row, so nothing shows as selected until setSelectedPosition is called.
     */
    private var selectedPosition = -1

    /**
     * Only country and location items set the text and icon; any other item type keeps what the
     * recycled row last showed.
     */
    override fun bindRow(parentView: View, item: ContactItemInterface?, position: Int) {
        val fullNameView = parentView.findViewById<TextView>(R.id.nameView)
        val statusView = parentView.findViewById<ImageView>(R.id.iv_status)

        if (item is CountryContactItem) {
            fullNameView.text = item.countryName
            statusView.setImageDrawable(null)
        } else if (item is LocationContactItem) {
            fullNameView.text = item.countryName
            statusView.setImageResource(R.drawable.arrow_more)
        }
        // Runs after the type branch so the selected icon replaces the arrow or empty image for
        // that row.
        if (selectedPosition == position) {
            statusView.setImageResource(R.drawable.lighting_project_region_selected_icon)
        }
    }

    /**
     * Redraws all rows so the previously selected row loses its icon.
     */
    fun setSelectedPosition(position: Int) {
        this.selectedPosition = position
        notifyDataSetChanged()
    }

}
