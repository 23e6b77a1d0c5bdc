/*
 * Builds a text input dialog body around a CleanEditText whose clear icon shows only while there
 * is text. The constructor stores the title, the initial value and the input type, then sets up
 * the field: it fills in the value with the caret at the end, focuses the field, and shows the
 * soft keyboard after a short delay. Each edit is forwarded to an optional TextWatcher and, once
 * the change is done, to a TextChangeListener as a string, and getResult returns the current text.
 */
package com.tuya.smart.uispecs.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.tuya.smart.uispecs.component.edittext.CleanEditText;

import unnamed.BaseDialog;
import unnamed.ResourceIds;

public class LightingContentInputManager extends BaseDialog {
    String title;
    String text;
    private CleanEditText contentInput;
    private InputFilter[] inputFilters;
    /**
     * A value of -1 keeps the input type from the layout.
     */
    private int inputType = -1;
    private TextWatcher textWatcher;
    private TextChangeListener textChangeListener;

    public interface TextChangeListener {
        void onTextChanged(String text);
    }

    public LightingContentInputManager(Context context, String title, String value, int inputType) {
        super(context, ResourceIds.layout.uispecs_layout_lighting_dialog_content_input, null);
        this.title = title;
        this.text = value;
        this.inputType = inputType;
        initEditText();
    }

    private void initEditText() {
        contentInput = (CleanEditText) contentView.findViewById(ResourceIds.id.et_content);
        // With no initial text the clear icon starts hidden; the watcher below keeps it in step
        // with later edits.
        if (TextUtils.isEmpty(text)) {
            contentInput.setRightDrawableVisible(false);
        }
        contentView.setBackgroundColor(Color.parseColor("#F7F7F7"));
        contentInput.setGravity(Gravity.CENTER);
        // Tapping the clear icon empties the field, which runs the watcher and hides the icon
        // again.
        contentInput.setOnRightListener(new CleanEditText.RightDrawableListener() {
            @Override
            public void onRightDrawableClick(View v) {
                contentInput.setText("");
            }
        });
        contentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (null != textWatcher) {
                    textWatcher.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    contentInput.setRightDrawableVisible(true);
                } else {
                    contentInput.setRightDrawableVisible(false);
                }
                if (null != textWatcher) {
                    textWatcher.onTextChanged(s, start, before, count);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (null != textWatcher) {
                    textWatcher.afterTextChanged(s);
                }
                // textChangeListener can only be set after the constructor returns, so the initial
                // setText below never reaches it.
                if (null != textChangeListener) {
                    textChangeListener.onTextChanged(s.toString());
                }
            }
        });
        if (inputFilters != null) {
            contentInput.setFilters(inputFilters);
        }
        if (TextUtils.isEmpty(text)) {
            contentInput.requestFocus();
        } else {
            contentInput.setText(text);
            contentInput.requestFocus();
            // Puts the caret after the filled-in value.
            contentInput.setSelection(contentInput.getText().toString().length());
        }
        if (inputType != -1) {
            contentInput.setInputType(inputType);
        }
        // Show the soft keyboard shortly after the view has been set up
        Handler handler = new Handler(contextRef.get().getMainLooper());
        // The delayed task uses the application context taken now to look up the input method
        // service when it runs 100 ms later.
        final Context appContext = contextRef.get().getApplicationContext();
        handler.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        showKeyboard(appContext);
                    }
                }, 100);

    }

    public void setTextChangeListener(TextChangeListener l) {
        this.textChangeListener = l;
    }

    public void showKeyboard(Context context) {
        // Does nothing if the field is missing or the input method service is unavailable; flag 0
        // asks for the keyboard with no extra options.
        if (null != contentInput) {
            InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (null != inputManager) {
                inputManager.showSoftInput(contentInput, 0);
            }
        }
    }

    @Override
    public View getContentView(final Dialog dialog) {
        return contentView;
    }

    @Override
    public Object getResult() {
        // Returns the field's text at the time of the call, an empty string once cleared.
        return contentInput.getText().toString();
    }

}
