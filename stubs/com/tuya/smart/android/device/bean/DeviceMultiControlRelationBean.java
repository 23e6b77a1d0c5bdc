// Stand-in for the platform SDK's com.tuya.smart.android.device.bean.DeviceMultiControlRelationBean: the multi-control links of a device's dps
package com.tuya.smart.android.device.bean;

import java.util.List;

public class DeviceMultiControlRelationBean {
    private List<String> datapoints;
    private List<MultiControlLinkBean> mcGroups;

    public List<String> getDatapoints() {
        return datapoints;
    }

    public void setDatapoints(List<String> datapoints) {
        this.datapoints = datapoints;
    }

    public List<MultiControlLinkBean> getMcGroups() {
        return mcGroups;
    }

    public void setMcGroups(List<MultiControlLinkBean> mcGroups) {
        this.mcGroups = mcGroups;
    }
}
