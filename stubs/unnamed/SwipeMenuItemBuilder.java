// Stand-in for the UI kit's swipe list: one menu item (background, text, size), built as a plain text view.
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class SwipeMenuItemBuilder {
    private final TextView view;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;

    public SwipeMenuItemBuilder(Context context) {
        view = new TextView(context);
        view.setGravity(Gravity.CENTER);
    }

    public SwipeMenuItemBuilder setBackground(int resId) {
        view.setBackgroundResource(resId);
        return this;
    }

    public SwipeMenuItemBuilder setText(int resId) {
        view.setText(resId);
        return this;
    }

    public SwipeMenuItemBuilder setTextColor(int color) {
        view.setTextColor(color);
        return this;
    }

    public SwipeMenuItemBuilder setWidth(int width) {
        this.width = width;
        return this;
    }

    public SwipeMenuItemBuilder setHeight(int height) {
        this.height = height;
        return this;
    }

    /** The item's view, sized as set. */
    public TextView build() {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        return view;
    }
}
