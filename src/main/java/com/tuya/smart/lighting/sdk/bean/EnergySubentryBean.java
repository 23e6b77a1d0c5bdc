/*
 * Splits energy into five fixed purpose slots (lighting, air conditioning, power, special and
 * undefined), each an EnergySubentryDetailBean. Each detail holds a purpose name, a total, and a
 * time series of ListBean points. Each point has an energy value, a time and a sort position. A
 * slot stays null when it was never set, so callers must check each slot before reading its list.
 */
package com.tuya.smart.lighting.sdk.bean;

import java.util.List;

public class EnergySubentryBean {
    private EnergySubentryDetailBean lightingEnergy;
    private EnergySubentryDetailBean airConditioningEnergy;
    private EnergySubentryDetailBean powerEnergy;
    private EnergySubentryDetailBean specialEnergy;
    private EnergySubentryDetailBean undefinedEnergy;

    public EnergySubentryDetailBean getLightingEnergy() {
        return lightingEnergy;
    }

    public void setLightingEnergy(EnergySubentryDetailBean lightingEnergy) {
        this.lightingEnergy = lightingEnergy;
    }

    public EnergySubentryDetailBean getAirConditioningEnergy() {
        return airConditioningEnergy;
    }

    public void setAirConditioningEnergy(EnergySubentryDetailBean airConditioningEnergy) {
        this.airConditioningEnergy = airConditioningEnergy;
    }

    public EnergySubentryDetailBean getPowerEnergy() {
        return powerEnergy;
    }

    public void setPowerEnergy(EnergySubentryDetailBean powerEnergy) {
        this.powerEnergy = powerEnergy;
    }

    public EnergySubentryDetailBean getSpecialEnergy() {
        return specialEnergy;
    }

    public void setSpecialEnergy(EnergySubentryDetailBean specialEnergy) {
        this.specialEnergy = specialEnergy;
    }

    public EnergySubentryDetailBean getUndefinedEnergy() {
        return undefinedEnergy;
    }

    public void setUndefinedEnergy(EnergySubentryDetailBean undefinedEnergy) {
        this.undefinedEnergy = undefinedEnergy;
    }

    /**
     * One shape shared by all five slots; only the purposeName text inside tells which slot an
     * instance came from.
     */
    public static class EnergySubentryDetailBean {
        private String purposeName;
        /**
         * Stored as given; nothing here adds up the points in list to produce it.
         */
        private double totalEnergy;
        private List<ListBean> list;

        public String getPurposeName() {
            return purposeName;
        }

        public void setPurposeName(String purposeName) {
            this.purposeName = purposeName;
        }

        public double getTotalEnergy() {
            return totalEnergy;
        }

        public void setTotalEnergy(double totalEnergy) {
            this.totalEnergy = totalEnergy;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private double energy;
            /**
             * A long time sits beside an int sort, so a point can be ordered either by its time or
             * by its stated position.
             */
            private long time;
            private int sort;

            public double getEnergy() {
                return energy;
            }

            public void setEnergy(double energy) {
                this.energy = energy;
            }

            public long getTime() {
                return time;
            }

            public void setTime(long time) {
                this.time = time;
            }

            public int getSort() {
                return sort;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }
        }
    }
}
