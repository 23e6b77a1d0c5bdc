// Stand-in for the platform SDK's com.tuya.smart.home.sdk.callback.ITuyaResultCallback: the answer of a call that returns a value
package com.tuya.smart.home.sdk.callback;

public interface ITuyaResultCallback<T> {
    void onSuccess(T result);

    void onError(String errorCode, String errorMessage);
}
