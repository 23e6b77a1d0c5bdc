/*
 * Leaves the confirm text null in the base config, so the dialog gets only the given cancel text
 * and the listener.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;

/** A single cancel button with the given text. */
public class DialogCancelButton extends DialogButtonConfig {
    public DialogCancelButton(Context context, BooleanConfirmAndCancelListener listener, String text) {
        super(null, text, listener);
    }
}
