/*
 * Receives the devices of the page in one list, in a single call.
 */
package com.tuya.smart.transfer.lighting.api;

import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

/** The verify-area button of a page, with the page's devices. */
public interface OnVerifyAreaListener {
    void onVerifyArea(List<DeviceBean> devices);
}
