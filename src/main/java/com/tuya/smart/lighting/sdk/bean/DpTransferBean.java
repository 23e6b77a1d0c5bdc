/*
 * Holds one list of strings under the field name switch_led, and its accessors keep the underscore
 * in their names.
 */
package com.tuya.smart.lighting.sdk.bean;

import java.util.List;

public class DpTransferBean {
    private List<String> switch_led;

    public List<String> getSwitch_led() {
        return switch_led;
    }

    public void setSwitch_led(List<String> switch_led) {
        this.switch_led = switch_led;
    }
}
