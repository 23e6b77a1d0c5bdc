// Stand-in for the platform MVP library's Result: what a model sends its presenter in a message (object or error).
package com.tuya.smart.android.mvp.bean;

public class Result {

    public Object obj;
    public String errorCode;
    public String error;

    public Object getObj() {
        return obj;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getError() {
        return error;
    }
}
