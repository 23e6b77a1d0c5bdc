// Stand-in for the platform SDK's com.tuya.smart.sdk.bean.DeviceLocalMeshBean: a device in one page of local-mesh devices
package com.tuya.smart.sdk.bean;

public class DeviceLocalMeshBean {
    private String devId;
    private String name;
    private String nodeId;
    private boolean checked;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    /** Whether the device is bound to the device whose relations were listed. */
    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
