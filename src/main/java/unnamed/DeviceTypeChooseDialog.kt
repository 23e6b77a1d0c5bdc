/*
 * Shows a single-choice AlertDialog over the given summaries and reports either the pick or the
 * cancel to the listener.
 */
package unnamed

import android.app.AlertDialog
import android.content.Context
import com.tuya.smart.lighting.sdk.bean.AreaDeviceSummary
import com.tuya.smart.multileveldialog.api.OnMultiDeviceChooseListener

/**
 * Chooses one device type of an area: each summary as "name (count)", the chosen one marked.
 * The listener gets the summary, its name as the title and its id as the list's tag filter.
 */
class DeviceTypeChooseDialog(
    private val context: Context,
    private val summaries: List<AreaDeviceSummary>,
    private val selectedId: String,
    private val listener: OnMultiDeviceChooseListener
) {
    fun show() {
        val names = summaries.map { "${it.name} (${it.count})" }.toTypedArray()
        // indexOfFirst gives -1 when no summary has selectedId, and the dialog then opens with
        // nothing checked.
        val checked = summaries.indexOfFirst { it.id == selectedId }
        AlertDialog.Builder(context)
            .setSingleChoiceItems(names, checked) { dialog, which ->
                val type = summaries[which]
                // Dismissing does not fire the cancel listener, so a pick calls only onChoose.
                dialog.dismiss()
                listener.onChoose(type, type.name, type.id)
            }
            .setOnCancelListener { listener.onCancel() }
            .show()
    }
}
