/*
 * Region lists: one network fetch through a callback, and two direct reads of the cached list,
 * returning either all regions or the children of one parent code.
 */
package com.tuya.smart.lighting.sdk.api;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.sdk.bean.LightingRegionListBean;

import java.util.List;

public interface ILightingRegionManager {
    void getRegionList(ITuyaResultCallback<List<LightingRegionListBean>> callback);

    List<LightingRegionListBean> getRegionListFromCache();

    List<LightingRegionListBean> getSubRegionListFromCache(String parentCode);
}
