/*
 * Builds a two-option sheet for adding an area: a parent entry bound to areas[0] and a child entry
 * bound to areas[1]. The constructor binds the views and area info straight away from the
 * dialogView supplied by the base class. The host Dialog is only known once getDialog is called,
 * so the click handlers read the dialog field when they run. Tapping either entry reports the
 * matching AreaAddType and bean to the listener and dismisses, while tapping the title view
 * dismisses without reporting.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.lighting.baselib.bean.AreaAddType
import com.tuya.smart.lighting.baselib.bean.SimpleTypeBean
import com.tuya.smart.lighting.baselib.widget.AreaChooseItem

class AreaChooseDialog(
    context: Context,
    private val title: String?,
    private val areas: List<SimpleTypeBean>,
    private val listener: (AreaAddType, SimpleTypeBean) -> Unit
) : BaseDialog(context, R.layout.lighting_add_area_dialog, null) {

    private var parentItem: AreaChooseItem? = null
    private var childItem: AreaChooseItem? = null
    /**
     * Null until getDialog runs and cleared after the title closes it; clicks made while it is
     * null still call the listener but dismiss nothing.
     */
    private var dialog: Dialog? = null

    init {
        bindViews()
        bindAreaInfo(areas)
    }

    override fun getTag(): Any = ""

    override fun getDialog(dialog: Dialog): View? {
        this.dialog = dialog
        return dialogView
    }

    private fun bindViews() {
        dialogView?.apply {
            // The title text goes into the view with id tv_dialog_close, which also acts as the
            // close button.
            val tvDialogTitle: TextView? = findViewById(R.id.tv_dialog_close)
            tvDialogTitle?.apply {
                text = title ?: ""
                setOnClickListener {
                    ViewTrackerAgent.onClick(it)
                    dialog?.dismiss()
                    dialog = null
                }
            }
        }
        parentItem = dialogView?.findViewById(R.id.aci_parent)
        childItem = dialogView?.findViewById(R.id.aci_child)
        parentItem?.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            // areas needs at least two entries, or this lookup and bindAreaInfo throw
            // IndexOutOfBoundsException.
            listener(AreaAddType.ADD_PARENT, areas[0])
            dialog?.dismiss()
        }
        childItem?.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            listener(AreaAddType.ADD_CHILD, areas[1])
            dialog?.dismiss()
        }
    }

    private fun bindAreaInfo(list: List<SimpleTypeBean>) {
        parentItem?.setAreaInfo(list[0])
        childItem?.setAreaInfo(list[1])
    }
}
