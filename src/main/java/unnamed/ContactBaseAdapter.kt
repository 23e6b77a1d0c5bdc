/*
 * Reuses a recycled row view when one is offered and inflates the layout only otherwise.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import com.tuya.smart.uispecs.component.contact.ContactItemInterface

/** A list of contact-like rows: inflates the row layout and lets the subclass bind it. */
abstract class ContactBaseAdapter(
    context: Context,
    private val resource: Int,
    items: List<ContactItemInterface>
) : ArrayAdapter<ContactItemInterface>(context, resource, items) {

    abstract fun bindRow(parentView: View, item: ContactItemInterface?, position: Int)

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled view keeps whatever the last bindRow set, so bindRow must set every part of
        // the row that can change.
        val view = convertView ?: LayoutInflater.from(context).inflate(resource, parent, false)
        bindRow(view, getItem(position), position)
        return view
    }
}
