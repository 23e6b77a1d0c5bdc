/*
 * Wraps a list of DeviceEnergyBean rows, each carrying a device name, an area name, a purpose name
 * and an energy figure. Each row carries only names, not ids, so this type alone cannot match a
 * row back to its device or its area.
 */
package com.tuya.smart.lighting.sdk.bean;

import java.util.List;

/** A page of the device energy report. */
public class EnergyReportDeviceBean {
    private List<DeviceEnergyBean> list;

    public List<DeviceEnergyBean> getList() {
        return list;
    }

    public void setList(List<DeviceEnergyBean> list) {
        this.list = list;
    }

    /** A device with its area, purpose and energy over the period. */
    public static class DeviceEnergyBean {
        private String name;
        private String areaName;
        private String purposeName;
        /**
         * Reads 0.0 until set, so an unset row and a zero reading look the same.
         */
        private double energy;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public String getPurposeName() {
            return purposeName;
        }

        public void setPurposeName(String purposeName) {
            this.purposeName = purposeName;
        }

        public double getEnergy() {
            return energy;
        }

        public void setEnergy(double energy) {
            this.energy = energy;
        }
    }
}
