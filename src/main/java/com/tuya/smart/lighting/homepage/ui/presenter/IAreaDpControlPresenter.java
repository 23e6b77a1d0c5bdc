/*
 * One entry point per page of the light dialog. The scene call also takes the dps wrapper and
 * reports its outcome through IResultCallback. The white-light and colour calls take the dialog's
 * ContentTypeLightBackBean and report nothing.
 */
package com.tuya.smart.lighting.homepage.ui.presenter;

import com.tuya.smart.lighting.bean.LightingDpsWrapper;
import com.tuya.smart.lighting.sdk.enums.LightDefaultSceneType;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeLightBackBean;

/** What the light dialog's pages send: a preset scene, white light, colour. */
public interface IAreaDpControlPresenter {
    /**
     * Applies the preset scene type for the given dps wrapper; success or failure arrives on
     * callback.
     */
    void a(LightingDpsWrapper wrapper, LightDefaultSceneType type, IResultCallback callback);

    /** Brightness and temperature set on the white-light page. */
    void a(ContentTypeLightBackBean bean);

    /** HSV set on the colour page. */
    void b(ContentTypeLightBackBean bean);
}
