/*
 * The contract between the scene-choosing presenter and its screen: one call shows the scene list,
 * another closes the screen.
 */
package com.tuya.smart.scene.action.view;

import com.tuya.smart.scene.base.bean.SmartSceneBean;

import java.util.List;

/** The screen that offers scenes to be chosen as the actions of another scene (SmartSceneChoosePresenter's view). */
public interface IChooseSmartView {
    /** Shows the scenes that can be chosen. */
    void a(List<SmartSceneBean> scenes);

    void finishActivity();
}
