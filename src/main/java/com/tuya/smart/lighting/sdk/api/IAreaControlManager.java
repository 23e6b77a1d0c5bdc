/*
 * Publishes a dps string for an area and reports the result through IResultCallback.
 */
package com.tuya.smart.lighting.sdk.api;

import com.tuya.smart.sdk.api.IResultCallback;

public interface IAreaControlManager {
    void publish(String dps, IResultCallback callback);

    void onDestroy();
}
