// Stand-in for the platform SDK's com.tuya.smart.interior.hardware.ITuyaHardware: the gateways known on the local network
package com.tuya.smart.interior.hardware;

import com.tuya.smart.android.hardware.bean.HgwBean;

public interface ITuyaHardware {
    HgwBean getDevId(String devId);

    void addHgw(HgwBean gateway);

    void deleteDev(String devId);
}
