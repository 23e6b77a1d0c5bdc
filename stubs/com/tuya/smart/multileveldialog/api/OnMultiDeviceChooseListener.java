// Stand-in for the device-type dialog's callback: the device type chosen (with its title and tag), or cancel.
package com.tuya.smart.multileveldialog.api;

import com.tuya.smart.lighting.sdk.bean.AreaDeviceSummary;

public interface OnMultiDeviceChooseListener {
    void onChoose(AreaDeviceSummary type, String title, String tag);

    void onCancel();
}
