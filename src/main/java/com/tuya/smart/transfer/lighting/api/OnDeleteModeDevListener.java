/*
 * Registered through setOnDeleteModeDevListener, and receives the DeviceBean of the tapped row.
 */
package com.tuya.smart.transfer.lighting.api;

import com.tuya.smart.sdk.bean.DeviceBean;

/** The delete button of a row in a delete-mode list. */
public interface OnDeleteModeDevListener {
    void onDeleteDevice(DeviceBean device);
}
