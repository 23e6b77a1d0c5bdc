/*
 * Store of AreaBean keyed by area id, with single and bulk put, lookup, listing, removal and
 * clear.
 */
package com.tuya.smart.lighting.sdk.api;

import com.tuya.smart.lighting.sdk.bean.AreaBean;

import java.util.List;

public interface ITuyaAreaCache {
    void clear();

    AreaBean get(long areaId);

    List<AreaBean> getAll();

    void put(long areaId, AreaBean bean);

    void put(List<AreaBean> list);

    void remove(long areaId);
}
