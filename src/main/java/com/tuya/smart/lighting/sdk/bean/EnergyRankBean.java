/*
 * Holds one ranking entry: its name, the ranked value and a percent. The percent is stored as
 * given, so nothing here derives it from rankValue or checks its range.
 */
package com.tuya.smart.lighting.sdk.bean;

public class EnergyRankBean {
    private String rankName;
    private double rankValue;
    private double percent;

    public String getRankName() {
        return rankName;
    }

    public void setRankName(String rankName) {
        this.rankName = rankName;
    }

    public double getRankValue() {
        return rankValue;
    }

    public void setRankValue(double rankValue) {
        this.rankValue = rankValue;
    }

    public double getPercent() {
        return percent;
    }

    public void setPercent(double percent) {
        this.percent = percent;
    }
}
