/*
 * Maps each built-in area scene to its dp string, and a dp string back to a scene.
 */
package com.tuya.smart.lighting.sdk.enums;

/**
 * The built-in area scenes, as the values of the area's scene dp.
 */
public enum LightDefaultSceneType {
    NONE(""),
    WORK("work"),
    MEETING("meeting"),
    SIESTA("siesta"),
    OFF_DUTY("off_duty");

    private final String value;

    LightDefaultSceneType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * The scene for a scene dp value; an unknown or empty value reads as NONE.
     */
    public static LightDefaultSceneType translate(String value) {
        for (LightDefaultSceneType type : values()) {
            // The match is exact and case-sensitive: "meeting" gives MEETING, while null or
            // "Meeting" falls back to NONE.
            if (type.value.equals(value)) {
                return type;
            }
        }
        return NONE;
    }
}
