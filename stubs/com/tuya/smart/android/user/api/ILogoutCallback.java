// Stand-in for the platform user SDK's ILogoutCallback: the outcome of a logout.
package com.tuya.smart.android.user.api;

public interface ILogoutCallback {
    void onSuccess();

    void onError(String code, String error);
}
