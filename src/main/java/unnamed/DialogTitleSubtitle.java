/*
 * Passes both texts unchanged to the base header with no check, so either one may be null.
 */
package unnamed;

import android.content.Context;

/** A dialog head with a title and a line under it. */
public class DialogTitleSubtitle extends DialogHeader {
    public DialogTitleSubtitle(Context context, String title, String subtitle, boolean bold) {
        super(title, subtitle);
    }
}
