/*
 * A View that stands in for another child of its ConstraintLayout, chosen by id. setContentId
 * hides the chosen view and releases any previous one. attachToLayout then looks the view up,
 * flags its layout params with PlaceholderFlag and makes both views visible. matchContentSize,
 * which needs content to be found first, copies the content widget's size onto the placeholder. In
 * the layout editor it draws a grey box with a question mark instead.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.View;

import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.PlaceholderFlag;

public class ContentPlaceholder extends View {

    /**
     * Set only by attachToLayout and cleared by setContentId, so it stays null until a layout pass
     * finds the view with contentId.
     */
    private View content;
    private int emptyVisibility = View.VISIBLE;
    /**
     * -1 means no content is chosen; it is both the starting value and the value that makes
     * attachToLayout apply emptyVisibility.
     */
    private int contentId = -1;

    public ContentPlaceholder(Context context) {
        super(context);
    }

    public void setEmptyVisibility(int emptyVisibility) {
        this.emptyVisibility = emptyVisibility;
    }
    public int getEmptyVisibility() {
        return emptyVisibility;
    }

    public View getContent() {
        return content;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (isInEditMode()) {
            // Use place holder image

            canvas.drawRGB(223, 223, 223);

            Paint bgPaint = new Paint();
            bgPaint.setARGB(0xff, 0xd2, 0xd2, 0xd2);
            bgPaint.setTextAlign(Paint.Align.CENTER);
            bgPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));

            Rect textBounds = new Rect();

            canvas.getClipBounds(textBounds);
            // The text size is set to the clip height so the glyph roughly fills the view
            // vertically.
            int cHeight = textBounds.height();
            bgPaint.setTextSize(cHeight);
            cHeight = textBounds.height();

            // Width and height are read before getTextBounds, because that call overwrites
            // textBounds with the glyph's own bounds.
            int cWidth = textBounds.width();
            bgPaint.setTextAlign(Paint.Align.LEFT);
            bgPaint.getTextBounds("?", 0, 1, textBounds);
            // With a 100x100 clip and glyph bounds of left 2 and width 40, x = 50 - 20 - 2 = 28,
            // which centres the ink rather than the advance box; y does the same with the glyph's
            // height and bottom.
            canvas.drawText("?", cWidth / 2f - textBounds.width() / 2f - textBounds.left, cHeight / 2f + textBounds.height() / 2f - textBounds.bottom, bgPaint);

        }
    }

    public void attachToLayout(ConstraintLayout conLayout) {
        // In edit mode the placeholder keeps its visibility even with no content, so the editor
        // preview still shows.
        if (contentId == -1 && !isInEditMode())
            setVisibility(emptyVisibility);
        content = conLayout.findViewById(contentId);
        if(content != null) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) content.getLayoutParams();
            PlaceholderFlag.set(layoutParams, true);
            content.setVisibility(VISIBLE);
            setVisibility(View.VISIBLE);
        }
    }

    public void setContentId(int id) {
        // Returning early on the same id keeps the current content's visibility and flag
        // untouched.
        if (contentId == id) {
            return;
        }
        // The old content is made visible and unflagged before the id changes, so it lays out as a
        // normal child again.
        if (content != null) {
            content.setVisibility(View.VISIBLE);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) content.getLayoutParams();
            PlaceholderFlag.set(params, false);
            content = null;
        }
        contentId = id;
        if (contentId != -1) {
            // Assumes the view already has a parent; the new target is set to GONE there and shown
            // again by attachToLayout.
            View parent = ((View) getParent());
            View v = parent.findViewById(contentId);
            if (v != null) {
                v.setVisibility(GONE);
            }
        }
    }

    public void matchContentSize(ConstraintLayout conLayout) {
        if(content == null)
        {
            return;
        }
        ConstraintLayout.LayoutParams placeHolderLayoutParams = (ConstraintLayout.LayoutParams) getLayoutParams();
        ConstraintLayout.LayoutParams referenceLayoutParams = (ConstraintLayout.LayoutParams) content.getLayoutParams();

        referenceLayoutParams.getConstraintWidget().setVisibility(View.VISIBLE); // read the content's size while it is visible

        // Width and height are checked separately, so a WRAP_CONTENT width takes a content width
        // of 120 while a fixed 50 height stays 50.
        if (placeHolderLayoutParams.getConstraintWidget().getHorizontalDimensionBehaviour() != ConstraintWidget.DimensionBehaviour.FIXED) { // only override if we don't have a fixed value
            placeHolderLayoutParams.getConstraintWidget().setWidth(referenceLayoutParams.getConstraintWidget().getWidth());
        }
        if (placeHolderLayoutParams.getConstraintWidget().getVerticalDimensionBehaviour() != ConstraintWidget.DimensionBehaviour.FIXED) { // only override if we don't have a fixed value
            placeHolderLayoutParams.getConstraintWidget().setHeight(referenceLayoutParams.getConstraintWidget().getHeight());
        }
        referenceLayoutParams.getConstraintWidget().setVisibility(View.GONE); // hide the content again
    }
}
