/*
 * Serves either as a plain Dialog or, through the three-argument constructor, as a holder of an
 * inflated view that another dialog fetches. getContentView passes through onCreateView to
 * getDialog, so overriding any step of that chain changes what the steps before it return.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Base of the app's dialogs, in its two uses: a plain dialog (BaseDialog(context[, theme])) that sets
 * its own content, and a content manager (BaseDialog(context, layout, listener)) whose view is
 * inflated here and handed to the dialog that shows it through getContentView(dialog); callers also
 * name that view dialogView, the context reference contextReference, and the hand-over onCreateView or
 * getDialog. getResult is what the manager's input yields.
 */
public class BaseDialog extends Dialog {

    protected View contentView;
    protected View dialogView;
    protected WeakReference<Context> contextRef;
    protected WeakReference<Context> contextReference;
    protected Object listener;

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public BaseDialog(Context context, int layoutResId, Object listener) {
        super(context);
        // Inflated with no parent, so the root's layout parameters are dropped until the view is
        // added to a container.
        contentView = LayoutInflater.from(context).inflate(layoutResId, null);
        dialogView = contentView;
        contextRef = new WeakReference<>(context);
        contextReference = contextRef;
        this.listener = listener;
    }

    public View getContentView(Dialog dialog) {
        return onCreateView(dialog);
    }

    public View onCreateView(Dialog dialog) {
        return getDialog(dialog);
    }

    /**
     * The dialog argument is ignored; every call returns the same inflated view, which is null
     * after the two plain constructors.
     */
    public View getDialog(Dialog dialog) {
        return contentView;
    }

    public Object getResult() {
        return null;
    }

    public Object getTag() {
        return null;
    }
}
