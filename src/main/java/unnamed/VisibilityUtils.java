/*
 * Each method checks for null before touching the view, so callers can pass an optional lookup
 * result as it is.
 */
package unnamed;

import android.view.View;

/** Shows and hides views; a null view is ignored. */
public final class VisibilityUtils {
    private VisibilityUtils() {
    }

    public static void show(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void hide(View view) {
        if (view != null) {
            // Uses GONE rather than INVISIBLE, so the hidden view takes no space and the layout
            // closes the gap.
            view.setVisibility(View.GONE);
        }
    }

    public static void setOnClickListener(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }
}
