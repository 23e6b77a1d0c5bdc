/*
 * Listener contract whose onEvent receives an OffsetBox payload from the sender.
 */
package com.tuya.smart.scene.base.event;

import unnamed.OffsetBox;

/**
 * 特殊日期的event
 */
public interface UpdateSpecialDayEvent {
    void onEvent(OffsetBox data);
}
