/*
 * Dialog around one CleanEditText that is prefilled with the initial text and opens the soft
 * keyboard shortly after it is built. One internal TextWatcher keeps the clear icon in step with
 * the content, cuts the text to maxLength, and forwards every callback to the optional textWatcher
 * and textChangeListener. The constructor stores its arguments before calling initViews, because
 * initViews reads text, maxLength and inputType. getResult returns whatever the field holds at
 * that moment.
 */
package com.tuya.smart.scene.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.tuya.smart.uispecs.component.edittext.CleanEditText;

import unnamed.R;
import unnamed.BaseDialog;

public class CustomInputManager extends BaseDialog {
    private CleanEditText inputView;
    private TextWatcher textWatcher;
    String title;
    String text;//init text
    private int maxLength;
    private InputFilter[] inputFilters;
    /**
     * -1 means the layout's input type is left unchanged, as checked at the end of initViews.
     */
    private int inputType = -1;
    private Handler handler;
    private TextChangeListener textChangeListener;

    public CustomInputManager(Context context, String title, String text, int maxLength, int inputType) {
        super(context, R.layout.layout_custom_input_manager, null);
        this.title = title;
        this.text = text;
        this.inputType = inputType;
        this.maxLength = maxLength;
        initViews();
    }

    private void initViews() {
        inputView = (CleanEditText) contentView.findViewById(R.id.et_content);
        if (TextUtils.isEmpty(text)) {
            inputView.setRightIconVisible(false);
        }
        contentView.setBackgroundColor(Color.parseColor("#F7F7F7"));
        inputView.setGravity(Gravity.CENTER);
        inputView.setOnRightListener(new CleanEditText.RightDrawableListener() {
            @Override
            public void onRightClick(View v) {
                // Clearing the text goes through the watcher, which hides the icon again because
                // the length is now 0.
                inputView.setText("");
            }
        });
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (null != textWatcher) {
                    textWatcher.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //if has text, show the cleanedittext`s image of right
                if (s.length() > 0) {
                    inputView.setRightIconVisible(true);
                } else {
                    inputView.setRightIconVisible(false);
                }

                Editable editable = inputView.getText();
                // Text over the limit keeps only its first maxLength characters, whatever the
                // insert position was. For example, with maxLength 10, pasting so the text is 13
                // characters with the cursor at 13 gives a 10-character text with the cursor at
                // 10. The nested setText re-enters this method with 10 characters, which is within
                // the limit, so the recursion stops. maxLength must not be negative, because
                // substring rejects a negative end.
                if (inputView.getText().length() > maxLength) {
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    //截取新字符
                    String newStr = str.substring(0, maxLength);
                    inputView.setText(newStr);
                    editable = inputView.getText();

                    //新字符的长度
                    int newLen = editable.length();
                    //旧光标位置超过字符串长度
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    //设置新光标所在的位置
                    Selection.setSelection(editable, selEndIndex);

                }
                // After a cut, the delegate has already seen the nested callbacks for the
                // shortened text before this call forwards the original, longer s.
                if (null != textWatcher) {
                    textWatcher.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (null != textWatcher) {
                    textWatcher.afterTextChanged(s);
                }
                if (null != textChangeListener) {
                    // The listener gets the whole current text after every change, including
                    // changes made by the length cut and the clear icon.
                    textChangeListener.onInputChanged(s.toString());
                }
            }
        });
        if (null != inputFilters) {
            inputView.setFilters(inputFilters);
        }

        // The watcher is added before the initial text is set. An initial text longer than
        // maxLength is therefore cut too, and the clear icon turns on. The cursor then moves to
        // the end.
        if (TextUtils.isEmpty(text)) {
            inputView.requestFocus();
        } else {
            inputView.setText(text);
            inputView.requestFocus();
            inputView.setSelection(inputView.getText().toString().length());
        }

        if (inputType != -1) {
            inputView.setInputType(inputType);
        }
        // The delayed task holds the application context rather than the dialog's context. The 100
        // ms delay lets the focused field be attached before the keyboard is requested.
        handler = new Handler(contextRef.get().getMainLooper());
        final Context appContext = contextRef.get().getApplicationContext();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyboard(appContext);
            }
        }, 100);

    }

    public void showKeyboard(Context mContext) {
        // The keyboard is requested only when both the field and the input method service exist.
        if (inputView != null) {
            InputMethodManager imm = (InputMethodManager)
                    mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(inputView, 0);
            }
        }
    }

    @Override
    public View getContentView(Dialog dialog) {
        return contentView;
    }

    @Override
    public Object getResult() {
        // The text is returned as typed, untrimmed. It is at most maxLength characters because of
        // the watcher.
        return inputView.getText().toString();
    }


    interface TextChangeListener {
        void onInputChanged(String trim);
    }
}
