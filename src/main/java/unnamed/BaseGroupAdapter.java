/*
 * Keeps a private copy of the items given to the constructor or to setData, so later changes to
 * the caller's list never reach the adapter, and reports that copy's size as the item count.
 * setData and replaceItems clear the copy, refill it and redraw every row. A null list leaves it
 * empty.
 */
package unnamed;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** A RecyclerView adapter over one list of items, which its subclasses bind. */
public abstract class BaseGroupAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private final Context context;
    private final List<T> data = new ArrayList<>();

    public BaseGroupAdapter(Context context, List<T> list) {
        this.context = context;
        if (list != null) {
            data.addAll(list);
        }
    }

    public Context getContext() {
        return context;
    }

    public List<T> getData() {
        // This is the adapter's own list, not a copy, so rows on screen don't change until the
        // RecyclerView is notified.
        return data;
    }

    /** The items, under the name the group adapters use. */
    public List<T> getItemEntities() {
        return data;
    }

    public void replaceItems(List<T> list) {
        setData(list);
    }

    public void setData(List<T> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
