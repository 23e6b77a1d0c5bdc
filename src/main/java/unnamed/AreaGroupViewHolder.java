/*
 * Binds one area row and sends its taps to the adapter's DeviceListListener. The constructor looks
 * up the row's views once. bind fills in the text and installs every click handler again on each
 * call, and each handler captures the wrapper and position of that call, so a recycled holder
 * reports its latest binding. The listener is read only when a tap happens, so setListener may
 * come before or after bind, and a tap with no listener set does nothing.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.lighting.bean.AreaBeanWrapper;
import com.tuya.smart.lighting.homepage.ui.adapter.AreaBeanListAdapter;

/**
 * An area row with lights: name, device count and the on/off switch. A tap opens the area, a long
 * press its light dialog, the switch turns the area on or off, "..." edits it.
 */
public class AreaGroupViewHolder extends RecyclerView.ViewHolder {
    protected final Context context;
    protected final TextView nameView;
    protected final TextView countView;
    protected final View switchView;
    protected final View moreView;
    protected AreaBeanListAdapter.DeviceListListener listener;

    public AreaGroupViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        nameView = itemView.findViewById(R.id.tv_area_name);
        countView = itemView.findViewById(R.id.tv_device_count);
        switchView = itemView.findViewById(R.id.iv_area_switch);
        moreView = itemView.findViewById(R.id.tv_area_more);
    }

    public void setListener(AreaBeanListAdapter.DeviceListListener listener) {
        this.listener = listener;
    }

    public void bind(final AreaBeanWrapper wrapper, final int position) {
        // The wrapper's own name comes first; the area bean's name is used only when it is null.
        nameView.setText(wrapper.getName() != null ? wrapper.getName() : wrapper.getAreaBean().getName());
        countView.setText(context.getString(R.string.lighting_homepage_device_count, wrapper.getAreaBean().getClientCount()));
        itemView.setOnClickListener(v -> {
            if (listener != null) listener.onItemClick(wrapper, position);
        });
        itemView.setOnLongClickListener(v -> {
            if (listener != null) listener.onItemLongClick(wrapper, position);
            // Returning true consumes the long press, so no ordinary click follows it.
            return true;
        });
        moreView.setOnClickListener(v -> {
            if (listener != null) listener.onEditClick(wrapper, position);
        });
        // A row's layout may have no switch; findViewById then returned null and the row is bound
        // without one.
        if (switchView != null) {
            switchView.setSelected(wrapper.isSwitchOpen());
            switchView.setOnClickListener(v -> {
                if (listener != null) listener.onSwitchClick(wrapper, position);
            });
        }
    }
}
