/*
 * Holds energy statistics for one area: its total and average, the tb and hb texts each paired
 * with a number, and a chart series. Each ChartBean in data is one chart point with a sort
 * position, its own total, and a breakdown into SubentryBean entries by purpose code. The nesting
 * therefore runs from the area, to its chart points, to the per-purpose entries of each point.
 */
package com.tuya.smart.lighting.sdk.bean;

import java.util.List;

public class EnergyAreaDetailBean {
    private long areaId;
    private String areaName;
    /**
     * Stored as given; nothing here recomputes the total or the average from the chart data.
     */
    private double totalEnergy;
    private double averageEnergy;
    /**
     * tb and tbValue are set separately, so the text and the number are not kept in step; the same
     * holds for hb and hbValue.
     */
    private String tb;
    private double tbValue;
    private String hb;
    private double hbValue;
    private List<ChartBean> data;

    public long getAreaId() {
        return areaId;
    }

    public void setAreaId(long areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public double getTotalEnergy() {
        return totalEnergy;
    }

    public void setTotalEnergy(double totalEnergy) {
        this.totalEnergy = totalEnergy;
    }

    public double getAverageEnergy() {
        return averageEnergy;
    }

    public void setAverageEnergy(double averageEnergy) {
        this.averageEnergy = averageEnergy;
    }

    public String getTb() {
        return tb;
    }

    public void setTb(String tb) {
        this.tb = tb;
    }

    public double getTbValue() {
        return tbValue;
    }

    public void setTbValue(double tbValue) {
        this.tbValue = tbValue;
    }

    public String getHb() {
        return hb;
    }

    public void setHb(String hb) {
        this.hb = hb;
    }

    public double getHbValue() {
        return hbValue;
    }

    public void setHbValue(double hbValue) {
        this.hbValue = hbValue;
    }

    public List<ChartBean> getData() {
        return data;
    }

    public void setData(List<ChartBean> data) {
        this.data = data;
    }

    public static class ChartBean {
        /**
         * Position of this point in the series; the list keeps the order it was given in and is
         * not re-sorted by this value.
         */
        private int sort;
        private double totalEnergy;
        /**
         * The per-purpose breakdown of this point; its energies are not summed into totalEnergy
         * here.
         */
        private List<SubentryBean> data;

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public double getTotalEnergy() {
            return totalEnergy;
        }

        public void setTotalEnergy(double totalEnergy) {
            this.totalEnergy = totalEnergy;
        }

        public List<SubentryBean> getData() {
            return data;
        }

        public void setData(List<SubentryBean> data) {
            this.data = data;
        }

        public static class SubentryBean {
            private int purposeCode;
            /**
             * Display text that goes with the numeric purposeCode.
             */
            private String i18nName;
            private double energy;

            public int getPurposeCode() {
                return purposeCode;
            }

            public void setPurposeCode(int purposeCode) {
                this.purposeCode = purposeCode;
            }

            public String getI18nName() {
                return i18nName;
            }

            public void setI18nName(String i18nName) {
                this.i18nName = i18nName;
            }

            public double getEnergy() {
                return energy;
            }

            public void setEnergy(double energy) {
                this.energy = energy;
            }
        }
    }
}
