/*
 * Passes both button texts and the listener unchanged to the base config, where either text may
 * still be null.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;

/** A confirm and a cancel button. */
public class DialogConfirmButton extends DialogButtonConfig {
    public DialogConfirmButton(Context context, String confirm, String cancel, BooleanConfirmAndCancelListener listener) {
        super(confirm, cancel, listener);
    }
}
