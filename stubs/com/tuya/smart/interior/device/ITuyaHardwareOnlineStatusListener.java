// Stand-in for the platform SDK's com.tuya.smart.interior.device.ITuyaHardwareOnlineStatusListener: the listener of local gateways going on and off line
package com.tuya.smart.interior.device;

import com.tuya.smart.android.hardware.bean.HgwBean;

public interface ITuyaHardwareOnlineStatusListener {
    void onDeviceOnlineStatusUpdate(HgwBean hgwBean, boolean online);
}
