/*
 * Text view that, after normal measuring, checks whether its last line was ellipsized. If it was,
 * the view rewrites its own text so that a trailing "(...)" part stays visible and only the text
 * before that part is shortened and followed by "...".
 */
package com.tuya.smart.scene.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class FolderTextView extends AppCompatTextView {

    public FolderTextView(Context context) {
        super(context);
    }

    public FolderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FolderTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measuring runs first so that the line count, layout and measured width reflect the
        // current text; each early return leaves the text untouched.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (getLineCount() == 0) {
            return;
        }

        if (getLayout() == null) {
            return;
        }

        if (getLayout().getEllipsisCount(getLineCount() - 1) == 0) {
            return;
        }

        String text = getText().toString();
        // Available width is approximated as measured width times line count; for example, 300 px
        // over 2 lines gives 600.
        int maxWidth = getMeasuredWidth() * getLineCount();
        float originalTextWidth = getPaint().measureText(text);
        if (originalTextWidth > maxWidth) {
            // A "(...)" suffix, if any, is kept whole while the part before it is shortened.
            int begin = text.lastIndexOf('(') < 0 ? text.length() : text.lastIndexOf('(');
            String backString = text.substring(begin, text.length());
            String remainStr = text.substring(0, begin);
            // Characters are dropped from the end one at a time until the shortened text plus
            // "..." plus the suffix fits, or until nothing is left.
            while (remainStr.length() > 0 && getPaint().measureText(remainStr + "..." + backString) > maxWidth) {
                remainStr = remainStr.substring(0, remainStr.length() - 1);
            }
            // After fitting, up to 9 more characters are cut, leaving room beyond the measured fit
            // before "..." and the suffix are added.
            setText(remainStr.substring(0, Math.max(0, remainStr.length() - 3 - 6)) + "..." + backString);
        } else {
            // When the text fits the approximated width, the same text is set again unchanged.
            setText(text);
        }
    }
}
