// Stand-in for the platform SDK's com.tuya.smart.android.device.bean.MultiControlLinkBean: the multi-control group a dp is linked in
package com.tuya.smart.android.device.bean;

public class MultiControlLinkBean {
    private long multiGroupId;
    private String groupName;

    public long getMultiGroupId() {
        return multiGroupId;
    }

    public void setMultiGroupId(long multiGroupId) {
        this.multiGroupId = multiGroupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
