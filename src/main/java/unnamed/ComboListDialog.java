/*
 * A plain Dialog built on the given context; it adds nothing of its own to Dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;

/** The plan list dialog of the homepage; while it shows, the "no project" dialog waits. */
public class ComboListDialog extends Dialog {
    public ComboListDialog(Context context) {
        super(context);
    }
}
