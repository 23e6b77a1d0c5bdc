/*
 * Holds one static helper that loads a drawable and tints it from a colour resource.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

/** View helpers. */
public final class ViewUtils {
    private ViewUtils() {
    }

    /** Shows the drawable tinted with the colour resource. */
    public static void setTintedImage(Context context, ImageView view, int drawableRes, int colorRes) {
        view.setImageResource(drawableRes);
        // ImageView.setColorFilter with a single colour uses SRC_ATOP. Opaque pixels take the
        // colour, and transparent ones stay transparent.
        view.setColorFilter(ContextCompat.getColor(context, colorRes));
    }
}
