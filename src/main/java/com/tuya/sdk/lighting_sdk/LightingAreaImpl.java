/*
 * Acts as the per-area entry point of a lighting project: each instance is bound to one projectId
 * and one areaId, and forwards calls to two network API objects, a device query helper, transfer
 * tasks from TransferDealFactory, and caches and plugins looked up through PluginManager. Network
 * results come back through Business.ResultListener callbacks. On success, many methods first
 * write the result into the area cache, the home relation cache or the device list cache, then
 * fire observer triggers and notify the caller. The currentArea snapshot is read from the cache at
 * construction and replaced by getAreaInfo; the config, create, rename, delete and settings paths
 * depend on it. A Builder allows every collaborator to be injected, and onDestroy releases both
 * API objects and the lazily built dps manager.
 */
package com.tuya.sdk.lighting_sdk;

import android.text.TextUtils;

import com.tuya.sdk.core.PluginManager;
import com.tuya.sdk.home.cache.TuyaHomeRelationCacheManager;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.api.IHomeCacheManager;
import com.tuya.smart.home.sdk.bean.AreaSetting;
import com.tuya.smart.home.sdk.bean.SimpleAreaBean;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.interior.api.ILightingPlugin;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.api.ITuyaHomePlugin;
import com.tuya.smart.interior.api.ITuyaLightingGroupPackPlugin;
import com.tuya.smart.interior.api.ITuyaLightingProjectPlugin;
import com.tuya.smart.interior.device.ITuyaDevListCacheManager;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.lighting.sdk.api.ILightingArea;
import com.tuya.smart.lighting.sdk.api.ILightingAreaObserverManager;
import com.tuya.smart.lighting.sdk.api.ILightingAreaPlugin;
import com.tuya.smart.lighting.sdk.api.ILightingStandardAreaDpsManager;
import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.lighting.sdk.bean.AreaConfig;
import com.tuya.smart.lighting.sdk.bean.AreaDeviceSummary;
import com.tuya.smart.lighting.sdk.bean.DeviceTaskResultBean;
import com.tuya.smart.lighting.sdk.bean.GroupPackListBean;
import com.tuya.smart.lighting.sdk.bean.LightingDeviceListBean;
import com.tuya.smart.lighting.sdk.bean.RelationUpdateBean;
import com.tuya.smart.lighting.sdk.bean.RemoteControlDeviceBean;
import com.tuya.smart.lighting.sdk.bean.SceneMatchedDeviceBean;
import com.tuya.smart.lighting.sdk.bean.TransferResultSummary;
import com.tuya.smart.lighting.sdk.enums.ControlModeEnum;
import com.tuya.smart.lighting.sdk.impl.DefaultDeviceTransferListener;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.area.ITuyaLightingAreaCacheDisposeManager;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.SaveDeviceToGroupResp;

import java.util.ArrayList;
import java.util.List;

/**
 * 标准分区操作实现
 */
public class LightingAreaImpl implements ILightingArea {

    /**
     * Log tag, used only by updateCache when a task result is empty.
     */
    private static final String TAG = "LightingArea";

    /**
     * Not validated, so it may be 0. querySubAreaBeanList and addDevicesToHome treat 0 as the
     * project root rather than a real area.
     */
    private final long areaId;

    /**
     * The public constructor rejects values at or below 0; the Builder path copies whatever was
     * set, including the default 0.
     */
    private final long projectId;

    /**
     * Carries the group-save, relation-update and task-result requests. It is released in
     * onDestroy.
     */
    private final LightingApi areaDeviceRequest;

    /**
     * Carries the area, scene, remote-control and settings requests used by most methods. It is
     * released in onDestroy.
     */
    private final LightingAreaApi business;

    /**
     * Built with the same projectId and areaId, so the device list and summary queries are scoped
     * to this area without passing ids again.
     */
    private final LightingDeviceManager areaDeviceQuery;

    /**
     * Gives access to the smart device instance (schema fetch, addDevList) and to the device list
     * cache used for mesh lookups.
     */
    private final ITuyaDevicePlugin devicePlugin;

    /**
     * Its relation instance is the home relation cache that records which devices and sub-areas
     * belong to the project, area or mesh.
     */
    private final ITuyaHomePlugin homePlugin;

    /**
     * Supplies the project config that maps this area's room level to the parent and child area
     * configs.
     */
    private final ITuyaLightingProjectPlugin projectPlugin;

    /**
     * Area cache shared through the lighting plugin. Many methods null-check it before use, but
     * delete, updateAreaInfo and changeAreaSettings call it directly.
     */
    private final ITuyaLightingAreaCacheDisposeManager areaCacheManager;

    /**
     * Source of the area change and area setting triggers fired after create, delete, update and
     * settings calls. changeAreaSettings uses it without a null check.
     */
    private final ILightingAreaObserverManager areaObserverManager;

    /**
     * 上次已更新缓存的任务 id
     */
    private String cachedUpdateId = "";

    /**
     * Snapshot of this area. It is null when the cache had no entry at construction and stays null
     * until getAreaInfo succeeds. updateAreaInfo edits it in place.
     */
    private SimpleAreaBean currentArea;

    /**
     * Created lazily by either getter overload and then reused, so the control mode of the first
     * call that creates it is the one that sticks.
     */
    private ILightingStandardAreaDpsManager standardAreaDpsManager;


    /**
     * Only projectId is checked. Plugins are resolved before the last step because currentArea is
     * read synchronously from areaCacheManager, which must already be assigned.
     */
    public LightingAreaImpl(long projectId, long areaId) {
        if (projectId <= 0) {
            throw new IllegalArgumentException("projectId is invalid");
        }
        this.areaId = areaId;
        this.projectId = projectId;

        this.areaDeviceRequest = new LightingApi();

        this.business = new LightingAreaApi();

        this.areaDeviceQuery = new LightingDeviceManager(projectId, areaId);

        devicePlugin = PluginManager.service(ITuyaDevicePlugin.class);

        homePlugin = PluginManager.service(ITuyaHomePlugin.class);

        projectPlugin = PluginManager.service(ITuyaLightingProjectPlugin.class);

        ILightingPlugin lightingPlugin = PluginManager.service(ILightingPlugin.class);
        areaCacheManager = lightingPlugin.getAreaDisposeInstance();
        ILightingAreaPlugin lightingAreaPlugin = PluginManager.service(ILightingAreaPlugin.class);
        areaObserverManager = lightingAreaPlugin.getAreaObserverManager();

        // This is a cache read with no network request, so currentArea is null for an area not yet
        // cached. Methods that need it fail or return null until getAreaInfo fills it.
        currentArea = areaCacheManager.getCurrentAreaInfo(areaId);
    }

