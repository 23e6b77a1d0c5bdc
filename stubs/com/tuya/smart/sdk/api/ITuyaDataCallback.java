// Stand-in for the platform SDK's com.tuya.smart.sdk.api.ITuyaDataCallback: the answer of a call that returns a value
package com.tuya.smart.sdk.api;

public interface ITuyaDataCallback<T> {
    void onSuccess(T result);

    void onError(String errorCode, String errorMessage);
}
