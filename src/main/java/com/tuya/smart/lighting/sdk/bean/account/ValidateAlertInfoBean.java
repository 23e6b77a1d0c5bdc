/*
 * Alert content (a url, a title, a message and a flag) plus a combo status int, the only field
 * that is private with accessors.
 */
package com.tuya.smart.lighting.sdk.bean.account;

public class ValidateAlertInfoBean {
    public String url;
    public String title;
    public String message;
    public boolean alertFlag;
    private int comboStatus;

    public int getComboStatus() {
        return comboStatus;
    }

    public void setComboStatus(int comboStatus) {
        this.comboStatus = comboStatus;
    }
}
