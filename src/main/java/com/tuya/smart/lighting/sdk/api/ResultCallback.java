/*
 * Untyped result callback: success gets an Object, errors get a code and a message string.
 */
package com.tuya.smart.lighting.sdk.api;

public interface ResultCallback {
    void onSuccess(Object result);

    void onError(String errorCode, String errorMessage);
}
