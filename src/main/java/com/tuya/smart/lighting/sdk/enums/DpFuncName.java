/*
 * Maps seven area functions to their dp code strings, read through getDpName.
 */
package com.tuya.smart.lighting.sdk.enums;

/**
 * Area-level dp codes.
 */
public enum DpFuncName {
    SWITCH("switch_led"),
    WOEK_MODE("work_mode"),
    BRIGHT("bright_value"),
    TEMPERATURE("temp_value"),
    COLOUR("colour_data"),
    SCENE("scene_data"),
    POWER("power");

    /**
     * There is no reverse lookup here from a code string back to a constant.
     */
    private final String dpName;

    DpFuncName(String dpName) {
        this.dpName = dpName;
    }

    public String getDpName() {
        return dpName;
    }
}
