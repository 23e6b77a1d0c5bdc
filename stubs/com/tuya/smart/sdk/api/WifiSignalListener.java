// Stand-in for the platform SDK's com.tuya.smart.sdk.api.WifiSignalListener: the answer of a wifi signal query
package com.tuya.smart.sdk.api;

public interface WifiSignalListener {
    void onSignalValueFind(String signal);

    void onError(String errorCode, String errorMsg);
}
