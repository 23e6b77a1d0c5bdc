/*
 * Holds one dictionary entry, a code and a value, with a selected flag. The flag starts false and
 * changes only through setSelected, so the selection state lives on each instance.
 */
package com.tuya.smart.lighting.sdk.bean;

public class EnergyPurposeBean {
    private String dictCode;
    private String dictValue;
    private boolean selected;

    public String getDictCode() {
        return dictCode;
    }

    public void setDictCode(String dictCode) {
        this.dictCode = dictCode;
    }

    public String getDictValue() {
        return dictValue;
    }

    public void setDictValue(String dictValue) {
        this.dictValue = dictValue;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
