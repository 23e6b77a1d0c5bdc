/*
 * Minimum and maximum bounds held as Integer rather than int, so either one can be null when
 * unset.
 */
package com.tuya.smart.lighting.sdk.bean;

public class ValidationConfig {
    private Integer max;
    private Integer min;

    public Integer getMax() {
        return max;
    }

    public void setMax(Integer max) {
        this.max = max;
    }

    public Integer getMin() {
        return min;
    }

    public void setMin(Integer min) {
        this.min = min;
    }
}
