// Stand-in for the platform group kit's MeshGroupFailBean: a device a mesh group operation failed on.
package com.tuya.smart.group.usecase.bean;

public class MeshGroupFailBean {

    private String devId;
    private String name;
    private String iconUrl;

    public String getDevId() {
        return devId;
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
