/*
 * Adds the library's vertical DividerItemDecoration and ignores a null view; each call adds
 * another decoration, so calling twice on one view draws two dividers per gap.
 */
package unnamed;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

/** Sets up a plain vertical list: a divider between its rows. */
public final class RecyclerViewUtils {
    private RecyclerViewUtils() {
    }

    public static void setup(RecyclerView recyclerView) {
        if (recyclerView != null) {
            recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL));
        }
    }
}
