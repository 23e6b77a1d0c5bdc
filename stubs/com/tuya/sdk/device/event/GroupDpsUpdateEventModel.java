// Stand-in for the platform SDK's com.tuya.sdk.device.event.GroupDpsUpdateEventModel: the event posted when a group's dps change
package com.tuya.sdk.device.event;

public class GroupDpsUpdateEventModel {
    private long groupId;
    private String dps;

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public String getDps() {
        return dps;
    }

    public void setDps(String dps) {
        this.dps = dps;
    }

    public GroupDpsUpdateEventModel() {
    }

    public GroupDpsUpdateEventModel(long groupId, String dps) {
        this.groupId = groupId;
        this.dps = dps;
    }
}
