/*
 * Every entry point ends in InputDialog.show, which forwards its arguments to
 * FamilyDialogUtils.showInputDialog. The @JvmField and @JvmStatic members let Java code use
 * DialogHelper.inputDialog and DialogHelper.showInputDialog directly, without going through
 * INSTANCE.
 */
package unnamed

import android.content.Context
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils

/**
 * The app's text-input dialog (the uispecs kit's): inputDialog, renameDialog, showInputDialog and
 * showRenameDialog are the names callers use for it. The typed text goes to the listener's onConfirm.
 */
object DialogHelper {

    /**
     * Instances are made only within this module; the shared one is inputDialog.
     */
    class InputDialog internal constructor() {
        fun show(context: Context?, title: String?, message: String?, hint: String?, text: String?,
                 listener: FamilyDialogUtils.SaveListener?) {
            // A null context shows nothing, so the listener is never called.
            if (context != null) FamilyDialogUtils.showInputDialog(context, title, message, hint, text, listener)
        }
    }

    @JvmField
    val inputDialog = InputDialog()

    /**
     * Not a second dialog: it is the same InputDialog object as inputDialog.
     */
    @JvmField
    val renameDialog = inputDialog

    @JvmStatic
    fun showInputDialog(context: Context?, title: String?, message: String?, hint: String?, text: String?,
                        listener: FamilyDialogUtils.SaveListener?) =
        inputDialog.show(context, title, message, hint, text, listener)

    /** The input dialog; the save/cancel labels and the two flags are the kit's own defaults there. */
    @JvmStatic
    fun showRenameDialog(context: Context?, title: String?, message: String?, hint: String?, text: String?,
                         confirm: String?, cancel: String?, cancelable: Boolean, autoDismiss: Boolean,
                         listener: FamilyDialogUtils.SaveListener?) =
        inputDialog.show(context, title, message, hint, text, listener)
}
