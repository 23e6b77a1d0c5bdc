/*
 * Holds a row's view and, after bind, the item it last showed, which subclass code can read later
 * through the protected data field.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A list row's holder that keeps the bean it last bound. */
public class BaseItemViewHolder<T> extends RecyclerView.ViewHolder {
    protected T data;

    public BaseItemViewHolder(View itemView) {
        super(itemView);
    }

    public void bind(T dataBean) {
        data = dataBean;
    }
}
