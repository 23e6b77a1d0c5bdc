// Stand-in for the platform panel kit's NetworkCheckBean: one step of the device network check page.
package com.tuya.smart.panel.usecase.panelmore.bean;

public class NetworkCheckBean {

    private String id;
    private int resId;
    private int resBackId;
    private String checkTips;
    private String checkName;

    public void setId(String id) {
        this.id = id;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public void setResBackId(int resBackId) {
        this.resBackId = resBackId;
    }

    public void setCheckTips(String checkTips) {
        this.checkTips = checkTips;
    }

    public void setCheckName(String checkName) {
        this.checkName = checkName;
    }
}
