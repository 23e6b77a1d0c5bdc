/*
 * Maps each period to a fixed int: DAY to 1, MONTH to 2 and YEAR to 3.
 */
package com.tuya.smart.lighting.sdk.bean;

/**
 * The period of an energy statistic; {@link #getType()} is the target type sent to the cloud.
 */
public enum EnergyConsumptionType {
    DAY(1),
    MONTH(2),
    YEAR(3);

    private final int type;

    EnergyConsumptionType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
