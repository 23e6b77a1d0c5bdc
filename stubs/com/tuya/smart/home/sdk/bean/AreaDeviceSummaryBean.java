// Stand-in for the platform SDK's com.tuya.smart.home.sdk.bean.AreaDeviceSummaryBean: device counts by category in an area
package com.tuya.smart.home.sdk.bean;

import java.util.List;

public class AreaDeviceSummaryBean {
    private long areaId;
    private List<AreaDeviceSummaryBean.CategoryInfo> categoryInfos;

    public long getAreaId() {
        return areaId;
    }

    public void setAreaId(long areaId) {
        this.areaId = areaId;
    }

    public List<AreaDeviceSummaryBean.CategoryInfo> getCategoryInfos() {
        return categoryInfos;
    }

    public void setCategoryInfos(List<AreaDeviceSummaryBean.CategoryInfo> categoryInfos) {
        this.categoryInfos = categoryInfos;
    }

    /** Device counts of one category. */
    public static class CategoryInfo {
        private String category;
        private int totalCount;
        private int offlineCount;
    
        public String getCategory() {
            return category;
        }
    
        public void setCategory(String category) {
            this.category = category;
        }
    
        public int getTotalCount() {
            return totalCount;
        }
    
        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }
    
        public int getOfflineCount() {
            return offlineCount;
        }
    
        public void setOfflineCount(int offlineCount) {
            this.offlineCount = offlineCount;
        }
    }
}
