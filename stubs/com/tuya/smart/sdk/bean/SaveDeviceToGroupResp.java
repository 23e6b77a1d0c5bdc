// Stand-in for the platform SDK's com.tuya.smart.sdk.bean.SaveDeviceToGroupResp: the task a "save devices to group" request started
package com.tuya.smart.sdk.bean;

public class SaveDeviceToGroupResp {
    private String taskId;
    private int expiredSeconds;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public int getExpiredSeconds() {
        return expiredSeconds;
    }

    public void setExpiredSeconds(int expiredSeconds) {
        this.expiredSeconds = expiredSeconds;
    }
}
