/*
 * An abstract holder of a dialog's confirm and cancel texts and their listener, set once by a
 * package-private constructor so that only subclasses in this package can create it.
 */
package unnamed;

import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;

/** The buttons of a CommonDialogBuilder dialog; a null text is a button that is not there. */
public abstract class DialogButtonConfig {
    final String confirm;
    final String cancel;
    final BooleanConfirmAndCancelListener listener;

    DialogButtonConfig(String confirm, String cancel, BooleanConfirmAndCancelListener listener) {
        this.confirm = confirm;
        this.cancel = cancel;
        this.listener = listener;
    }
}
