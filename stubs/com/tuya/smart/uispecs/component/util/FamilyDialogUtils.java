// Stand-in for the platform UI kit's FamilyDialogUtils: confirm, info, input, single-choice and custom-view dialogs.
package com.tuya.smart.uispecs.component.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;

import java.util.Map;

public final class FamilyDialogUtils {

    public interface ConfirmListener {
        void onConfirmClick();
    }

    public interface ConfirmAndCancelListener {
        void onConfirmClick();

        void onCancelClick();
    }

    public interface SaveListener {
        boolean onConfirm(String text);

        void onCancel();
    }

    public interface SingleChooseListener {
        void onChoose(int index);

        void onCancel();
    }

    /** Callbacks of the light-control dialog content: all values, value changed, value set (stop), and other events. */
    public interface ConfirmReturnListener {
        void a(Map<Integer, Object> values);

        void a(int index, Object value);

        void b(int index, Object value);

        void c(int index, Object value);
    }

    private FamilyDialogUtils() {
    }

    private static AlertDialog.Builder builder(Context context, String title, String message) {
        AlertDialog.Builder b = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            b.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            b.setMessage(message);
        }
        return b;
    }

    private static String text(Context context, String given, int fallback) {
        return TextUtils.isEmpty(given) ? context.getString(fallback) : given;
    }

    /** Shows the dialog; each button's listener decides whether it closes (true) or stays open. */
    private static AlertDialog showBoolean(Context context, AlertDialog.Builder b, String ok, String cancel,
                                           boolean cancelable, boolean outside, final BooleanConfirmAndCancelListener l) {
        b.setPositiveButton(text(context, ok, android.R.string.ok), null);
        if (!TextUtils.isEmpty(cancel)) {
            b.setNegativeButton(cancel, null);
        }
        b.setCancelable(cancelable);
        final AlertDialog dialog = b.create();
        dialog.setCanceledOnTouchOutside(outside);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (l == null || l.onConfirm(dialog)) {
                            dialog.dismiss();
                        }
                    }
                });
                Button negative = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                if (negative != null) {
                    negative.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (l == null || l.onCancel(dialog)) {
                                dialog.dismiss();
                            }
                        }
                    });
                }
            }
        });
        dialog.show();
        return dialog;
    }

    public static AlertDialog showConfirmAndCancelDialog(Context context, String title, String message, String ok,
                                                         String cancel, BooleanConfirmAndCancelListener listener) {
        return showBoolean(context, builder(context, title, message), ok, cancel, true, true, listener);
    }

    public static AlertDialog showConfirmAndCancelDialog(Context context, String title, String message, String ok,
                                                         String cancel, boolean cancelable, BooleanConfirmAndCancelListener listener) {
        return showBoolean(context, builder(context, title, message), ok, cancel, cancelable, cancelable, listener);
    }

    public static AlertDialog showConfirmAndCancelDialog(Context context, String title, String message,
                                                         final ConfirmAndCancelListener listener) {
        return showBoolean(context, builder(context, title, message), null,
                context.getString(android.R.string.cancel), true, true, new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object o) {
                        if (listener != null) listener.onConfirmClick();
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object o) {
                        if (listener != null) listener.onCancelClick();
                        return true;
                    }
                });
    }

    public static AlertDialog a(Context context, String title, String message, String ok, String cancel,
                                BooleanConfirmAndCancelListener listener) {
        return showConfirmAndCancelDialog(context, title, message, ok, cancel, listener);
    }

    public static AlertDialog a(Context context, String title, String message, String ok, String cancel,
                                boolean cancelable, BooleanConfirmAndCancelListener listener) {
        return showConfirmAndCancelDialog(context, title, message, ok, cancel, cancelable, listener);
    }

    public static AlertDialog a(Context context, String title, String message, String ok, String cancel,
                                boolean cancelable, boolean cancelOnTouchOutside, BooleanConfirmAndCancelListener listener) {
        return showBoolean(context, builder(context, title, message), ok, cancel, cancelable, cancelOnTouchOutside, listener);
    }

    public static AlertDialog showConfirmDialog(Context context, String title, String message, final ConfirmListener listener) {
        return showBoolean(context, builder(context, title, message), null, null, true, true,
                new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object o) {
                        if (listener != null) listener.onConfirmClick();
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object o) {
                        return true;
                    }
                });
    }

    public static AlertDialog showConfirmDialog(Context context, String title, String message) {
        return showConfirmDialog(context, title, message, null);
    }

    public static AlertDialog a(Context context, String title, String message, ConfirmListener listener) {
        return showConfirmDialog(context, title, message, listener);
    }

    /** A message with one button that only closes it. */
    public static AlertDialog b(Context context, String title, String message) {
        return showConfirmDialog(context, title, message, null);
    }

    /** Input dialog: the typed text goes to onConfirm; it closes when onConfirm returns true. */
    public static AlertDialog showInputDialog(Context context, String title, String message, String hint,
                                              String text, final SaveListener listener) {
        final EditText input = new EditText(context);
        input.setSingleLine(true);
        input.setHint(hint);
        if (text != null) {
            input.setText(text);
            input.setSelection(input.getText().length());
        }
        AlertDialog.Builder b = builder(context, title, message).setView(input);
        return showBoolean(context, b, null, context.getString(android.R.string.cancel), true, true,
                new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object o) {
                        return listener == null || listener.onConfirm(input.getText().toString());
                    }

                    @Override
                    public boolean onCancel(Object o) {
                        if (listener != null) listener.onCancel();
                        return true;
                    }
                });
    }

    public static AlertDialog a(Context context, String title, String message, String hint, String text,
                                SaveListener listener) {
        return showInputDialog(context, title, message, hint, text, listener);
    }

    public static AlertDialog showSingleChooseDialog(Context context, String title, String message, String[] items,
                                                     String cancel, final SingleChooseListener listener) {
        AlertDialog.Builder b = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            b.setTitle(title);
        }
        b.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) listener.onChoose(which);
            }
        });
        b.setNegativeButton(text(context, cancel, android.R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) listener.onCancel();
            }
        });
        AlertDialog dialog = b.create();
        dialog.show();
        return dialog;
    }

    public static AlertDialog showCustomViewDialog(Context context, String title, String message, String ok, String cancel,
                                                   boolean cancelable, View content, BooleanConfirmAndCancelListener listener) {
        AlertDialog.Builder b = builder(context, title, message);
        if (content != null) {
            b.setView(content);
        }
        return showBoolean(context, b, ok, cancel, cancelable, cancelable, listener);
    }
}