    /**
     * Copies the builder fields as they are, with no validation and no PluginManager lookups.
     * Anything not set stays null or 0, and cachedUpdateId may be null, which TextUtils.equals in
     * updateCache handles.
     */
    private LightingAreaImpl(Builder builder) {
        this.areaId = builder.areaId;
        this.projectId = builder.projectId;
        this.areaDeviceRequest = builder.areaDeviceRequest;
        this.business = builder.business;
        this.areaDeviceQuery = builder.areaDeviceQuery;
        this.devicePlugin = builder.devicePlugin;
        this.homePlugin = builder.homePlugin;
        this.projectPlugin = builder.projectPlugin;
        this.areaCacheManager = builder.areaCacheManager;
        this.areaObserverManager = builder.areaObserverManager;
        this.cachedUpdateId = builder.cachedUpdateId;
        this.standardAreaDpsManager = builder.standardAreaDpsManager;
        this.currentArea = builder.currentArea;
    }

    /**
     * Pure delegation. Paging by pageNo and the nextTime cursor is handled by
     * LightingDeviceManager, which was built for this area.
     */
    @Override
    public void queryDeviceListInArea(String search, int pageNo, String nextTime, ITuyaResultCallback<LightingDeviceListBean> callback) {
        areaDeviceQuery.fetchDeviceList(search, pageNo, nextTime, callback);
    }

    /**
     * Same as the overload above, but passes a device type filter to fetchDeviceListByType.
     */
    @Override
    public void queryDeviceListInArea(String search, String type, int pageNo, String nextTime, ITuyaResultCallback<LightingDeviceListBean> callback) {
        areaDeviceQuery.fetchDeviceListByType(search, type, pageNo, nextTime, callback);
    }

    /**
     * Delegates to the area-scoped helper to get per-category device counts for this area.
     */
    @Override
    public void queryDeviceSummary(ITuyaResultCallback<List<AreaDeviceSummary>> callback) {
        areaDeviceQuery.getAreaDeviceSummary(callback);
    }

    /**
     * Goes to the network every time (isLocal false), so the sub-area list and its cache and
     * relation side effects are refreshed on each call.
     */
    @Override
    public void getSubAreaList(ITuyaResultCallback<List<AreaBean>> callback) {
        querySubAreaBeanList(false, callback);
    }

    /**
     * A null or empty list resolves the listener at once with handleResult(null), so the listener
     * must not be null here. Otherwise the factory builds a transfer task for these ids and
     * dispatch starts it.
     */
    @Override
    public void transferDevices(List<String> devIds, final DefaultDeviceTransferListener devicePutListener) {
        if (devIds == null || devIds.size() <= 0) {
            devicePutListener.handleResult(null);
            return;
        }
        GroupTransferTask transferTask = (GroupTransferTask) TransferDealFactory.createGenerateTransferDeals(projectId, areaId, devIds, devicePutListener);
        transferTask.dispatch(devIds);
    }

