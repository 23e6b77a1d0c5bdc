// Stand-in for the platform SDK's com.tuya.smart.android.device.api.IPropertyCallback: the answer of a device property query
package com.tuya.smart.android.device.api;

public interface IPropertyCallback<T> {
    void onSuccess(T result);

    void onError(String code, String msg);
}
