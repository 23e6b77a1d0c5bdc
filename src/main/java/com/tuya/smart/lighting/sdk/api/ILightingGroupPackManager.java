/*
 * Lists and creates the group packs of an area and keeps the listeners told of pack changes.
 * createPackedGroup reports its multi-device progress through a DefaultDeviceTransferListener.
 * getPackedGroupList pages by pageSize, with nextTime as the cursor.
 */
package com.tuya.smart.lighting.sdk.api;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.sdk.bean.ComplexDeviceBean;
import com.tuya.smart.lighting.sdk.bean.GroupPackListBean;
import com.tuya.smart.lighting.sdk.impl.DefaultDeviceTransferListener;

import java.util.List;

/**
 * The group packs of an area: list, create, and the listeners of pack changes.
 */
public interface ILightingGroupPackManager {
    void registerGroupPackListener(ILightingGroupPackListener listener);

    void unRegisterGroupPackListener(ILightingGroupPackListener listener);

    /**
     * Removes all registered listeners at once, unlike unRegisterGroupPackListener.
     */
    void clearGroupPackListener();

    ILightingGroupPackListener getGroupPackListener();

    void createPackedGroup(long areaId, long packId, String packName, List<ComplexDeviceBean> deviceBeans, String iconUrl, String entrance, DefaultDeviceTransferListener listener);

    void getPackedGroupList(long areaId, int pageSize, String nextTime, ITuyaResultCallback<GroupPackListBean> callback);
}
