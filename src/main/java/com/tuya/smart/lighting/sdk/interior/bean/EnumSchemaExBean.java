/*
 * Holds the range of an enum schema: its allowed values, as strings.
 */
package com.tuya.smart.lighting.sdk.interior.bean;

import java.util.List;

public class EnumSchemaExBean {
    private List<String> range;

    public List<String> getRange() {
        return range;
    }

    public void setRange(List<String> range) {
        this.range = range;
    }
}
