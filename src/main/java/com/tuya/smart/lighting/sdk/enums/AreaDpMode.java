/*
 * Maps each area work mode to its dp string, and a dp string back to a mode.
 */
package com.tuya.smart.lighting.sdk.enums;

/**
 * Area work modes, as the values of the area's work_mode dp.
 */
public enum AreaDpMode {
    MODE_WHITE_LIGHT("white"),
    MDOE_COLORFUL_LIGHT("colour"),
    MODE_SCENE("scene");

    private final String value;

    AreaDpMode(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * The mode for a work_mode value; an unknown or empty value reads as white light.
     */
    public static AreaDpMode translate(String value) {
        for (AreaDpMode mode : values()) {
            // The match is exact and case-sensitive: "colour" gives MDOE_COLORFUL_LIGHT, but
            // "Colour" or null falls through to white light.
            if (mode.value.equals(value)) {
                return mode;
            }
        }
        return MODE_WHITE_LIGHT;
    }
}
