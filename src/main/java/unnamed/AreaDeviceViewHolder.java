/*
 * Reuses AreaGroupViewHolder's row binding; the three-argument bind ignores viewType and hands the
 * wrapper and position to the two-argument bind.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.tuya.smart.lighting.bean.AreaBeanWrapper;

/** An area row without lights to switch (room source 1): name and device count. */
public class AreaDeviceViewHolder extends AreaGroupViewHolder {
    public AreaDeviceViewHolder(Context context, View itemView) {
        super(context, itemView);
    }

    public void bind(AreaBeanWrapper wrapper, int position, int viewType) {
        bind(wrapper, position);
    }
}
