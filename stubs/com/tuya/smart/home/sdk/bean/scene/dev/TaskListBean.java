// Stand-in for the platform SDK's com.tuya.smart.home.sdk.bean.scene.dev.TaskListBean: a dp a scene condition can test
package com.tuya.smart.home.sdk.bean.scene.dev;

public class TaskListBean {
    private String dpId;
    private String name;
    private String type;

    public String getDpId() {
        return dpId;
    }

    public void setDpId(String dpId) {
        this.dpId = dpId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
