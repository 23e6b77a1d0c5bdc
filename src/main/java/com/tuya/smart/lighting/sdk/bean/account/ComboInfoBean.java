/*
 * Describes a service plan: its name, an int version, a last-day display string and a link to the
 * plan's detail.
 */
package com.tuya.smart.lighting.sdk.bean.account;

public class ComboInfoBean {
    private String name;
    /**
     * A plain int; ComboVersion uses 1, 2 and 3 for its levels, and nothing here checks that the
     * value is in that range.
     */
    private int version;
    private String lastDayShow;
    private String comboDetailLink;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getLastDayShow() {
        return lastDayShow;
    }

    public void setLastDayShow(String lastDayShow) {
        this.lastDayShow = lastDayShow;
    }

    public String getComboDetailLink() {
        return comboDetailLink;
    }

    public void setComboDetailLink(String comboDetailLink) {
        this.comboDetailLink = comboDetailLink;
    }
}
