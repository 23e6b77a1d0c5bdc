// Stand-in for the homepage kit's monitor state bean: alarm level and when it was reported.
package com.tuya.smart.homepage.view.bean;

public class MonitorUIBean {
    private int level;
    private long timeStamp;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
