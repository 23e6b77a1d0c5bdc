/*
 * Bundles the groups of an area with two product lookup tables that are keyed by string.
 */
package com.tuya.smart.lighting.sdk.bean;

import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.ProductBean;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AreaSigMeshGroupBean {
    /**
     * These fields are public and have no accessors, so callers use them directly. productBaseInfo
     * is declared as any Map, while productExtInfo is fixed to HashMap.
     */
    public Map<String, ProductBean> productBaseInfo;
    public HashMap<String, ProductExtBean> productExtInfo;
    private List<GroupBean> areaGroups;

    public List<GroupBean> getAreaGroups() {
        return areaGroups;
    }

    public void setAreaGroups(List<GroupBean> areaGroups) {
        this.areaGroups = areaGroups;
    }
}
