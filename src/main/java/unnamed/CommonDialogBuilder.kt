package unnamed

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.Gravity
import android.widget.TextView
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener

/** A dialog's title line, centred when asked. */
class DialogTitle(private val context: Context, private val title: String?, private val center: Boolean) {
    fun createView() = TextView(context).apply {
        text = title
        textSize = 18f
        gravity = if (center) Gravity.CENTER else Gravity.START
        setPadding(48, 48, 48, 24)
    }
}

/** Cancel and confirm buttons; each listener call decides whether the dialog closes (true). */
class DialogConfirmButton(context: Context, private val cancel: String, private val confirm: String,
                          private val listener: BooleanConfirmAndCancelListener?) {
    fun bind(dialog: AlertDialog, content: BaseDialog?) {
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, cancel, null as DialogInterface.OnClickListener?)
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, confirm, null as DialogInterface.OnClickListener?)
        dialog.setOnShowListener {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
                if (listener?.onConfirm(content?.result) != false) dialog.dismiss()
            }
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener {
                if (listener?.onCancel(content?.result) != false) dialog.dismiss()
            }
        }
    }
}

/** Puts a header, a content manager's view and buttons together into one dialog. */
class CommonDialogBuilder private constructor() {
    private var header: DialogTitle? = null
    private var content: BaseDialog? = null
    private var buttons: DialogConfirmButton? = null
    private var cancelable = true

    fun setHeader(header: DialogTitle?) = apply { this.header = header }

    fun setContent(content: BaseDialog?) = apply { this.content = content }

    fun setButtons(buttons: DialogConfirmButton?) = apply { this.buttons = buttons }

    fun setCancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }

    fun build() = this

    fun show(context: Context): Dialog {
        val dialog = AlertDialog.Builder(context).setCancelable(cancelable).create()
        header?.let { dialog.setCustomTitle(it.createView()) }
        content?.let { dialog.setView(it.getContentView(dialog)) }
        buttons?.bind(dialog, content)
        dialog.show()
        return dialog
    }

    companion object {
        @JvmStatic
        fun builder() = CommonDialogBuilder()
    }
}
