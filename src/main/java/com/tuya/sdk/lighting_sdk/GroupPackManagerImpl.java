/*
 * Handles group-pack listeners, creation of packed groups and paged listing of packs. Listener
 * calls all go to the GroupPackListenerDispatcher singleton, and getGroupPackListener returns that
 * dispatcher itself rather than any one registered listener. createPackedGroup hands device ids to
 * a PackedGroupCreator and starts it. getPackedGroupList calls GroupPackApi and, on success,
 * updates the cached area's group count before answering.
 */
package com.tuya.sdk.lighting_sdk;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.bean.SimpleAreaBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.interior.api.ILightingPlugin;
import com.tuya.smart.lighting.sdk.api.ILightingGroupPackListener;
import com.tuya.smart.lighting.sdk.api.ILightingGroupPackManager;
import com.tuya.smart.lighting.sdk.bean.ComplexDeviceBean;
import com.tuya.smart.lighting.sdk.bean.GroupPackListBean;
import com.tuya.smart.lighting.sdk.impl.DefaultDeviceTransferListener;

import java.util.List;

public class GroupPackManagerImpl implements ILightingGroupPackManager {
    public static final GroupPackManagerImpl INSTANCE = new GroupPackManagerImpl();

    /**
     * Created in the constructor and used for every list request.
     */
    public GroupPackApi requester;

    public GroupPackManagerImpl() {
        requester = new GroupPackApi();
    }

    public static GroupPackManagerImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public void registerGroupPackListener(ILightingGroupPackListener listener) {
        GroupPackListenerDispatcher.getInstance().addListener(listener);
    }

    @Override
    public void unRegisterGroupPackListener(ILightingGroupPackListener listener) {
        GroupPackListenerDispatcher.getInstance().removeListener(listener);
    }

    @Override
    public void clearGroupPackListener() {
        GroupPackListenerDispatcher.getInstance().clearListeners();
    }

    @Override
    public ILightingGroupPackListener getGroupPackListener() {
        return GroupPackListenerDispatcher.getInstance();
    }

    @Override
    public void createPackedGroup(long areaId, long packId, String packName,
                                  List<ComplexDeviceBean> deviceBeans,
                                  String iconUrl, String entrance,
                                  DefaultDeviceTransferListener transferListener) {
        // Device ids are derived from the same beans twice, once for the creator and once for
        // execute.
        PackedGroupCreator packedGroupCreator = PackedGroupCreator.createPackedGroup(areaId,
                packId, packName, GroupPackUtils.getDeviceIds(deviceBeans), iconUrl, entrance, transferListener);
        packedGroupCreator.execute(GroupPackUtils.getDeviceIds(deviceBeans));
    }

    @Override
    public void getPackedGroupList(final long areaId, int page, String pageSize, final ITuyaResultCallback<GroupPackListBean> resultCallback) {
        requester.getPackedGroupList(areaId, page, pageSize, new Business.ResultListener<GroupPackListBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, GroupPackListBean result, String errorCode) {
                // The code and message passed on come from businessResponse, not from the
                // errorCode argument.
                resultCallback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, GroupPackListBean result, String xCode) {
                // The area's group count is set from result.getTotal() only when the lighting
                // plugin, the result and the cached area all exist; resultCallback.onSuccess runs
                // either way, even with a null result.
                ILightingPlugin lightingPlugin = PluginManager.service(ILightingPlugin.class);
                if (lightingPlugin != null && result != null) {
                    SimpleAreaBean areaInfo = lightingPlugin.getAreaDisposeInstance().getCurrentAreaInfo(areaId);
                    if (areaInfo != null) {
                        areaInfo.setGroupSize(result.getTotal());
                    }
                }
                resultCallback.onSuccess(result);
            }
        });
    }
}
