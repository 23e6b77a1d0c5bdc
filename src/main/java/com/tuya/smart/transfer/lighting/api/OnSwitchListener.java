/*
 * The three arguments match IDevModel's switch call, so a listener can pass them straight on.
 */
package com.tuya.smart.transfer.lighting.api;

/** A row's switch: the state to send and the switch dp. */
public interface OnSwitchListener {
    void onSwitch(String devId, boolean state, String dpId);
}
