/*
 * The callback a page implements to receive the close signal object.
 */
package com.tuya.smart.scene.base.event;

import unnamed.CounterBox;

/** Scene pages that close when a scene edit is done (a CounterBox posted on the event bus). */
public interface ScenePageCloseEvent {
    void onEvent(CounterBox closeEvent);
}
