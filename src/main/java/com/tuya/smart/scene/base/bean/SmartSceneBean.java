/*
 * Adds one pinned flag to the SDK scene, defaulting to false. All other scene data is inherited.
 */
package com.tuya.smart.scene.base.bean;

import com.tuya.smart.home.sdk.bean.scene.SceneBean;

/** A scene as the scene screens show it: the SDK's scene and whether it is pinned to the top. */
public class SmartSceneBean extends SceneBean {
    private boolean top;

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }
}
