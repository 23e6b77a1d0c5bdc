// Stand-in for the platform SDK's com.tuya.smart.home.sdk.bean.scene.DeviceListParams: the query of a page of scene entities
package com.tuya.smart.home.sdk.bean.scene;

public class DeviceListParams {
    private String category;
    private long areaId;
    private int limit;
    private String offsetKey;
    private String tag;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public long getAreaId() {
        return areaId;
    }

    public void setAreaId(long areaId) {
        this.areaId = areaId;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public String getOffsetKey() {
        return offsetKey;
    }

    public void setOffsetKey(String offsetKey) {
        this.offsetKey = offsetKey;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
