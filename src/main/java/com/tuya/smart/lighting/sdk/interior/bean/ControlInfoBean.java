/*
 * Bundles a dps command string with the callback to notify and a flag about the success callback.
 * Fields are public and also have plain accessors.
 */
package com.tuya.smart.lighting.sdk.interior.bean;

import com.tuya.smart.sdk.api.IResultCallback;

public class ControlInfoBean {
    public String dps;
    /**
     * Only stored here; code that reads the bean decides how the flag affects the callback.
     */
    public boolean hasSuccessCallback;
    public IResultCallback callback;

    public IResultCallback getCallback() {
        return callback;
    }

    public String getDps() {
        return dps;
    }

    public boolean isHasSuccessCallback() {
        return hasSuccessCallback;
    }

    public void setCallback(IResultCallback callback) {
        this.callback = callback;
    }

    public void setDps(String dps) {
        this.dps = dps;
    }

    public void setHasSuccessCallback(boolean hasSuccessCallback) {
        this.hasSuccessCallback = hasSuccessCallback;
    }

    public ControlInfoBean() {
    }

    /**
     * Sets all three fields at once; the no-argument constructor leaves dps and callback null and
     * the flag false.
     */
    public ControlInfoBean(String dps, IResultCallback callback, boolean hasSuccessCallback) {
        this.dps = dps;
        this.callback = callback;
        this.hasSuccessCallback = hasSuccessCallback;
    }
}
