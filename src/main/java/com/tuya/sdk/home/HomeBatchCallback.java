/*
 * Generic two-way result; HomeNetworkRequest uses it with TuyaListDataBean and Boolean results.
 */
package com.tuya.sdk.home;

/**
 * Result of a batch home request: exactly one of the two methods is called.
 */
public interface HomeBatchCallback<T> {
    void onSuccess(T result);

    void onError(String errorCode, String errorMsg);
}
