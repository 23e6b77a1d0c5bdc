/*
 * Pairs a task id string with an expiry given in seconds.
 */
package com.tuya.smart.lighting.sdk.bean;

public class RelationUpdateBean {
    private String taskId;
    /**
     * A long that is 0 until it is set.
     */
    private long expiredSeconds;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public long getExpiredSeconds() {
        return expiredSeconds;
    }

    public void setExpiredSeconds(long expiredSeconds) {
        this.expiredSeconds = expiredSeconds;
    }
}
