/*
 * Builds a StateListDrawable from two drawable resources loaded with the context's theme.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;

/** A tab icon: one drawable when the tab is selected, another otherwise. */
public final class StateDrawableFactory {

    private StateDrawableFactory() {
    }

    public static StateListDrawable create(Context context, int normalId, int selectedId) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_selected}, context.getResources().getDrawable(selectedId, context.getTheme()));
        // Must stay last, because StateListDrawable uses the first entry that matches and this
        // empty state set matches every state.
        drawable.addState(new int[]{}, context.getResources().getDrawable(normalId, context.getTheme()));
        return drawable;
    }
}
