/*
 * Told whether permission loading succeeded or failed.
 */
package com.tuya.smart.lighting.sdk.api;

public interface IPermissionsLoadOver {
    void onPermissionsSuccess();

    void onPermissionsFailed();
}
