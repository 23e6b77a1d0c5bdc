// Stand-in for the platform SDK's com.tuya.smart.sdk.api.IResultCallback: the answer of a call that returns no value
package com.tuya.smart.sdk.api;

public interface IResultCallback {
    void onError(String code, String error);

    void onSuccess();
}
