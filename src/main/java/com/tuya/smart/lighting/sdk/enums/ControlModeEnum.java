/*
 * Three control modes, each carrying a lowercase string.
 */
package com.tuya.smart.lighting.sdk.enums;

/**
 * How a project's areas are controlled; {@link #type} is the value of the project's control mode.
 */
public enum ControlModeEnum {
    REMOTE("remote"),
    LOCAL("local"),
    SMART("smart");

    /**
     * Public and final, so it can be read directly or through getType.
     */
    public final String type;

    ControlModeEnum(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
