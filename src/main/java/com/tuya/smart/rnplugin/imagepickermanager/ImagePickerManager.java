/*
 * A React Native native module registered under a fixed name. It exposes the current activity and
 * a dialog theme id that is fixed at construction.
 */
package com.tuya.smart.rnplugin.imagepickermanager;

import android.app.Activity;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/** The React Native image-picker module: the screen its action dialog opens on and the dialog's theme. */
public class ImagePickerManager extends ReactContextBaseJavaModule {
    private final int dialogThemeId;

    public ImagePickerManager(ReactApplicationContext reactContext, int dialogThemeId) {
        super(reactContext);
        this.dialogThemeId = dialogThemeId;
    }

    @Override
    public String getName() {
        // JavaScript looks the module up by this exact string, so renaming it breaks the JS side.
        return "ImagePickerManager";
    }

    public Activity getActivity() {
        // Returns null when no activity is current.
        return getCurrentActivity();
    }

    public int getDialogThemeId() {
        return dialogThemeId;
    }
}
