// Stand-in for the platform SDK's hardware plugin (ITuyaHardwarePlugin, ITuyaHardware): the gateways found on the LAN.
package com.tuya.smart.interior.api;

import com.tuya.smart.android.hardware.bean.HgwBean;
import com.tuya.smart.home.sdk.TuyaHomeDataManagerStandIn;
import com.tuya.smart.interior.hardware.ITuyaHardware;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** A gateway is known once added; an online device of the store is found on the LAN when asked for. */
public class TuyaHardwarePluginStandIn implements ITuyaHardwarePlugin, ITuyaHardware {
    private final Map<String, HgwBean> gateways = new ConcurrentHashMap<>();

    @Override
    public ITuyaHardware getHardwareInstance() {
        return this;
    }

    @Override
    public HgwBean getDevId(String devId) {
        HgwBean known = gateways.get(devId);
        if (known == null && TuyaHomeDataManagerStandIn.get().isOnline(devId)) {
            known = new HgwBean();
            known.setGwId(devId);
            known.setProductKey((String) TuyaHomeDataManagerStandIn.get().rowValue(devId, "productId"));
        }
        return known;
    }

    @Override
    public void addHgw(HgwBean gateway) {
        if (gateway != null && gateway.gwId != null) {
            gateways.put(gateway.gwId, gateway);
        }
    }

    @Override
    public void deleteDev(String devId) {
        gateways.remove(devId);
    }
}
