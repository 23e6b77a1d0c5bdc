/*
 * Collects the inputs for an energy query: the period type, a time value and the list of area ids.
 */
package com.tuya.smart.lighting.sdk.bean;

import java.util.List;

public class EnergyConsumptionParams {
    private EnergyConsumptionType targetType;
    private long time;
    /**
     * A list despite the singular name, so one request can cover several areas; null until set.
     */
    private List<Long> areaId;

    public EnergyConsumptionType getTargetType() {
        return targetType;
    }

    public void setTargetType(EnergyConsumptionType targetType) {
        this.targetType = targetType;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public List<Long> getAreaId() {
        return areaId;
    }

    public void setAreaId(List<Long> areaId) {
        this.areaId = areaId;
    }
}
