/*
 * A widget that shows the devices passed to deleteDevices, each with its own delete button. Taps
 * go to the listener set through setOnDeleteModeDevListener. The hide and enable calls adjust the
 * same view that getView returns.
 */
package com.tuya.smart.transfer.lighting.api;

import android.content.Context;
import android.view.View;

import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

/** A client list of given devices, each with a delete button. */
public interface IClientListDeleteWidget {
    View getView(Context context);

    /** The devices listed for deletion. */
    void deleteDevices(List<DeviceBean> devices);

    /**
     * The listener gets the DeviceBean of the row whose delete button was tapped.
     */
    void setOnDeleteModeDevListener(OnDeleteModeDevListener listener);

    void hideLabels();

    void setEditable(boolean editable);

    void hideSelectAll();

    void enableDeleteMode();

    void hideSearchBar();

    void hideBottomBar();

    void destroy();
}
