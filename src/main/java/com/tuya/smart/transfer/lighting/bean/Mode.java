/*
 * One value for each way a client list can show its rows.
 */
package com.tuya.smart.transfer.lighting.bean;

/** How a client list shows its rows: plain, with a delete button, or with a tick. */
public enum Mode {
    NORMAL_SHOWN,
    NORMAL_DELETE,
    CHOOSE
}
