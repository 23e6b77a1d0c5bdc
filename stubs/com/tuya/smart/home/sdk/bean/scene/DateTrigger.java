// Stand-in for the platform SDK's com.tuya.smart.home.sdk.bean.scene.DateTrigger: a special day and whether it triggers
package com.tuya.smart.home.sdk.bean.scene;

public class DateTrigger {
    private String date;
    private String trigger;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTrigger() {
        return trigger;
    }

    public void setTrigger(String trigger) {
        this.trigger = trigger;
    }
}
