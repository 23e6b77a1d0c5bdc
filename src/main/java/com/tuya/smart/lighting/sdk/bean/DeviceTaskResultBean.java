/*
 * Splits the outcome of a device task into successes and failures. Each success is wrapped in a
 * TaskResultBean that carries its device id, and each failure is a plain string.
 */
package com.tuya.smart.lighting.sdk.bean;

import java.util.List;

public class DeviceTaskResultBean {
    private List<TaskResultBean> success;
    private List<String> failed;

    public List<TaskResultBean> getSuccess() {
        return success;
    }

    public void setSuccess(List<TaskResultBean> success) {
        this.success = success;
    }

    public List<String> getFailed() {
        return failed;
    }

    public void setFailed(List<String> failed) {
        this.failed = failed;
    }

    /**
     * A nested holder, so each success entry is an object with a devId field rather than a bare
     * string.
     */
    public static class TaskResultBean {
        private String devId;

        public String getDevId() {
            return devId;
        }

        public void setDevId(String devId) {
            this.devId = devId;
        }
    }
}
