/*
 * Every public method ends in the String form of showToast, the only place that calls Toast. The
 * int forms first resolve the string id with the context. All toasts use LENGTH_SHORT. Adding
 * another name means forwarding to one of the two showToast forms, so the checks stay in one
 * place.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts. showToast is the one form; show, showShort, showMessage, showInfo, showError,
 * showErrorToast, showSuccessToast, toastError (text) and showRes, showShortRes (string id) are the
 * names callers also use for it. Nothing shows without a context or with empty text.
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void showToast(Context context, String text) {
        // TextUtils.isEmpty is true for null and for zero-length text, so a null message is
        // dropped rather than shown.
        if (context != null && !TextUtils.isEmpty(text)) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToast(Context context, int resId) {
        // Checked here because getString needs a context. The resolved text then goes through the
        // empty-text check as well.
        if (context != null) {
            showToast(context, context.getString(resId));
        }
    }

    public static void show(Context context, String text) {
        showToast(context, text);
    }

    public static void showShort(Context context, String text) {
        showToast(context, text);
    }

    public static void showMessage(Context context, String text) {
        showToast(context, text);
    }

    public static void showInfo(Context context, String text) {
        showToast(context, text);
    }

    public static void showError(Context context, String text) {
        showToast(context, text);
    }

    public static void showErrorToast(Context context, String text) {
        showToast(context, text);
    }

    /**
     * Same name as the String form; Java picks this overload for an int argument.
     */
    public static void showErrorToast(Context context, int resId) {
        showToast(context, resId);
    }

    public static void showSuccessToast(Context context, String text) {
        showToast(context, text);
    }

    public static void toastError(Context context, String text) {
        showToast(context, text);
    }

    public static void showRes(Context context, int resId) {
        showToast(context, resId);
    }

    public static void showShortRes(Context context, int resId) {
        showToast(context, resId);
    }
}
