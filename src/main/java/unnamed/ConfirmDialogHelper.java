/*
 * Builds and shows the dialog in one call through appcompat's AlertDialog.Builder, using the
 * platform's OK string as the button label.
 */
package unnamed;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** A message with one confirm button; onConfirm runs when it is pressed. */
public final class ConfirmDialogHelper {
    public static final ConfirmDialogHelper INSTANCE = new ConfirmDialogHelper();

    private ConfirmDialogHelper() {
    }

    public void showConfirmDialog(Context context, String title, String message, boolean cancelable, Function0<Unit> onConfirm) {
        // The dialog closes on its own after OK; leaving it with the back key while it is
        // cancelable never calls onConfirm.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> onConfirm.invoke())
                .show();
    }
}
