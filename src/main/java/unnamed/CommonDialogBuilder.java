/*
 * Collects dialog parts in a Builder and turns them into an AlertDialog only when show is called.
 * Button clicks are wired after the dialog shows, because only then do its buttons exist. When a
 * content manager is set, it supplies both the view and the result passed to the button listeners.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A dialog put together from a head, a body view and buttons: newBuilder().setHeader(..).setBody(..)
 * .setButtons(..).setCancelable(..).build().show(context) (or Builder.newBuilder().header(..)..., or builder()
 * with setContent(a content manager) in place of the body). A button's listener gets the content manager's
 * result and answers true to close the dialog.
 */
public final class CommonDialogBuilder {
    /**
     * Keeps the builder itself, not a snapshot, so builder calls made after build still change
     * what show produces.
     */
    private final Builder b;

    private CommonDialogBuilder(Builder b) {
        this.b = b;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Same as newBuilder; both give an empty builder that is cancelable by default.
     */
    public static Builder builder() {
        return new Builder();
    }

    public Dialog show(Context context) {
        // Cancelable decides whether the back key can close the dialog.
        AlertDialog.Builder ab = new AlertDialog.Builder(context).setCancelable(b.cancelable);
        if (b.header != null) {
            // The header's subtitle is shown as the dialog message.
            ab.setTitle(b.header.title).setMessage(b.header.subtitle);
        }
        if (b.body != null) {
            ab.setView(b.body.view);
        }
        if (b.buttons != null && b.buttons.confirm != null) {
            // Passes null listeners here; the real handlers are set in the show listener, so a
            // click closes the dialog only when the listener agrees.
            ab.setPositiveButton(b.buttons.confirm, null);
        }
        if (b.buttons != null && b.buttons.cancel != null) {
            ab.setNegativeButton(b.buttons.cancel, null);
        }
        final AlertDialog dialog = ab.create();
        if (b.content != null) {
            // Set after create because getContentView takes the dialog itself.
            dialog.setView(b.content.getContentView(dialog));
        }
        // getButton returns the buttons only once the dialog is shown, which is why they are wired
        // here.
        dialog.setOnShowListener(d -> {
            if (b.buttons == null) {
                return;
            }
            if (b.buttons.confirm != null) {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
                    // Without a listener the button just closes the dialog; with one, returning
                    // false keeps it open, for example to keep showing invalid input.
                    if (b.buttons.listener == null || b.buttons.listener.onConfirm(result())) dialog.dismiss();
                });
            }
            if (b.buttons.cancel != null) {
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(v -> {
                    if (b.buttons.listener == null || b.buttons.listener.onCancel(result())) dialog.dismiss();
                });
            }
        });
        dialog.show();
        return dialog;
    }

    private Object result() {
        // Read at click time, so it reflects what the user entered; null when no content manager
        // is set.
        return b.content == null ? null : b.content.getResult();
    }

    public static final class Builder {
        private DialogHeader header;
        private DialogCustomView body;
        private DialogButtonConfig buttons;
        private BaseDialog content;
        private boolean cancelable = true;

        public static Builder newBuilder() {
            return new Builder();
        }

        public Builder setHeader(DialogHeader header) {
            this.header = header;
            return this;
        }

        public Builder header(DialogHeader header) {
            return setHeader(header);
        }

        public Builder setBody(DialogCustomView body) {
            this.body = body;
            return this;
        }

        public Builder customView(DialogCustomView body) {
            return setBody(body);
        }

        public Builder setContent(BaseDialog content) {
            this.content = content;
            return this;
        }

        public Builder setButtons(DialogButtonConfig buttons) {
            this.buttons = buttons;
            return this;
        }

        public Builder buttonConfig(DialogButtonConfig buttons) {
            return setButtons(buttons);
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder cancelable(Boolean cancelable) {
            // Unboxes the value, so null throws.
            return setCancelable(cancelable);
        }

        public CommonDialogBuilder build() {
            return new CommonDialogBuilder(this);
        }
    }
}
