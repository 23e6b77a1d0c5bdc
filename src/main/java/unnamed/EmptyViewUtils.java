/*
 * Looks the tip up by id and sets its text only when the root is non-null and the view found is a
 * TextView; in every other case nothing happens.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/** Sets the text of the empty-list tip (id tv_empty_list_tip) inside a screen's view. */
public final class EmptyViewUtils {

    private EmptyViewUtils() {
    }

    public static void setEmptyText(Context context, View root, String text) {
        View tip = root == null ? null : root.findViewById(R.id.tv_empty_list_tip);
        if (tip instanceof TextView) {
            ((TextView) tip).setText(text);
        }
    }
}
