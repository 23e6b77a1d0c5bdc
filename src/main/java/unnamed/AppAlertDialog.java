/*
 * Builds an AlertDialog step by step. The Builder creates the dialog as soon as it is constructed,
 * and every setter changes that same instance, so create() just returns it. A list of choices is
 * shown as a ListView installed as the dialog's custom view.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

/** An alert dialog whose builder sets a title, a list of choices and a negative button. */
public class AppAlertDialog extends AlertDialog {
    protected AppAlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        /**
         * Created in the constructor and returned by create(), so calling create() twice returns
         * the same dialog, and setters called after create() still change it.
         */
        private final AppAlertDialog dialog;

        public Builder(Activity activity, int themeResId) {
            dialog = new AppAlertDialog(activity, themeResId);
        }

        public Builder setTitle(CharSequence title) {
            dialog.setTitle(title);
            return this;
        }

        /** A choice calls the listener with its position, then closes the dialog. */
        public Builder setAdapter(ListAdapter adapter, final DialogInterface.OnClickListener listener) {
            ListView list = new ListView(dialog.getContext());
            list.setAdapter(adapter);
            list.setOnItemClickListener((parent, view, position, id) -> {
                // A null listener makes the first tap throw before dismiss is reached, so the
                // dialog stays open.
                listener.onClick(dialog, position);
                dialog.dismiss();
            });
            // setView replaces any earlier view, so calling setAdapter a second time discards the
            // first list.
            dialog.setView(list);
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, text, listener);
            return this;
        }

        public AppAlertDialog create() {
            return dialog;
        }
    }
}
