// Stand-in for the platform UI kit's HierarchyDataBean: one row (area, device or category) of the selection list.
package com.tuya.smart.uispecs.component.controller;

public class HierarchyDataBean {
    private String name;
    private Object tag;
    /** 0 area, 1 device, 2 category. */
    private int type;
    private boolean checked;
    private boolean enable = true;
    private String iconUrl;
    private int clientCount;
    private boolean showCount;
    private boolean showOffLine;
    private int rightIconResId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getClientCount() {
        return clientCount;
    }

    public void setClientCount(int clientCount) {
        this.clientCount = clientCount;
    }

    public boolean isShowCount() {
        return showCount;
    }

    public void setShowCount(boolean showCount) {
        this.showCount = showCount;
    }

    public boolean isShowOffLine() {
        return showOffLine;
    }

    public void setShowOffLine(boolean showOffLine) {
        this.showOffLine = showOffLine;
    }

    public int getRightIconResId() {
        return rightIconResId;
    }

    public void setRightIconResId(int rightIconResId) {
        this.rightIconResId = rightIconResId;
    }
}
