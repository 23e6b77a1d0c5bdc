/*
 * Binds one area's name and sets a click handler that reports the area, with its position at bind
 * time, to a listener that is set separately.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.lighting.homepage.ui.adapter.FavorAreaListAdapter;
import com.tuya.smart.lighting.sdk.bean.AreaBean;

/** A favourite area: its name; a tap opens it. */
public class FavorAreaItemViewHolder extends RecyclerView.ViewHolder {
    private final TextView nameView;
    private FavorAreaListAdapter.FavorListListener listener;

    public FavorAreaItemViewHolder(Context context, View itemView) {
        super(itemView);
        nameView = itemView.findViewById(R.id.tv_favor_name);
    }

    public void setListener(FavorAreaListAdapter.FavorListListener listener) {
        this.listener = listener;
    }

    public void bind(final AreaBean area, final int position) {
        nameView.setText(area.getName());
        // The listener is read at click time, so one set after bind still gets the tap; with none
        // set, the tap does nothing.
        itemView.setOnClickListener(v -> {
            if (listener != null) listener.onFavorAreaClick(area, position);
        });
    }
}
