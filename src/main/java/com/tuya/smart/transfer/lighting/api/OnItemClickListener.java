/*
 * Receives the tapped row's id and the name it shows.
 */
package com.tuya.smart.transfer.lighting.api;

/** A tap on a row outside choose mode. */
public interface OnItemClickListener {
    void onItemClick(String devId, String name);
}
