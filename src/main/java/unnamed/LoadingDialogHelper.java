/*
 * Forwards show and dismiss to LoadingUtils, so both names drive the same single tracked dialog.
 */
package unnamed;

import android.content.Context;

/** The name some scene files use for {@link LoadingUtils}. */
public final class LoadingDialogHelper {
    private LoadingDialogHelper() {
    }

    public static void show(Context context) {
        LoadingUtils.showLoading(context);
    }

    public static void dismiss() {
        LoadingUtils.hideLoading();
    }
}
