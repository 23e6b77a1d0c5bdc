/*
 * Hands out one lazily created converter manager through a double-checked lock on the class; the
 * class implements the converter interface but declares no methods of its own.
 */
package com.tuya.sdk.lighting_sdk;

import com.tuya.smart.interior.device.ITuyaDevConverterManager;

public class LightingDevConverterManager implements ITuyaDevConverterManager {
    public static LightingDevConverterManager instance;

    public static LightingDevConverterManager getInstance() {
        if (instance == null) {
            synchronized (LightingDevConverterManager.class) {
                if (instance == null) {
                    instance = new LightingDevConverterManager();
                }
            }
        }
        return instance;
    }
}
