// Stand-in for the platform SDK's com.tuya.smart.home.sdk.bean.AreaSetting: an area's user settings (collected, quick switch, brightness)
package com.tuya.smart.home.sdk.bean;

public class AreaSetting {
    private long areaId;
    private int collectionStatus = -1;
    private int quickSwitchStatus = -1;
    private int currentBrightness = -1;

    public long getAreaId() {
        return areaId;
    }

    public void setAreaId(long areaId) {
        this.areaId = areaId;
    }

    public int getCollectionStatus() {
        return collectionStatus;
    }

    public void setCollectionStatus(int collectionStatus) {
        this.collectionStatus = collectionStatus;
    }

    public int getQuickSwitchStatus() {
        return quickSwitchStatus;
    }

    public void setQuickSwitchStatus(int quickSwitchStatus) {
        this.quickSwitchStatus = quickSwitchStatus;
    }

    public int getCurrentBrightness() {
        return currentBrightness;
    }

    public void setCurrentBrightness(int currentBrightness) {
        this.currentBrightness = currentBrightness;
    }
}
