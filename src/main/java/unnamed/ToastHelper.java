/*
 * Forwards to ToastUtils.showToast, so the same null-context and empty-text checks apply.
 */
package unnamed;

import android.content.Context;

/** The name some scene files use for {@link ToastUtils}. */
public final class ToastHelper {
    private ToastHelper() {
    }

    public static void show(Context context, String text) {
        ToastUtils.showToast(context, text);
    }
}
