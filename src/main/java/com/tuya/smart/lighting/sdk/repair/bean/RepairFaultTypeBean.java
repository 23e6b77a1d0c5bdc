/*
 * A repair fault type entry: two private strings, code and value, and a selection flag that
 * defaults to false. Nothing here checks or links the two strings.
 */
package com.tuya.smart.lighting.sdk.repair.bean;

public class RepairFaultTypeBean {
    private String code;
    private String value;
    /**
     * Whether the user picked this fault type; read and written both as the field and through
     * isSelected/setSelected.
     */
    public boolean selected;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
