/*
 * Holds the body view in a package-visible final field for code in this package to read.
 */
package unnamed;

import android.content.Context;
import android.view.View;

/** A view shown as a dialog's body. */
public class DialogCustomView {
    final View view;

    public DialogCustomView(Context context, View view) {
        this.view = view;
    }
}