    /**
     * On success the submit response is not returned directly; handleGroupResult polls the task it
     * describes, so the caller receives the final DeviceTaskResultBean. A null callback is allowed
     * on both paths.
     */
    @Override
    public void requestPutDeviceInArea(List<String> devIds, final ITuyaResultCallback<DeviceTaskResultBean> resultCallback) {
        areaDeviceRequest.saveDeviceToGroup(projectId, areaId, devIds, new Business.ResultListener<SaveDeviceToGroupResp>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, SaveDeviceToGroupResp resp, String s) {
                if (resultCallback != null) {
                    resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, SaveDeviceToGroupResp resp, String s) {
                handleGroupResult(resp, resultCallback);
            }
        });
    }

    /**
     * Unlike the overload without groupId, the RelationUpdateBean from the server is passed
     * straight to the caller with no task polling.
     */
    @Override
    public void requestPutDeviceInArea(long groupId, List<String> devIds, final ITuyaResultCallback<RelationUpdateBean> resultCallback) {
        areaDeviceRequest.updateDeviceRelations(groupId, areaId, devIds, new Business.ResultListener<RelationUpdateBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, RelationUpdateBean groupRelationResp, String s) {
                if (resultCallback != null) {
                    resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, RelationUpdateBean groupRelationResp, String s) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(groupRelationResp);
                }
            }
        });
    }

    /**
     * Returns silently with no callback when the list is empty or the listener is null, unlike
     * transferDevices, which reports null. Beans are reduced to ids, and the task runs through
     * process rather than dispatch.
     */
    @Override
    public void putLocalConnectDevicesInAreaGroup(List<DeviceBean> deviceBeans, final DefaultDeviceTransferListener devicePutListener) {
        if (deviceBeans == null || deviceBeans.size() <= 0) {
            return;
        }
        if (devicePutListener == null) {
            return;
        }
        List<String> devIds = DeviceBeanConverter.convert(deviceBeans);
        GroupTransferTask transferTask = (GroupTransferTask) TransferDealFactory.createPutDeviceInGroupDeals(projectId, areaId, devIds, devicePutListener);
        transferTask.process(devIds);
    }

    /**
     * Saves the devices through the cloud API and then polls the returned task via
     * handleTransferResult. On failure the listener gets the message first and the code second,
     * the reverse of ITuyaResultCallback.
     */
    @Override
    public void putRemoteConnectDevicesInAreaGroup(List<DeviceBean> deviceBeans, final DefaultDeviceTransferListener
            devicePutListener) {
        if (deviceBeans == null || deviceBeans.size() <= 0) {
            return;
        }
        if (devicePutListener == null) {
            return;
        }
        List<String> devIds = DeviceBeanConverter.convert(deviceBeans);
        business.saveDevicesToGroup(projectId, devIds, areaId,
                new Business.ResultListener<SaveDeviceToGroupResp>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, SaveDeviceToGroupResp resp, String s) {
                        devicePutListener.onError(bizResponse.getErrorMsg(), bizResponse.getErrorCode());
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, SaveDeviceToGroupResp resp, String s) {
                        handleTransferResult(resp, devicePutListener);
                    }
                });
    }

    /**
     * Mirrors transferDevices: an empty or null list reports handleResult(null) at once; otherwise
     * a remove-from-group task is dispatched for the ids.
     */
    @Override
    public void removeDeviceFromAreaGroupByLocal(List<String> devIds, final DefaultDeviceTransferListener
            devicePutListener) {
        if (devIds == null || devIds.size() <= 0) {
            devicePutListener.handleResult(null);
            return;
        }

        GroupTransferTask transferTask = (GroupTransferTask) TransferDealFactory.createRemoveFromGroupDeals(projectId, areaId, devIds, devicePutListener);
        transferTask.dispatch(devIds);
    }

    /**
     * The local path answers from the cache and does not call back at all if areaCacheManager is
     * null. The remote path uses getAreaInfo, which itself falls back to the cache on failure, and
     * returns that area's child list.
     */
    @Override
    public void getSubAreaBean(boolean isLocal, ITuyaResultCallback<List<SimpleAreaBean>> resultCallback) {
        if (isLocal) {
            if (areaCacheManager != null) {
                resultCallback.onSuccess(areaCacheManager.getCurrentSubAreas(areaId));
            }
        } else {
            getAreaInfo(new ITuyaResultCallback<SimpleAreaBean>() {
                @Override
                public void onError(String errorCode, String errorMessage) {
                    resultCallback.onError(errorCode, errorMessage);
                }

                @Override
                public void onSuccess(SimpleAreaBean result) {
                    resultCallback.onSuccess(result.getAreas());
                }
            });
        }
    }

    /**
     * The cache is updated before the caller hears of success, so device-to-area relations already
     * reflect the finished task when the callback runs. Repeated calls with the same id are
     * deduplicated inside updateCache.
     */
    @Override
    @Deprecated
    public void getAddGroupResult(String id, final ITuyaResultCallback<DeviceTaskResultBean> resultCallback) {
        areaDeviceRequest.getDeviceTaskResult(id, new Business.ResultListener<DeviceTaskResultBean>() {
                    @Override
                    public void onFailure(BusinessResponse response, DeviceTaskResultBean bizResult, String api) {
                        if (resultCallback != null) {
                            resultCallback.onError(response.getErrorCode(), response.getErrorMsg());
                        }
                    }

                    @Override
                    public void onSuccess(BusinessResponse response, DeviceTaskResultBean bizResult, String api) {
                        updateCache(id, bizResult);
                        if (resultCallback != null) {
                            resultCallback.onSuccess(bizResult);
                        }
                    }
                }
        );
    }

    /**
     * Returns null when currentArea is unknown. Otherwise it returns zero to two entries, parent
     * first and then child, skipping whichever the project config does not define.
     */
    @Override
    public List<AreaConfig> getAreaCreateConfig() {
        if (currentArea == null) {
            return null;
        }

        List<AreaConfig> areaConfigs = new ArrayList<>();
        AreaConfig parent = getParentAreaConfig();
        AreaConfig child = getChildAreaConfig();
        if (parent != null) {
            areaConfigs.add(parent);
        }

        if (child != null) {
            areaConfigs.add(child);
        }
        return areaConfigs;
    }

    /**
     * The child config is chosen by the current area's room level from the project config, so it
     * depends on currentArea having been loaded.
     */
    @Override
    public AreaConfig getChildAreaConfig() {
        if (currentArea == null) {
            return null;
        }
        int roomLevel = currentArea.getRoomLevel();
        return projectPlugin.getProjectConfig().getChildAreaConfig(projectId, roomLevel);
    }


    /**
     * Cache-only read with no network request; it returns null when there is no cache manager or
     * no cached bean.
     */
    @Override
    public AreaBean getCurrentAreaBeanCache() {
        if (areaCacheManager != null) {
            return areaCacheManager.getCurrentAreaBean(areaId);
        }
        return null;
    }

    /**
     * Reads the cache on every call, so it can differ from currentArea, which getAreaInfo or the
     * constructor set earlier.
     */
    @Override
    public SimpleAreaBean getCurrentAreaCache() {
        if (areaCacheManager != null) {
            return areaCacheManager.getCurrentAreaInfo(areaId);
        }
        return null;
    }

    /**
     * Returns 0 when currentArea is unknown; otherwise it returns the status value stored in the
     * snapshot.
     */
    @Override
    public int getCreateAreaStatus() {
        if (currentArea == null) {
            return 0;
        }
        return currentArea.getCanCreateStatus();
    }

    /**
     * Same lookup as getChildAreaConfig, but for the level above the current room level.
     */
    @Override
    public AreaConfig getParentAreaConfig() {
        if (currentArea == null) {
            return null;
        }
        int roomLevel = currentArea.getRoomLevel();
        return projectPlugin.getProjectConfig().getParentAreaConfig(projectId, roomLevel);
    }

    /**
     * Returns the AreaBean list last stored by querySubAreaBeanList through setSubAreaBean, or
     * null without a cache manager.
     */
    @Override
    public List<AreaBean> getSubAreaBeansCache() {
        if (areaCacheManager != null) {
            return areaCacheManager.getSubAreaBeans(areaId);
        }
        return null;
    }

    /**
     * The fromCache flag is passed to the cache manager unchanged; this class adds only the null
     * guard.
     */
    @Override
    public List<SimpleAreaBean> getSubAreaCache(boolean fromCache) {
        if (areaCacheManager != null) {
            return areaCacheManager.getCurrentSubAreas(areaId, fromCache);
        }
        return null;
    }

    @Override
    public List<SimpleAreaBean> getSubAreaCache() {
        if (areaCacheManager != null) {
            return areaCacheManager.getCurrentSubAreas(areaId);
        }
        return null;
    }

    /**
     * Cache-only lookup of the parent area; it returns null without a cache manager.
     */
    @Override
    public SimpleAreaBean getParentAreaCache() {
        if (areaCacheManager != null) {
            return areaCacheManager.getParentAreaInfo(areaId);
        }
        return null;
    }

    @Override
    public AreaBean getParentAreaBeanCache() {
        if (areaCacheManager != null) {
            return areaCacheManager.getParentAreaBean(areaId);
        }
        return null;
    }

    /**
     * The local path reports an error with an empty code when no cache manager exists. On remote
     * success the list goes into the AreaCacheImpl singleton and the area cache. Each sub-area is
     * then registered in the home relation cache: under the project when areaId is 0, or under
     * this area otherwise. The caller is notified last, so the caches are filled by then.
     */
    @Override
    public void querySubAreaBeanList(boolean isLocal, final ITuyaResultCallback<List<AreaBean>> resultCallback) {
        if (isLocal) {
            if (areaCacheManager != null) {
                List<AreaBean> areaBeans = areaCacheManager.getSubAreaBeans(areaId);
                resultCallback.onSuccess(areaBeans);
            } else {
                resultCallback.onError("", "internal error,areaCacheDisposeManager cannot be null");
            }
        } else {
            business.getAreaList(projectId, areaId, new Business.ResultListener<ArrayList<AreaBean>>() {
                @Override
                public void onFailure(BusinessResponse response, ArrayList<AreaBean> areaBeans, String s) {
                    resultCallback.onError(response.getErrorCode(), response.getErrorMsg());
                }

                @Override
                public void onSuccess(BusinessResponse response, ArrayList<AreaBean> areaBeans, String s) {
                    AreaCacheImpl.getInstance().put(areaBeans);
                    if (areaCacheManager != null) {
                        areaCacheManager.setSubAreaBean(areaId, areaBeans);
                    }

                    for (AreaBean areaBean : areaBeans) {
                        if (areaId == 0) {
                            homePlugin.getRelationInstance().addAreaBeanToHome(projectId, areaBean.getAreaId());
                        } else {
                            homePlugin.getRelationInstance().addAreaBeanToArea(areaId, areaBean);
                        }

                    }
                    resultCallback.onSuccess(areaBeans);
                }
            });
        }
    }

    /**
     * Unlike the other request methods, a failed request counts as success when the cache holds
     * this area, and that fallback does not update currentArea. On success currentArea is replaced
     * before the callback and written to the cache after it.
     */
    @Override
    public void getAreaInfo(final ITuyaResultCallback<SimpleAreaBean> resultCallback) {
        business.getSingleAreaCondition(projectId, areaId, new Business.ResultListener<SimpleAreaBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, SimpleAreaBean simpleAreaBean, String s) {
                //请求失败时回退到缓存
                if (areaCacheManager != null && resultCallback != null) {
                    SimpleAreaBean areaCache = areaCacheManager.getCurrentAreaInfo(areaId);
                    if (areaCache != null) {
                        resultCallback.onSuccess(areaCache);
                    } else {
                        resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                    }
                    return;
                }

                if (resultCallback != null) {
                    resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, SimpleAreaBean simpleAreaBean, String s) {
                currentArea = simpleAreaBean;
                if (resultCallback != null) {
                    resultCallback.onSuccess(simpleAreaBean);
                }

                if (areaCacheManager != null) {
                    areaCacheManager.setAreaSingleList(areaId, simpleAreaBean);
                }
            }
        });
    }


    /**
     * The bean handed to the dps manager comes from the AreaCacheImpl singleton, which
     * querySubAreaBeanList fills. The instance is created once and reused by both overloads.
     */
    @Override
    public ILightingStandardAreaDpsManager getLightingStandardAreaDpsManagerInstance() {
        if (standardAreaDpsManager == null) {
            standardAreaDpsManager = new StandardAreaDpsManager2(projectId, AreaCacheImpl.getInstance().get(areaId));
        }
        return standardAreaDpsManager;
    }

    /**
     * The group-pack plugin is looked up on each call instead of being held in a field, and is
     * then queried for this area's groups one page at a time.
     */
    @Override
    public void getPackedGroupList(int pageSize, String nextTime,
                                   ITuyaResultCallback<GroupPackListBean> callback) {
        ITuyaLightingGroupPackPlugin packPlugin =
                PluginManager.service(ITuyaLightingGroupPackPlugin.class);
        packPlugin.getGroupPackManager()
                .getPackedGroupList(areaId, pageSize, nextTime, callback);
    }

    /**
     * When devices come back, their device info is pushed into the device list cache, and each
     * device with a meshId is linked to a mesh. If the list cache holds a bean keyed by that
     * meshId, the bean's own meshId is used. For example, a device with meshId m1 whose cached
     * bean has meshId m0 is added to mesh m0. The caller gets the response even when it is null or
     * empty.
     */
    @Override
    public void getMatchedDeviceList(int gatewayId, String meshId, String deviceType, int pageSize,
                                     String deviceName, String nextTime,
                                     final ITuyaResultCallback<SceneMatchedDeviceBean> resultCallback) {
        business.getSceneMatchedDevices(gatewayId, meshId, deviceType, pageSize, deviceName, areaId, nextTime, new Business.ResultListener<SceneMatchedDeviceBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, SceneMatchedDeviceBean sceneMatchedDeviceBean, String s) {
                if (resultCallback != null) {
                    resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, SceneMatchedDeviceBean sceneMatchedDeviceBean, String s) {
                if (sceneMatchedDeviceBean != null && sceneMatchedDeviceBean.getDevices() != null && sceneMatchedDeviceBean.getDevices().size() > 0) {
                    List<DeviceRespBean> deviceRespBeans = new ArrayList<>();
                    for (RemoteControlDeviceBean deviceBean : sceneMatchedDeviceBean.getDevices()) {
                        deviceRespBeans.add(deviceBean.getDeviceInfo());
                    }

                    devicePlugin.getTuyaSmartDeviceInstance().addDevList(deviceRespBeans);


                    IHomeCacheManager relationCacheManager = homePlugin.getRelationInstance();
                    for (RemoteControlDeviceBean deviceBean : sceneMatchedDeviceBean.getDevices()) {
                        if (!TextUtils.isEmpty(deviceBean.getDeviceInfo().getMeshId())) {
                            ITuyaDevListCacheManager cacheManager = devicePlugin.getDevListCacheManager();
                            if (cacheManager != null && relationCacheManager != null) {
                                DeviceRespBean deviceRespBean = cacheManager.getDevRespBean(deviceBean.getDeviceInfo().getMeshId());
                                if (deviceRespBean != null) {
                                    relationCacheManager.addDevToMesh(deviceRespBean.getMeshId(), deviceBean.getDeviceInfo().getDevId());
                                } else {
                                    relationCacheManager.addDevToMesh(deviceBean.getDeviceInfo().getMeshId(), deviceBean.getDeviceInfo().getDevId());
                                }
                            }
                        }
                    }
                }

                if (resultCallback != null) {
                    resultCallback.onSuccess(sceneMatchedDeviceBean);
                }
            }
        });
    }

    /**
     * Thin forwarder: the server's Boolean is passed through unchanged, and a null callback is
     * ignored.
     */
    @Override
    public void saveRemoteControlDevice(String meshId, String deviceId, String deviceType, String userDeviceId, final ITuyaResultCallback<Boolean> resultCallback) {
        business.saveDeviceRelation(meshId, deviceId, deviceType, userDeviceId, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean aBoolean, String s) {
                if (resultCallback != null) {
                    resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean aBoolean, String s) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(aBoolean);
                }
            }
        });
    }

    /**
     * Thin forwarder for the bind-relation request; this class adds no cache update.
     */
    @Override
    public void saveRemoteDeviceBindRelation(String groupId, String meshId, String deviceId, String userDeviceId, String value, final ITuyaResultCallback<Boolean> resultCallback) {
        business.saveRemoteDeviceRelation(groupId, meshId, deviceId, userDeviceId, value,
                new Business.ResultListener<Boolean>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, Boolean aBoolean, String s) {
                        if (resultCallback != null) {
                            resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                        }
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, Boolean aBoolean, String s) {
                        if (resultCallback != null) {
                            resultCallback.onSuccess(aBoolean);
                        }
                    }
                });
    }

    /**
     * With a null callback nothing past the request runs, including the cache updates. A null body
     * is reported as an error. A non-empty list first fetches device schemas, and only after that
     * succeeds are devices registered in home relations, the device list and the mesh links. An
     * empty list succeeds directly.
     */
    @Override
    public void getRemoteDeviceList(String groudId, String id, String deviceType, final int pageSize, final String nextTime, final ITuyaResultCallback<SceneMatchedDeviceBean> resultCallback) {
        business.getRemoteDeviceRelations(groudId, id, pageSize, nextTime, deviceType, new Business.ResultListener<SceneMatchedDeviceBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, SceneMatchedDeviceBean sceneMatchedDeviceBean, String s) {
                if (resultCallback != null) {
                    resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, final SceneMatchedDeviceBean sceneMatchedDeviceBean, String s) {
                if (resultCallback != null) {
                    if (sceneMatchedDeviceBean == null) {
                        resultCallback.onError("", "data is empty");
                        return;
                    }
                    final List<RemoteControlDeviceBean> list = sceneMatchedDeviceBean.getList();
                    if (list != null && list.size() > 0) {
                        if (devicePlugin == null) {
                            resultCallback.onError("", "ITuyaDevicePlugin cannot be null");
                            return;
                        }
                        List<DeviceRespBean> deviceRespBeans = new ArrayList<>();
                        for (RemoteControlDeviceBean remoteControlDeviceBean : list) {
                            deviceRespBeans.add(remoteControlDeviceBean.getDeviceInfo());
                        }
                        devicePlugin.getTuyaSmartDeviceInstance().getSchema(deviceRespBeans, new ITuyaDataCallback<List<DeviceBean>>() {
                            @Override
                            public void onSuccess(List<DeviceBean> result) {
                                // Registered with the home, area and mesh relations before being
                                // added to the device list, using the same mesh lookup rule as the
                                // loop below.
                                addDevicesToHome(deviceRespBeans);
                                devicePlugin.getTuyaSmartDeviceInstance().addDevList(deviceRespBeans);

                                IHomeCacheManager relationCacheManager = homePlugin.getRelationInstance();
                                for (RemoteControlDeviceBean deviceBean : list) {
                                    if (!TextUtils.isEmpty(deviceBean.getDeviceInfo().getMeshId())) {
                                        ITuyaDevListCacheManager cacheManager = devicePlugin.getDevListCacheManager();
                                        if (cacheManager != null && relationCacheManager != null) {
                                            DeviceRespBean deviceRespBean = cacheManager.getDevRespBean(deviceBean.getDeviceInfo().getMeshId());
                                            if (deviceRespBean != null) {
                                                relationCacheManager.addDevToMesh(deviceRespBean.getMeshId(), deviceBean.getDeviceInfo().getDevId());
                                            } else {
                                                relationCacheManager.addDevToMesh(deviceBean.getDeviceInfo().getMeshId(), deviceBean.getDeviceInfo().getDevId());
                                            }
                                        }
                                    }
                                }
                                resultCallback.onSuccess(sceneMatchedDeviceBean);
                            }

                            @Override
                            public void onError(String errorCode, String errorMessage) {
                                resultCallback.onError(errorCode, errorMessage);
                            }
                        });
                    } else {
                        resultCallback.onSuccess(sceneMatchedDeviceBean);
                    }
                }
            }
        });
    }

    /**
     * Scenes are listed for this project and area. The ArrayList from the server is passed through
     * as a List.
     */
    @Override
    public void getSceneList(ITuyaResultCallback<List<SceneBean>> resultCallback) {
        business.getSceneList(projectId, areaId, new Business.ResultListener<ArrayList<SceneBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<SceneBean> sceneBeans, String s) {
                if (resultCallback != null) {
                    resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<SceneBean> sceneBeans, String s) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(sceneBeans);
                }
            }
        });
    }

    /**
     * Looked up by scene id alone, so the result is not limited to this area.
     */
    @Override
    public void getSceneDetail(String sceneId, ITuyaResultCallback<SceneBean> resultCallback) {
        business.getScene(sceneId, new Business.ResultListener<SceneBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, SceneBean sceneBean, String s) {
                if (resultCallback != null) {
                    resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, SceneBean sceneBean, String s) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(sceneBean);
                }
            }
        });
    }

    /**
     * Only projectId is sent; any area binding has to come from the SceneBean itself.
     */
    @Override
    public void createScene(SceneBean sceneBean, ITuyaResultCallback<SceneBean> resultCallback) {
        business.createScene(projectId, sceneBean, new Business.ResultListener<SceneBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, SceneBean sceneBean, String s) {
                if (resultCallback != null) {
                    resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, SceneBean sceneBean, String s) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(sceneBean);
                }
            }
        });
    }

    /**
     * Same shape as createScene. The server's copy of the scene is passed to the caller, not the
     * argument.
     */
    @Override
    public void updateScene(SceneBean sceneBean, final ITuyaResultCallback<SceneBean> resultCallback) {
        business.updateScene(projectId, sceneBean, new Business.ResultListener<SceneBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, SceneBean sceneBean, String s) {
                if (resultCallback != null) {
                    resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, SceneBean sceneBean, String s) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(sceneBean);
                }
            }
        });
    }

    /**
     * Not part of the interface. It returns the in-memory snapshot, which may be null and may be
     * stale compared with getCurrentAreaCache.
     */
    public SimpleAreaBean getCurrentArea() {
        return currentArea;
    }

    /**
     * Releases both API objects, and the dps manager only if one was created. It does not clear
     * currentArea or the caches.
     */
    @Override
    public void onDestroy() {
        business.onDestroy();
        areaDeviceRequest.onDestroy();
        if (standardAreaDpsManager != null) {
            standardAreaDpsManager.onDestroy();
        }
    }

    /**
     * Without a parent config (for example, when currentArea is null), it fails before any
     * request. Location is sent as 0, 0 and an empty address. On success the cache is updated,
     * then the trigger fires with parent id 0, then the caller is notified.
     */
    @Override
    public void createParentArea(String areaName, final ITuyaResultCallback<SimpleAreaBean> resultCallback) {
        final AreaConfig parentConfig = getParentAreaConfig();
        if (parentConfig == null) {
            resultCallback.onError("", "parentAreaConfig cannot be null");
            return;
        }

        business.addAreaWithLocation(projectId, areaId, areaName, parentConfig.getId(), 0, 0, "",
                new Business.ResultListener<SimpleAreaBean>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, SimpleAreaBean simpleAreaBean, String s) {
                        resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, SimpleAreaBean simpleAreaBean, String s) {
                        if (areaCacheManager != null) {
                            areaCacheManager.createParentArea(projectId, areaId, simpleAreaBean);
                        }
                        if (areaObserverManager != null) {
                            areaObserverManager.getAreaChangeTrigger()
                                    .onCreateArea(projectId, 0, simpleAreaBean);
                        }
                        resultCallback.onSuccess(simpleAreaBean);
                    }
                });
    }

    /**
     * Uses the child config, and on success the cache records the new area under this one. The
     * create trigger is given areaId as the parent, unlike createParentArea, which passes 0.
     */
    @Override
    public void createSubArea(String areaName, final ITuyaResultCallback<SimpleAreaBean> resultCallback) {
        final AreaConfig childConfig = getChildAreaConfig();
        if (childConfig == null) {
            resultCallback.onError("", "childAreaConfig cannot be null");
            return;
        }

        business.addAreaWithLocation(projectId, areaId, areaName, childConfig.getId(), 0, 0, "",
                new Business.ResultListener<SimpleAreaBean>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, SimpleAreaBean simpleAreaBean, String s) {
                        resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, SimpleAreaBean simpleAreaBean, String s) {
                        if (areaCacheManager != null) {
                            areaCacheManager.createChildArea(projectId, areaId, simpleAreaBean);
                        }
                        if (areaObserverManager != null) {
                            areaObserverManager.getAreaChangeTrigger()
                                    .onCreateArea(projectId, areaId, simpleAreaBean);
                        }
                        resultCallback.onSuccess(simpleAreaBean);
                    }
                });
    }

    /**
     * Same flow as the name-only createParentArea, but the given coordinates and address are sent
     * to the server.
     */
    @Override
    public void createParentArea(String areaName, double longitude, double latitude, String address, final ITuyaResultCallback<SimpleAreaBean> resultCallback) {
        final AreaConfig parentConfig = getParentAreaConfig();
        if (parentConfig == null) {
            resultCallback.onError("", "parentAreaConfig cannot be null");
            return;
        }

        business.addAreaWithLocation(projectId, areaId, areaName, parentConfig.getId(), longitude, latitude, address,
                new Business.ResultListener<SimpleAreaBean>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, SimpleAreaBean simpleAreaBean, String s) {
                        resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, SimpleAreaBean simpleAreaBean, String s) {
                        if (areaCacheManager != null) {
                            areaCacheManager.createParentArea(projectId, areaId, simpleAreaBean);
                        }
                        if (areaObserverManager != null) {
                            areaObserverManager.getAreaChangeTrigger()
                                    .onCreateArea(projectId, 0, simpleAreaBean);
                        }
                        resultCallback.onSuccess(simpleAreaBean);
                    }
                });
    }

    /**
     * Same flow as the name-only createSubArea, but with the given location sent in the request.
     */
    @Override
    public void createSubArea(String areaName, double longitude, double latitude, String address, final ITuyaResultCallback<SimpleAreaBean> resultCallback) {
        final AreaConfig childConfig = getChildAreaConfig();
        if (childConfig == null) {
            resultCallback.onError("", "childAreaConfig cannot be null");
            return;
        }

        business.addAreaWithLocation(projectId, areaId, areaName, childConfig.getId(), longitude, latitude, address,
                new Business.ResultListener<SimpleAreaBean>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, SimpleAreaBean simpleAreaBean, String s) {
                        resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, SimpleAreaBean simpleAreaBean, String s) {
                        if (areaCacheManager != null) {
                            areaCacheManager.createChildArea(projectId, areaId, simpleAreaBean);
                        }
                        if (areaObserverManager != null) {
                            areaObserverManager.getAreaChangeTrigger()
                                    .onCreateArea(projectId, areaId, simpleAreaBean);
                        }
                        resultCallback.onSuccess(simpleAreaBean);
                    }
                });
    }

    /**
     * Resends the current longitude, latitude and address so that only the name changes, which is
     * why it needs currentArea.
     */
    @Override
    public void updateName(String name, ITuyaResultCallback<Boolean> resultCallback) {
        if (currentArea == null) {
            resultCallback.onError("", "currentArea cannot be null");
            return;
        }
        updateAreaInfo(name, currentArea.getLongitude(), currentArea.getLatitude(), currentArea.getAddress(), resultCallback);
    }

    /**
     * Needs currentArea because the remove trigger needs its parent id. On success the caller is
     * notified first, then the observers, and the cache entry is deleted last.
     */
    @Override
    public void delete(final ITuyaResultCallback<Boolean> resultCallback) {
        if (currentArea == null) {
            resultCallback.onError("", "currentArea cannot be null");
            return;
        }

        business.deleteArea(projectId, areaId, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean aBoolean, String s) {
                resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean aBoolean, String s) {
                resultCallback.onSuccess(aBoolean);
                if (areaObserverManager != null) {
                    areaObserverManager.getAreaChangeTrigger()
                            .onRemoveArea(projectId, currentArea.getParentAreaId(), areaId);
                }
                areaCacheManager.deleteArea(projectId, areaId);
            }
        });
    }

    /**
     * After success the caller is notified first. Then the currentArea snapshot and the cached
     * AreaBean are both edited in place so the two match, observers get the updated snapshot, and
     * modifyArea records the new name.
     */
    @Override
    public void updateAreaInfo(String areaName, double longitude, double latitude, String address, final ITuyaResultCallback<Boolean> resultCallback) {
        if (currentArea == null) {
            resultCallback.onError("", "currentArea cannot be null");
            return;
        }

        business.updateAreaWithLocation(projectId, areaId, areaName, longitude, latitude, address,
                new Business.ResultListener<Boolean>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, Boolean aBoolean, String s) {
                        resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, Boolean aBoolean, String s) {
                        resultCallback.onSuccess(aBoolean);
                        currentArea.setLongitude(longitude);
                        currentArea.setLatitude(latitude);
                        currentArea.setAddress(address);
                        currentArea.setName(areaName);
                        AreaBean currentAreaBean = areaCacheManager.getCurrentAreaBean(areaId);
                        if (currentAreaBean != null) {
                            currentAreaBean.setLongitude(longitude);
                            currentAreaBean.setLatitude(latitude);
                            currentAreaBean.setAddress(address);
                            currentAreaBean.setName(areaName);
                        }
                        if (areaObserverManager != null) {
                            areaObserverManager.getAreaChangeTrigger()
                                    .onAreaInfoChanged(projectId, currentArea.getParentAreaId(), currentArea);
                        }

                        areaCacheManager.modifyArea(projectId, areaId, areaName);
                    }
                });
    }

    /**
     * The server's returned setting drives the updates. A field equal to -1 counts as unchanged.
     * For example, collection status 1 with quick switch and brightness at -1 updates only the
     * cached collection status and fires one trigger. Brightness is only broadcast and never
     * stored in the cached bean.
     */
    @Override
    public void changeAreaSettings(AreaSetting areaSetting, final ITuyaResultCallback<AreaSetting> resultCallback) {
        if (currentArea == null) {
            resultCallback.onError("", "currentArea cannot be null");
            return;
        }

        business.saveAreaSetting(projectId, areaSetting,
                new Business.ResultListener<AreaSetting>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, AreaSetting areaSetting, String s) {
                        resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, AreaSetting areaSetting, String s) {
                        AreaBean currentAreaBean = areaCacheManager.getCurrentAreaBean(areaId);
                        if (areaSetting.getCollectionStatus() != -1) {
                            if (currentAreaBean != null) {
                                currentAreaBean.setCollectionStatus(areaSetting.getCollectionStatus());
                            }
                            areaObserverManager.getAreaSettingChangeTrigger()
                                    .onAreaCollectionStatusChanged(areaId, areaSetting.getCollectionStatus());
                        }

                        if (areaSetting.getQuickSwitchStatus() != -1) {
                            if (currentAreaBean != null) {
                                currentAreaBean.setQuickSwitchStatus(areaSetting.getQuickSwitchStatus());
                            }
                            areaObserverManager.getAreaSettingChangeTrigger()
                                    .onAreaQuickSwitchStatusChanged(areaId, areaSetting.getQuickSwitchStatus());
                        }

                        if (areaSetting.getCurrentBrightness() != -1) {
                            areaObserverManager.getAreaSettingChangeTrigger()
                                    .onAreaCurrentBrightnessChanged(areaId, areaSetting.getCurrentBrightness());
                        }

                        resultCallback.onSuccess(areaSetting);
                    }
                });
    }

    /**
     * For each device it records home membership, adds area membership only when areaId is not 0,
     * and links the device to its mesh. If the device list cache holds a bean keyed by that
     * meshId, the device is also linked to the bean's meshId through the relation cache singleton.
     * The device plugin is looked up fresh here rather than taken from the field.
     */
    public void addDevicesToHome(List<DeviceRespBean> devices) {
        if (devices == null || devices.isEmpty()) {
            return;
        }
        if (homePlugin == null || homePlugin.getRelationInstance() == null) {
            return;
        }
        IHomeCacheManager relationCacheManager = homePlugin.getRelationInstance();
        ITuyaDevicePlugin plugin = PluginManager.service(ITuyaDevicePlugin.class);
        for (DeviceRespBean device : devices) {
            relationCacheManager.addDevToHome(projectId, device.getDevId());
            if (areaId != 0) {
                relationCacheManager.addDevToArea(device.getDevId(), areaId);
            }
            if (!TextUtils.isEmpty(device.getMeshId())) {
                relationCacheManager.addDevToMesh(device.getMeshId(), device.getDevId());
                if (plugin != null) {
                    ITuyaDevListCacheManager cacheManager = plugin.getDevListCacheManager();
                    DeviceRespBean deviceRespBean = cacheManager.getDevRespBean(device.getMeshId());
                    if (deviceRespBean != null && !TextUtils.isEmpty(deviceRespBean.getMeshId())) {
                        TuyaHomeRelationCacheManager.getInstance().addDevToMesh(deviceRespBean.getMeshId(), device.getDevId());
                    }
                }
            }
        }
    }

    /**
     * 处理添加分组的任务结果
     *
     * @param resp           {@link SaveDeviceToGroupResp}
     * @param resultCallback 添加分组结果回调
     */
    private void handleGroupResult(SaveDeviceToGroupResp resp,
                                   final ITuyaResultCallback<DeviceTaskResultBean> resultCallback) {
        // The poller is built from the submit response and reports the task's final state; both
        // outcomes are relayed, and a null callback is ignored.
        TaskPoller poller = new TaskPoller(resp);
        poller.poll(new ITuyaResultCallback<DeviceTaskResultBean>() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                if (resultCallback != null) {
                    resultCallback.onError(errorCode, errorMessage);
                }
            }

            @Override
            public void onSuccess(DeviceTaskResultBean result) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(result);
                }
            }
        });
    }

    /**
     * A successful task result is wrapped in a TransferResultSummary as the cloud update result.
     * Errors are passed to the listener with the message and code swapped into its order.
     */
    private void handleTransferResult(SaveDeviceToGroupResp resp, final DefaultDeviceTransferListener listener) {
        TaskPoller poller = new TaskPoller(resp);
        poller.poll(new ITuyaResultCallback<DeviceTaskResultBean>() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                listener.onError(errorMessage, errorCode);
            }

            @Override
            public void onSuccess(DeviceTaskResultBean result) {
                TransferResultSummary resultSummary = new TransferResultSummary();
                resultSummary.setUpdateDevicesByCloudResult(result);
                listener.handleResult(resultSummary);
            }
        });
    }

    /**
     * 更新分组缓存信息
     *
     * @param updateId  updateId
     * @param bizResult 上传分组结果
     */
    private void updateCache(String updateId, DeviceTaskResultBean bizResult) {
        // Skips a null result, an empty success list, or a task id equal to the last one applied.
        // Each successful device is removed from its current area relation, the cached
        // DeviceRespBean's area is set to this area, and the device is added to this area. For
        // example, task t1 with two successes moves both devices, and a second call with t1 does
        // nothing. The id is stored only after the loop finishes.
        if (bizResult == null) {
            L.e(TAG, "updateCache bizResult = null");
            return;
        }
        List<DeviceTaskResultBean.TaskResultBean> list = bizResult.getSuccess();
        if (list == null || list.size() == 0) {
            L.e(TAG, "updateCache list = null");
            return;
        }

        if (TextUtils.equals(cachedUpdateId, updateId)) {
            return;
        }

        for (DeviceTaskResultBean.TaskResultBean resultBean : list) {
            // 从 area 移除设备
            homePlugin.getRelationInstance().removeDevFromArea(resultBean.getDevId());
            // 更新缓存中设备的分区信息
            DeviceRespBean deviceRespBean = devicePlugin.getDevListCacheManager().getDevRespBean(resultBean.getDevId());
            if (deviceRespBean != null) {
                deviceRespBean.setAreaId(areaId);
            }
            // 在缓存中设置 area
            homePlugin.getRelationInstance().addDevToArea(resultBean.getDevId(), areaId);
        }
        cachedUpdateId = updateId;
    }

    /**
     * Sets fields with no defaults and no checks. Calling build with no setters gives ids of 0 and
     * null collaborators, and skips the projectId check done by the public constructor.
     */
    public static class Builder {
        private long areaId;
        private long projectId;
        private LightingApi areaDeviceRequest;
        private LightingAreaApi business;
        private LightingDeviceManager areaDeviceQuery;
        private ITuyaDevicePlugin devicePlugin;
        private ITuyaLightingProjectPlugin projectPlugin;
        private SimpleAreaBean currentArea;
        private ITuyaHomePlugin homePlugin;
        private ITuyaLightingAreaCacheDisposeManager areaCacheManager;
        private String cachedUpdateId;
        private ILightingAreaObserverManager areaObserverManager;
        private ILightingStandardAreaDpsManager standardAreaDpsManager;

        public Builder setProjectId(long projectId) {
            this.projectId = projectId;
            return this;
        }

        public Builder setAreaId(long areaId) {
            this.areaId = areaId;
            return this;
        }

        public Builder setStandardAreaDpsManager(ILightingStandardAreaDpsManager standardAreaDpsManager) {
            this.standardAreaDpsManager = standardAreaDpsManager;
            return this;
        }

        public Builder setCurrentArea(SimpleAreaBean currentArea) {
            this.currentArea = currentArea;
            return this;
        }

        public Builder setBusiness(LightingAreaApi business) {
            this.business = business;
            return this;
        }

        public Builder setProjectPlugin(ITuyaLightingProjectPlugin projectPlugin) {
            this.projectPlugin = projectPlugin;
            return this;
        }

        public Builder setDevicePlugin(ITuyaDevicePlugin devicePlugin) {
            this.devicePlugin = devicePlugin;
            return this;
        }

        public Builder setHomePlugin(ITuyaHomePlugin homePlugin) {
            this.homePlugin = homePlugin;
            return this;
        }

        /**
         * Seeds the deduplication id used by updateCache; leaving it unset keeps it null rather
         * than the empty string the field would otherwise start with.
         */
        public Builder setCachedUpdateId(String cachedUpdateId) {
            this.cachedUpdateId = cachedUpdateId;
            return this;
        }

        public Builder setAreaDeviceRequest(LightingApi areaDeviceRequest) {
            this.areaDeviceRequest = areaDeviceRequest;
            return this;
        }

        public Builder setAreaDeviceQuery(LightingDeviceManager areaDeviceQuery) {
            this.areaDeviceQuery = areaDeviceQuery;
            return this;
        }

        public Builder setAreaCacheManager(ITuyaLightingAreaCacheDisposeManager areaCacheManager) {
            this.areaCacheManager = areaCacheManager;
            return this;
        }

        public Builder setAreaObserverManager(ILightingAreaObserverManager areaObserverManager) {
            this.areaObserverManager = areaObserverManager;
            return this;
        }

        public LightingAreaImpl build() {
            return new LightingAreaImpl(this);
        }
    }

    /**
     * The control mode applies only if this call creates the manager. If one already exists, from
     * either overload, it is returned unchanged and the argument is ignored.
     */
    @Override
    public ILightingStandardAreaDpsManager getLightingStandardAreaDpsManagerInstance(ControlModeEnum controlModeEnum) {
        if (standardAreaDpsManager == null) {
            standardAreaDpsManager = new StandardAreaDpsManager2(projectId, AreaCacheImpl.getInstance().get(areaId), controlModeEnum);
        }
        return standardAreaDpsManager;
    }
}
