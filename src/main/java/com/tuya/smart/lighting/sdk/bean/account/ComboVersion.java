/*
 * Three plan levels mapped to versions 1, 2 and 3, in rising order.
 */
package com.tuya.smart.lighting.sdk.bean.account;

/**
 * The service plan levels, as the version of a plan.
 */
public enum ComboVersion {
    ORDINARY(1),
    ADVANCED(2),
    PROFESSION(3);

    /**
     * Fixed for each constant; there is no lookup here from an int back to a constant.
     */
    private final int version;

    ComboVersion(int version) {
        this.version = version;
    }

    public int getVersion() {
        return version;
    }
}
