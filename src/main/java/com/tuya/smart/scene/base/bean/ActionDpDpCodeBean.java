/*
 * Two string fields with accessors. Nothing links or validates the id against the code.
 */
package com.tuya.smart.scene.base.bean;

/** A scene action's dp as a function list row carries it (the row's eventName, as JSON): its id and code. */
public class ActionDpDpCodeBean {
    /**
     * A String, so ids compare with equals, not by number.
     */
    private String dpId;
    private String dpCode;

    public String getDpId() {
        return dpId;
    }

    public void setDpId(String dpId) {
        this.dpId = dpId;
    }

    public String getDpCode() {
        return dpCode;
    }

    public void setDpCode(String dpCode) {
        this.dpCode = dpCode;
    }
}
