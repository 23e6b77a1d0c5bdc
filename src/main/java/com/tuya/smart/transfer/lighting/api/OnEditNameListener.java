/*
 * Receives the row's id and the name it currently shows.
 */
package com.tuya.smart.transfer.lighting.api;

/** A tap on a row's name when names are editable. */
public interface OnEditNameListener {
    void onEditName(String devId, String name);
}
