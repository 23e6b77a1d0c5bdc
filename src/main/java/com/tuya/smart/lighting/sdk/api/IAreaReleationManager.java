/*
 * Stores area lists per home and area, and looks up the parent of an area within a home.
 */
package com.tuya.smart.lighting.sdk.api;

import com.tuya.smart.home.sdk.bean.SimpleAreaBean;

import java.util.List;

public interface IAreaReleationManager {
    SimpleAreaBean getParentArea(long homeId, long areaId);

    void put(long homeId, long areaId, List<SimpleAreaBean> list);
}
