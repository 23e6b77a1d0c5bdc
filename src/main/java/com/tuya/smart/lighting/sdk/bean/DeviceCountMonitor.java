/*
 * Holds device totals split into online, offline and abnormal counts, plus a per-category list of
 * CategoryInfo. The counts are stored as given. Nothing here checks that online plus offline
 * equals the total, or that the category amounts add up to it.
 */
package com.tuya.smart.lighting.sdk.bean;

import java.util.List;

public class DeviceCountMonitor {
    private int totalCount;
    private int onlineCount;
    private int offlineCount;
    private int abnormalCount;
    /**
     * Null until set, not an empty list.
     */
    private List<CategoryInfo> categoryList;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getOnlineCount() {
        return onlineCount;
    }

    public void setOnlineCount(int onlineCount) {
        this.onlineCount = onlineCount;
    }

    public int getOfflineCount() {
        return offlineCount;
    }

    public void setOfflineCount(int offlineCount) {
        this.offlineCount = offlineCount;
    }

    public int getAbnormalCount() {
        return abnormalCount;
    }

    public void setAbnormalCount(int abnormalCount) {
        this.abnormalCount = abnormalCount;
    }

    public List<CategoryInfo> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(List<CategoryInfo> categoryList) {
        this.categoryList = categoryList;
    }
}
