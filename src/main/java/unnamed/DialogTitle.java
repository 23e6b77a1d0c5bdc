/*
 * Sets only the title in the base header and leaves the subtitle null.
 */
package unnamed;

import android.content.Context;

/** A dialog head with a title only. */
public class DialogTitle extends DialogHeader {
    public DialogTitle(Context context, String title, boolean bold) {
        super(title, null);
    }
}
