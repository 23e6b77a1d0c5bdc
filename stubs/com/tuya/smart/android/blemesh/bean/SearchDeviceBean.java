// Stand-in for the platform SDK's com.tuya.smart.android.blemesh.bean.SearchDeviceBean: a mesh device found by a bluetooth search
package com.tuya.smart.android.blemesh.bean;

public class SearchDeviceBean {
    public String macAdress;
    public String meshName;

    public String getMacAdress() {
        return macAdress;
    }

    public void setMacAdress(String macAdress) {
        this.macAdress = macAdress;
    }

    public String getMeshName() {
        return meshName;
    }

    public void setMeshName(String meshName) {
        this.meshName = meshName;
    }
}
