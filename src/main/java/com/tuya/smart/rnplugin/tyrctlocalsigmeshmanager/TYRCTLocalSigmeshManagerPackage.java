/*
 * Registers TYRCTLocalSigmeshManager with React Native: each createNativeModules call builds one
 * new instance for the given context, and the package provides no view managers.
 */
package com.tuya.smart.rnplugin.tyrctlocalsigmeshmanager;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

public class TYRCTLocalSigmeshManagerPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.singletonList(new TYRCTLocalSigmeshManager(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
