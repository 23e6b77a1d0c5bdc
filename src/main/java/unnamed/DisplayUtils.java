/*
 * Static helpers that read the context's display metrics and resources. Every dp conversion goes
 * through dpToPxF, so the int versions differ only in rounding and in argument order.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import androidx.core.content.ContextCompat;

/** Sizes and resources for views: dp to px, colours and drawables by id, screen width, legend dots. */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    public static int dpToPx(int dp, Context context) {
        // Rounds to the nearest pixel: 3 dp at density 1.5 is 4.5 and gives 5.
        return Math.round(dpToPxF(dp, context));
    }

    public static float dpToPxF(int dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static float dpToPxFloat(int dp, Context context) {
        return dpToPxF(dp, context);
    }

    public static int dp2px(Context context, int dp) {
        return dpToPx(dp, context);
    }

    public static int getColor(int id, Context context) {
        return ContextCompat.getColor(context, id);
    }

    public static Drawable getDrawable(int id, Context context) {
        return ContextCompat.getDrawable(context, id);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** A legend's dot: a small filled circle in the given colour. */
    public static Drawable createLegendIcon(int color, Context context) {
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(color);
        // 8 dp at density 2 gives a 16 by 16 pixel dot; the bounds are set as well so the drawable
        // can be drawn before any view has sized it.
        int size = dpToPx(8, context);
        dot.setSize(size, size);
        dot.setBounds(0, 0, size, size);
        return dot;
    }
}
