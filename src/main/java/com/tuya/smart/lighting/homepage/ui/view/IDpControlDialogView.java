/*
 * Pages read the current dps through getDpsWrapper, and onSceneTypeChanged tells the dialog which
 * preset scene is now active.
 */
package com.tuya.smart.lighting.homepage.ui.view;

import com.tuya.smart.lighting.bean.LightingDpsWrapper;
import com.tuya.smart.lighting.sdk.enums.LightDefaultSceneType;

/** The light dialog as its pages and presenter see it. */
public interface IDpControlDialogView {
    LightingDpsWrapper getDpsWrapper();

    void onSceneTypeChanged(LightDefaultSceneType type);
}
