/*
 * Gets the whole SceneItemBean, so the text, icon and scene type travel together.
 */
package com.tuya.smart.lighting.homepage.ui.view;

import com.tuya.smart.lighting.homepage.ui.bean.SceneItemBean;

/** Told which preset scene was tapped. */
public interface IDialogSceneClickListener {
    void onSceneItemClick(SceneItemBean scene);
}
