// Stand-in for the platform SDK's com.tuya.smart.sdk.enums.DeviceActiveEnum: how a found device is activated
package com.tuya.smart.sdk.enums;

public enum DeviceActiveEnum {
    ACTIVED("actived"),
    UNACTIVED("unactived");

    private final String type;

    DeviceActiveEnum(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
