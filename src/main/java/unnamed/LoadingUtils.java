/*
 * Every show form ends in showLoading and every hide form in hideLoading, and all of them share
 * the one static dialog field, so at most one indicator is tracked at a time. Showing always hides
 * the tracked dialog first. Hiding clears the field before dismissing.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * The one loading indicator: a small modal dialog over the given activity. showLoading/hideLoading is
 * the one form; show, showLoadingDialog, showProgressDialog and hide, dismiss, dismissLoading,
 * hideProgressDialog are the names callers also use. A second show replaces the first; without an
 * activity (or when it is finishing) nothing shows.
 */
public final class LoadingUtils {

    /**
     * Held statically, so it stays set until hideLoading clears it; null while nothing is tracked.
     */
    private static Dialog dialog;

    private LoadingUtils() {
    }

    public static void showLoading(Context context) {
        // Runs before the activity check, so a call with a non-activity or finishing context still
        // closes the previous dialog.
        hideLoading();
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        Dialog loading = new Dialog(context);
        loading.setContentView(new ProgressBar(context));
        // Back presses do not cancel it, so a hide call is needed to close it.
        loading.setCancelable(false);
        loading.show();
        dialog = loading;
    }

    public static void hideLoading() {
        Dialog loading = dialog;
        // Cleared before dismissing, so a second hide call finds null and does nothing.
        dialog = null;
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }

    public static void show(Context context) {
        showLoading(context);
    }

    public static Dialog showLoadingDialog(Context context) {
        showLoading(context);
        // Null when nothing was shown, for example for a finishing activity or a non-activity
        // context.
        return dialog;
    }

    public static void showProgressDialog(Context context) {
        showLoading(context);
    }

    public static void hide() {
        hideLoading();
    }

    public static void dismiss() {
        hideLoading();
    }

    public static void dismissLoading() {
        hideLoading();
    }

    public static void hideProgressDialog() {
        hideLoading();
    }
}
