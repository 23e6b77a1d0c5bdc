/*
 * Holds one display-time label and the energy consumed in it, both as text, so formatting and
 * parsing are left to the caller.
 */
package com.tuya.smart.lighting.sdk.bean;

public class BLAreaDetailEnergy {
    private String displayTime;
    private String consumedEnergy;

    public String getDisplayTime() {
        return displayTime;
    }

    public void setDisplayTime(String displayTime) {
        this.displayTime = displayTime;
    }

    public String getConsumedEnergy() {
        return consumedEnergy;
    }

    public void setConsumedEnergy(String consumedEnergy) {
        this.consumedEnergy = consumedEnergy;
    }
}
