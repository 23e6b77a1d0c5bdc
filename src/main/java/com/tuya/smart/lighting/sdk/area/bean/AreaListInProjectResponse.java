/*
 * Holds one response listing the areas of a project as SimpleAreaBean entries, together with a
 * total room device count that is kept as a String rather than a number.
 */
package com.tuya.smart.lighting.sdk.area.bean;

import com.tuya.smart.home.sdk.bean.SimpleAreaBean;
import java.util.List;

public class AreaListInProjectResponse {
    private List<SimpleAreaBean> list;
    /**
     * Kept as text, so callers who need arithmetic must parse it; it is null until set.
     */
    private String totalRoomDeviceCount;

    public List<SimpleAreaBean> getList() {
        return list;
    }

    public void setList(List<SimpleAreaBean> list) {
        this.list = list;
    }

    public String getTotalRoomDeviceCount() {
        return totalRoomDeviceCount;
    }

    public void setTotalRoomDeviceCount(String totalRoomDeviceCount) {
        this.totalRoomDeviceCount = totalRoomDeviceCount;
    }
}
