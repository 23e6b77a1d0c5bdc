/*
 * Single-method listener contract that receives a SceneSearchUpdateModel through onEvent.
 */
package com.tuya.smart.scene.base.event;

import unnamed.SceneSearchUpdateModel;

public interface SceneSearchFragmentUpdateDataEvent {
    void onEvent(SceneSearchUpdateModel data);
}
