/*
 * Only logs a fixed debug message under the DragEvents tag; it keeps no state and changes no view.
 */
package unnamed;

import android.util.Log;

/** Drag steps of the drag lists (DragRecyclerView), written to the log. */
public final class DragEvents {

    private DragEvents() {
    }

    public static void onSelectedChanged() {
        Log.d("DragEvents", "drag selection changed");
    }
}
