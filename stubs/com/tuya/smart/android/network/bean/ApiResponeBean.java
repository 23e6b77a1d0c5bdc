// Stand-in for the platform network SDK's ApiResponeBean (sic): one answer of a "tuya.m.api.batch.invoke" call.
package com.tuya.smart.android.network.bean;

/**
 * Read from JSON {"api", "result" (any JSON value, kept as its JSON text), "t", "success", "errorCode", "errorMsg"}.
 */
public class ApiResponeBean {

    private String api;
    private String result;
    private long t;
    private boolean success;
    private String errorCode;
    private String errorMsg;

    public String getApi() {
        return api;
    }

    /** The action name under its short name; the same value as getApi(). */
    public String getA() {
        return api;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public long getT() {
        return t;
    }

    public void setT(long t) {
        this.t = t;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
