/*
 * Leaves a gap of size pixels before every item except the adapter's first, then paints that gap
 * in one colour.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A gap of the given size and colour between list rows (vertical) or columns (horizontal). */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final boolean vertical;
    private final int size;
    private final Paint paint = new Paint();

    private SpaceItemDecoration(boolean vertical, int color, int size) {
        this.vertical = vertical;
        this.size = size;
        paint.setColor(color);
    }

    public static SpaceItemDecoration createVertical(Context context, int color, int size) {
        return new SpaceItemDecoration(true, color, size);
    }

    public static SpaceItemDecoration createHorizontal(Context context, int color, int size) {
        return new SpaceItemDecoration(false, color, size);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Position 0 gets no offset, so there is no gap at the start of the list. A view without a
        // position (-1) gets none either.
        if (parent.getChildAdapterPosition(view) > 0) {
            if (vertical) {
                outRect.top = size;
            } else {
                outRect.left = size;
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Starts at the second visible child and fills the band of size just above it (vertical)
        // or to its left (horizontal), which is the space getItemOffsets reserved.
        for (int i = 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (vertical) {
                // Example: size 8 and a child whose top is 100 paint the rows from 92 to 100.
                canvas.drawRect(child.getLeft(), child.getTop() - size, child.getRight(), child.getTop(), paint);
            } else {
                canvas.drawRect(child.getLeft() - size, child.getTop(), child.getLeft(), child.getBottom(), paint);
            }
        }
    }
}
