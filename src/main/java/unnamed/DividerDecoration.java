/*
 * getItemOffsets reserves a gap of size pixels above every row except the first, and onDraw fills
 * that same gap with the paint's colour.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A divider of the given colour and size between the rows of a vertical list. */
public class DividerDecoration extends RecyclerView.ItemDecoration {
    private final int size;
    private final Paint paint = new Paint();

    private DividerDecoration(int color, int size) {
        this.size = size;
        paint.setColor(color);
    }

    public static DividerDecoration create(Context context, int color, int size) {
        return new DividerDecoration(color, size);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A view with no adapter position gets -1, so it gets no gap.
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.top = size;
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Starts at the second visible child and fills the band just above each one; the first
        // visible child gets no band even when it is not adapter row 0.
        for (int i = 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            canvas.drawRect(child.getLeft(), child.getTop() - size, child.getRight(), child.getTop(), paint);
        }
    }
}
