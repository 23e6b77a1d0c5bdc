/*
 * One list can carry both kinds of row, so callers must check each element's type before casting
 * it.
 */
package com.tuya.smart.transfer.lighting.api;

import java.util.List;

/** Rows chosen in a choose-mode list: device beans, or ids for other rows. */
public interface OnChooseModeDevListener {
    void onDevicesChosen(List<Object> devs, boolean isAllLightDev);
}
