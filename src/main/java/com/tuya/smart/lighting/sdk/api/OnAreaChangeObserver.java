/*
 * Area lifecycle callbacks; each passes gid, and create and remove also give the parent id.
 */
package com.tuya.smart.lighting.sdk.api;

import com.tuya.smart.home.sdk.bean.SimpleAreaBean;

public interface OnAreaChangeObserver {
    void onCreateArea(long gid, long parentId, SimpleAreaBean area);

    void onRemoveArea(long gid, long parentId, long areaId);

    void onAreaInfoChanged(long gid, long areaId, SimpleAreaBean area);
}
