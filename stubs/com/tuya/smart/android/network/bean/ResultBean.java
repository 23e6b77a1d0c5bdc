// Stand-in for the platform network SDK's plain result bean (an answer with no typed payload).
package com.tuya.smart.android.network.bean;

public class ResultBean {

    public boolean success;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
