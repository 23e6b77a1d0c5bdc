package com.tuya.smart.rnplugin.tyrctlocalsigmeshmanager;

/** The JS-facing spec of the TYRCTLocalSigmeshManager native module (its @ReactMethod methods). */
public interface ITYRCTLocalSigmeshManagerSpec {
}
