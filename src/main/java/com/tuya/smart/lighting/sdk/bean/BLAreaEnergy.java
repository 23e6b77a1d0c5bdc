/*
 * Groups the BLAreaDetailEnergy entries of one named area. The list is stored and returned by
 * reference, so a change made through either the setter's argument or the getter's result shows up
 * in both.
 */
package com.tuya.smart.lighting.sdk.bean;

import java.util.List;

public class BLAreaEnergy {
    private String areaName;
    private List<BLAreaDetailEnergy> detailEnergyList;

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public List<BLAreaDetailEnergy> getDetailEnergyList() {
        return detailEnergyList;
    }

    public void setDetailEnergyList(List<BLAreaDetailEnergy> detailEnergyList) {
        this.detailEnergyList = detailEnergyList;
    }
}
