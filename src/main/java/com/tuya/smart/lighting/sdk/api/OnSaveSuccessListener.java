/*
 * Single callback run after a save succeeds; it carries no data.
 */
package com.tuya.smart.lighting.sdk.api;

public interface OnSaveSuccessListener {
    void saveSuccess();
}
