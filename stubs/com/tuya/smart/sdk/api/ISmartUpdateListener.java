// Stand-in for the platform SDK's com.tuya.smart.sdk.api.ISmartUpdateListener: the listener of scene list changes
package com.tuya.smart.sdk.api;

public interface ISmartUpdateListener {
    void onSmartUpdateListener();

    void onCollectionsUpdateListener();
}
