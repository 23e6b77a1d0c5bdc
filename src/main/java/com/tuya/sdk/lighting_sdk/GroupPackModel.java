/*
 * Wraps the group-pack network API for one space and, usually, one pack id, and turns each server
 * result into an ITuyaResultCallback or IResultCallback result. Most methods hand GroupPackApi a
 * Business.ResultListener. Its success branch may update local caches or notify the group-pack
 * listener before calling the caller's callback. Its failure branch forwards the response's error
 * code and message. getGroupPackInfo is the central path: it caches joined groups and their master
 * devices, fetches any product whose bean the device plugin lacks, and only then stores the bean
 * in groupPack. getJoinedGroups and publishDps both run through it, and the mesh sends in
 * controlLocally read the groupPack it sets.
 */
package com.tuya.sdk.lighting_sdk;

import android.text.TextUtils;

import com.tuya.sdk.core.PluginManager;
import com.tuya.sdk.device.model.GroupModel;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.api.ITuyaGroupPlugin;
import com.tuya.smart.interior.api.ITuyaHomePlugin;
import com.tuya.smart.interior.api.ITuyaLightingGroupPackPlugin;
import com.tuya.smart.interior.device.ITuyaDeviceDataCacheManager;
import com.tuya.smart.interior.device.ITuyaGroupCache;
import com.tuya.smart.lighting.sdk.bean.FilterGroup;
import com.tuya.smart.lighting.sdk.bean.GroupDeviceListRespBean;
import com.tuya.smart.lighting.sdk.bean.GroupPackBean;
import com.tuya.smart.lighting.sdk.bean.group.GroupPackDevTypeBean;
import com.tuya.smart.lighting.sdk.bean.group.GroupSortBean;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.cache.ISmartCacheManager;
import com.tuya.smart.sdk.api.cache.ITuyaCachePlugin;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.ProductBean;
import com.tuya.smart.sdk.bean.SaveDeviceToGroupResp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Holds per-instance state: spaceId and groupPackId are read by the instance-scoped network calls,
 * and groupPack is filled only by a successful getGroupPackInfo.
 */
public class GroupPackModel {

    /**
     * Log tag for the L.e and L.i calls in this class, including the local-control result logs.
     */
    public static final String TAG = "GroupPackModel";

    /**
     * Pack targeted by getGroupPackInfo, deleteGroupPack, updateGroupPackName, filterGroups,
     * publishDps and saveDevicesToGroup. It is "" when the space-only constructor is used, and
     * getGroupPackInfo then fails before any request.
     */
    public String groupPackId;

    /**
     * Space for getGroupDeviceList, filterGroups, publishDps and the home relation written in
     * cacheJoinedGroups. Methods that take their own spaceId parameter use that parameter instead.
     */
    public long spaceId;

    public final GroupPackApi groupPackApi;

    /**
     * Last pack bean accepted by getGroupPackInfo, set only after any missing products were
     * loaded. Until then it is null, and controlLocally reports an error instead of sending.
     */
    public GroupPackBean groupPack;

    /**
     * Space-only model with an empty pack id. It fits createGroupPack, getDevTypes and sortGroups,
     * because they read only their parameters.
     */
    public GroupPackModel(long spaceId) {
        this(spaceId, "");
    }

    /**
     * Each instance owns its GroupPackApi. Nothing here touches the network or the caches.
     */
    public GroupPackModel(long spaceId, String groupPackId) {
        this.groupPackId = groupPackId;
        this.spaceId = spaceId;
        groupPackApi = new GroupPackApi();
    }

    /**
     * Fetches the pack and, on success, caches its groups and mesh master devices. It then makes
     * sure every joined group's product bean is known locally, stores the bean in groupPack, and
     * only then reports it. callback may be null, and every branch checks it before use.
     */
    public void getGroupPackInfo(final ITuyaResultCallback<GroupPackBean> callback) {
        // With no groupPackId the callback gets an error. The single-argument constructor leads
        // here, since it sets the id to "".
        if (TextUtils.isEmpty(groupPackId)) {
            if (callback != null) {
                callback.onError("", "internal error,groupPackId cannot be empty");
            }
            return;
        }
        // The anonymous listener forwards to onBusinessSuccess and onBusinessError so that the
        // success path can chain the product fetch before answering.
        groupPackApi.queryGroupPackInfo(groupPackId, new Business.ResultListener<GroupPackBean>() {
            @Override
            public void onSuccess(BusinessResponse businessResponse, GroupPackBean groupPackBean, String s) {
                onBusinessSuccess(businessResponse, groupPackBean, s);
            }

            @Override
            public void onFailure(BusinessResponse businessResponse, GroupPackBean groupPackBean, String s) {
                onBusinessError(businessResponse, groupPackBean, s);
            }

            public void onBusinessSuccess(BusinessResponse businessResponse, GroupPackBean groupPackBean, String s) {
                //将数据缓存至本地
                cacheGroupDevices(groupPackBean);
                //某些产品有可能本地丢失，需要等产品信息回来再调用回调
                List<String> loseProducts = collectUnknownProductIds(groupPackBean);
                // Pull the unknown products from network before invoking the callback
                if (loseProducts == null || loseProducts.isEmpty()) {

                    setGroupPack(groupPackBean);
                    if (callback != null) {
                        callback.onSuccess(groupPackBean);
                    }
                } else {
                    // Example: joined groups use products P1 and P2, and only P1 has a local
                    // ProductBean, so loseProducts is [P2]. P2's schema is fetched, added to the
                    // device plugin's product list, and then groupPack is set and the bean
                    // reported. If the fetch fails, the error is reported and groupPack keeps its
                    // old value.
                    addProducts(loseProducts, new ITuyaResultCallback() {
                        @Override
                        public void onSuccess(Object o) {
                            onProductsLoaded((ArrayList<ProductBean>) o);
                        }

                        // Products are registered before setGroupPack, so later getProductBean
                        // lookups for these groups find them. If the device plugin is absent, the
                        // list is not stored, but the pack is still accepted and reported.
                        private void onProductsLoaded(ArrayList<ProductBean> productBeans) {
                            ITuyaDevicePlugin service = PluginManager.service(ITuyaDevicePlugin.class);
                            if (service != null) {
                                service.getTuyaSmartDeviceInstance().addProductList(productBeans);
                            }
                            setGroupPack(groupPackBean);
                            if (callback != null) {
                                callback.onSuccess(groupPackBean);
                            }
                        }

                        @Override
                        public void onError(String s, String s1) {
                            if (callback != null) {
                                callback.onError(s, s1);
                            }
                            L.e(TAG, s1);
                        }
                    });

                }
            }

            // The error comes from the BusinessResponse, not the bean, which on failure carries
            // nothing the caller needs.
            public void onBusinessError(BusinessResponse businessResponse, GroupPackBean groupPackBean, String s) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }
        });
    }

    /**
     * Creates a pack from its parameters alone, not from this instance's fields. On success the
     * group-pack listener hears onGroupPackAdded before the caller's callback. callback is used
     * without a null check, so it is required.
     */
    public void createGroupPack(long spaceId, String batchName, String icon, String roomId,
                                final ITuyaResultCallback<GroupPackBean> callback) {
        groupPackApi.createGroupPack(spaceId, batchName, icon, roomId, new Business.ResultListener<GroupPackBean>() {
            @Override
            public void onSuccess(BusinessResponse businessResponse, GroupPackBean groupPackBean, String s) {
                onBusinessSuccess(businessResponse, groupPackBean, s);
            }

            @Override
            public void onFailure(BusinessResponse businessResponse, GroupPackBean groupPackBean, String s) {
                onBusinessError(businessResponse, groupPackBean, s);
            }

            public void onBusinessSuccess(BusinessResponse businessResponse, GroupPackBean groupPackBean, String s) {
                //添加成功后，需要通知对应的监听
                ITuyaLightingGroupPackPlugin service =
                        PluginManager.service(ITuyaLightingGroupPackPlugin.class);
                if (service != null) {
                    service.getGroupPackManager().getGroupPackListener().onGroupPackAdded(groupPackBean);
                }
                callback.onSuccess(groupPackBean);
            }

            public void onBusinessError(BusinessResponse businessResponse, GroupPackBean groupPackBean, String s) {
                callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }
        });
    }

    /**
     * Queries the devices of groupId in this instance's space and pack. The response is written
     * into the device cache through GroupModel before it is reported, so a cache failure reaches
     * the caller as an error even though the query succeeded.
     */
    public void getGroupDeviceList(int groupId, String lang, final ITuyaResultCallback<GroupDeviceListRespBean> callback) {

        groupPackApi.queryGroupDeviceList(spaceId, this.groupPackId, groupId, lang, new Business.ResultListener<GroupDeviceListRespBean>() {
            @Override
            public void onSuccess(BusinessResponse businessResponse, GroupDeviceListRespBean groupDeviceListRespBean, String s) {
                onBusinessSuccess(businessResponse, groupDeviceListRespBean, s);
            }

            @Override
            public void onFailure(BusinessResponse businessResponse, GroupDeviceListRespBean groupDeviceListRespBean, String s) {
                onBusinessError(businessResponse, groupDeviceListRespBean, s);
            }

            public void onBusinessSuccess(BusinessResponse businessResponse, final GroupDeviceListRespBean groupDeviceListRespBean, String s) {
                // A new GroupModel is made for each response. The caller sees the list only after
                // putGroupDeviceInCache calls back.
                new GroupModel().putGroupDeviceInCache(spaceId, groupDeviceListRespBean, new ITuyaResultCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        callback.onSuccess(groupDeviceListRespBean);
                    }

                    @Override
                    public void onError(String s, String s1) {
                        callback.onError(s, s1);
                    }
                });
            }

            public void onBusinessError(BusinessResponse businessResponse, GroupDeviceListRespBean groupDeviceListRespBean, String s) {
                callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }
        });
    }

    /**
     * Sends both this instance's groupPackId and the groupPackId parameter to the API, with
     * roomId, keyword, groupId and lang. spaceId here is the parameter, and it is also the space
     * that the cache write below uses.
     */
    public void queryGroupDevices(long spaceId, long roomId, String groupPackId, String keyword, final int groupId, final String lang, final ITuyaResultCallback<GroupDeviceListRespBean> callback) {
        groupPackApi.queryGroupDevices(spaceId, roomId, this.groupPackId, groupPackId, keyword, groupId, lang, new Business.ResultListener<GroupDeviceListRespBean>() {
            @Override
            public void onSuccess(BusinessResponse businessResponse, GroupDeviceListRespBean groupDeviceListRespBean, String s) {
                onBusinessSuccess(businessResponse, groupDeviceListRespBean, s);
            }

            @Override
            public void onFailure(BusinessResponse businessResponse, GroupDeviceListRespBean groupDeviceListRespBean, String s) {
                onBusinessError(businessResponse, groupDeviceListRespBean, s);
            }

            public void onBusinessSuccess(BusinessResponse businessResponse, final GroupDeviceListRespBean groupDeviceListRespBean, String s) {
                // spaceId captured here is the method parameter, not the field, so results are
                // cached under the queried space.
                new GroupModel().putGroupDeviceInCache(spaceId, groupDeviceListRespBean, new ITuyaResultCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        callback.onSuccess(groupDeviceListRespBean);
                    }

                    @Override
                    public void onError(String s, String s1) {
                        callback.onError(s, s1);
                    }
                });
            }

            public void onBusinessError(BusinessResponse businessResponse, GroupDeviceListRespBean groupDeviceListRespBean, String s) {
                callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }
        });
    }

    /**
     * Passes the caller's listener straight to the API, so no caching or listener notification
     * happens and the raw BusinessResponse reaches the caller.
     */
    public void saveDevicesToGroup(List<String> productIds, List<String> devIds, Business.ResultListener<SaveDeviceToGroupResp> callback) {
        groupPackApi.saveDevicesToGroup(groupPackId, productIds, devIds, callback);
    }

    /**
     * On success, notifies onGroupPackDeleted with this instance's pack id and then the callback.
     * groupPack and the group caches are left as they are.
     */
    public void deleteGroupPack(final IResultCallback callback) {
        groupPackApi.deleteGroupPack(groupPackId, new Business.ResultListener<Boolean>() {
            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                onBusinessSuccess(businessResponse, aBoolean, s);
            }

            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                onBusinessError(businessResponse, aBoolean, s);
            }

            public void onBusinessSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                //删除成功后，需要通知对应的监听
                ITuyaLightingGroupPackPlugin service =
                        PluginManager.service(ITuyaLightingGroupPackPlugin.class);
                if (service != null) {
                    service.getGroupPackManager().getGroupPackListener().onGroupPackDeleted(groupPackId);
                }
                callback.onSuccess();
            }

            public void onBusinessError(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }
        });
    }

    /**
     * Always refetches through getGroupPackInfo rather than reading groupPack, so each call also
     * refreshes the caches and groupPack before it answers.
     */
    public void getJoinedGroups(final ITuyaResultCallback<List<GroupBean>> callback) {
        getGroupPackInfo(new ITuyaResultCallback<GroupPackBean>() {
            @Override
            public void onSuccess(GroupPackBean groupPackBean) {
                onGroupPackLoaded(groupPackBean);
            }

            @Override
            public void onError(String s, String s1) {
                callback.onError(s, s1);
            }

            private void onGroupPackLoaded(GroupPackBean groupPackBean) {
                // A null bean becomes an error. A non-null bean is passed on with whatever
                // joined-group list it holds, null included.
                if (groupPackBean == null) {
                    callback.onError("", "internal error,GroupPackBean cannot be null");
                } else {
                    //获取到的就是已加入的群组信息
                    callback.onSuccess(groupPackBean.getJoinedGroups());
                }
            }
        });
    }

    /**
     * includeGrouped is sent as 0 when true and 1 when false; for example, includeGrouped=false
     * sends 1. The filtered groups are forwarded without touching any cache.
     */
    public void filterGroups(List<String> deviceIdList, boolean includeGrouped, final ITuyaResultCallback<ArrayList<FilterGroup>> callback) {
        groupPackApi.filterGroups(spaceId, groupPackId, deviceIdList, includeGrouped ? 0 : 1, new Business.ResultListener<ArrayList<FilterGroup>>() {
            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<FilterGroup> filterGroups, String s) {
                onBusinessSuccess(businessResponse, filterGroups, s);
            }

            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<FilterGroup> filterGroups, String s) {
                onBusinessError(businessResponse, filterGroups, s);
            }

            public void onBusinessSuccess(BusinessResponse businessResponse, ArrayList<FilterGroup> filterGroups, String s) {
                callback.onSuccess(filterGroups);
            }

            public void onBusinessError(BusinessResponse businessResponse, ArrayList<FilterGroup> filterGroups, String s) {
                callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }
        });
    }

    /**
     * Sends dps two ways: straight to mesh groups through controlLocally, and to the cloud through
     * groupPackApi.publishDps. The callback's success or error comes from the cloud call, and
     * per-group local results are only logged.
     */
    public void publishDps(String dps, final IResultCallback callback) {

        // dps is copied into a final local so the nested anonymous classes can capture it.
        final String dps1 = dps;
        // Pack info is refreshed first so that groupPack is current before local control. If that
        // refresh fails, the callback gets its error.
        getGroupPackInfo(new ITuyaResultCallback<GroupPackBean>() {
            @Override
            public void onSuccess(GroupPackBean groupPackBean) {
                //先进行本地控制
                controlLocally(dps1, callback);
                // The cloud request is issued right after the local sends are started, without
                // waiting for their results.
                groupPackApi.publishDps(spaceId, groupPackId, dps1, new Business.ResultListener<Boolean>() {
                    @Override
                    public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                        onBusinessSuccess(businessResponse, aBoolean, s);
                    }

                    @Override
                    public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                        onBusinessError(businessResponse, aBoolean, s);
                    }

                    public void onBusinessSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                        callback.onSuccess();
                    }

                    public void onBusinessError(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                        callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                    }
                });

            }

            @Override
            public void onError(String s, String s1) {
                callback.onError(s, s1);
            }
        });
    }

    /**
     * Uses the given spaceId and roomId, not the instance fields, and forwards the type list or
     * the error unchanged.
     */
    public void getDevTypes(long spaceId, long roomId, final ITuyaResultCallback<ArrayList<GroupPackDevTypeBean>> callback) {

        groupPackApi.getDevTypes(spaceId, roomId, new Business.ResultListener<ArrayList<GroupPackDevTypeBean>>() {
            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<GroupPackDevTypeBean> groupPackDevTypeBeans, String s) {
                onBusinessSuccess(businessResponse, groupPackDevTypeBeans, s);
            }

            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<GroupPackDevTypeBean> groupPackDevTypeBeans, String s) {
                onBusinessError(businessResponse, groupPackDevTypeBeans, s);
            }

            public void onBusinessSuccess(BusinessResponse businessResponse, ArrayList<GroupPackDevTypeBean> groupPackDevTypeBeans, String s) {
                callback.onSuccess(groupPackDevTypeBeans);
            }

            public void onBusinessError(BusinessResponse businessResponse, ArrayList<GroupPackDevTypeBean> groupPackDevTypeBeans, String s) {
                callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }
        });
    }

    /**
     * Sends groupId and the sort entries to the API and passes the server's Boolean to the raw
     * ITuyaResultCallback. No cache is reordered here.
     */
    public void sortGroups(long spaceId, long groupId, List<GroupSortBean> list, final ITuyaResultCallback callback) {
        groupPackApi.sortGroups(spaceId, groupId, list, new Business.ResultListener<Boolean>() {
            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                onBusinessSuccess(businessResponse, aBoolean, s);
            }

            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                onBusinessError(businessResponse, aBoolean, s);
            }

            public void onBusinessSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                callback.onSuccess(aBoolean);
            }

            public void onBusinessError(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }
        });
    }

    /**
     * On success, notifies onGroupPackInfoChanged with this pack's id and the new name, then the
     * callback. The name inside groupPack is not updated.
     */
    public void updateGroupPackName(final String name, final IResultCallback callback) {
        groupPackApi.updateGroupPackName(groupPackId, name, new Business.ResultListener<Boolean>() {
            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                onBusinessSuccess(businessResponse, aBoolean, s);
            }

            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                onBusinessError(businessResponse, aBoolean, s);
            }

            public void onBusinessSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                //success need to notify pluginService
                ITuyaLightingGroupPackPlugin service =
                        PluginManager.service(ITuyaLightingGroupPackPlugin.class);
                if (service != null) {
                    service.getGroupPackManager().getGroupPackListener().onGroupPackInfoChanged(groupPackId, name);
                }
                callback.onSuccess();
            }

            public void onBusinessError(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }
        });
    }

    /**
     * Returns the product ids of joined groups for which the device plugin has no ProductBean. The
     * list is empty when there are no joined groups or no device plugin, and getGroupPackInfo
     * reads that as nothing to fetch. Duplicates are kept: two groups sharing one missing product
     * add its id twice.
     */
    private List<String> collectUnknownProductIds(GroupPackBean groupPackBean) {
        List<String> productIds = new ArrayList<>();
        List<GroupBean> joinedGroups = groupPackBean.getJoinedGroups();
        if (joinedGroups == null || joinedGroups.isEmpty()) return productIds;
        ITuyaDevicePlugin service = PluginManager.service(ITuyaDevicePlugin.class);
        if (service == null) return productIds;
        for (GroupBean joinedGroup : joinedGroups) {
            ProductBean productBean =
                    service.getTuyaSmartDeviceInstance()
                            .getProductBean(joinedGroup.getProductId());
            if (productBean == null) {
                productIds.add(joinedGroup.getProductId());
            }
        }
        return productIds;
    }

    private void setGroupPack(GroupPackBean groupPack) {
        this.groupPack = groupPack;
    }

    /**
     * Additional products
     */
    private void addProducts(List<String> loseProducts, final ITuyaResultCallback<ArrayList<ProductBean>> callback) {
        // Schema lookup goes through the LightingDeviceManager2 singleton. The product list comes
        // back in the success branch, and failures are logged and then forwarded with the
        // response's code and message.
        LightingDeviceManager2.getInstance().getSchema(loseProducts,
                new Business.ResultListener<ArrayList<ProductBean>>() {
                    @Override
                    public void onSuccess(BusinessResponse businessResponse,
                                          ArrayList<ProductBean> productBeans, String s) {
                        onBusinessSuccess(businessResponse, productBeans, s);
                    }

                    @Override
                    public void onFailure(BusinessResponse businessResponse,
                                          ArrayList<ProductBean> productBeans, String s) {
                        onBusinessError(businessResponse, productBeans, s);
                    }

                    public void onBusinessSuccess(BusinessResponse businessResponse,
                                                  ArrayList<ProductBean> productBeans, String s) {
                        callback.onSuccess(productBeans);
                    }

                    public void onBusinessError(BusinessResponse businessResponse,
                                                ArrayList<ProductBean> productBeans, String s) {
                        L.e(TAG, businessResponse.errorMsg);
                        callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                    }
                });
    }

    /**
     * Locally cache all device groups
     *
     * @param groupPackBean remote data
     */
    private void cacheGroupDevices(GroupPackBean groupPackBean) {
        // Group caching runs first and returns master device id to group id for mesh groups. With
        // no such group there is no device to place, so the method stops.
        HashMap<String, String> devIdAndGroupIdMap = cacheJoinedGroups(groupPackBean);
        if (devIdAndGroupIdMap == null || devIdAndGroupIdMap.size() <= 0) {
            return;
        }
        ITuyaDevicePlugin service = PluginManager.service(ITuyaDevicePlugin.class);
        ITuyaDeviceDataCacheManager cacheManager =
                service.newTuyaDeviceDataCacheManager();
        Set<String> deviceIdList = devIdAndGroupIdMap.keySet();
        if (deviceIdList.isEmpty()) return;
        // Looks up cached DeviceBeans for the master ids. Only devices that come back are added to
        // their group in the smart cache. Errors are ignored, so a failed lookup never affects the
        // pack result.
        cacheManager.getDeviceListByDevIds(new ArrayList<String>(deviceIdList),
                new ITuyaDataCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        onDevicesLoaded((List<DeviceBean>) o);
                    }

                    private void onDevicesLoaded(List<DeviceBean> deviceBeans) {
                        ITuyaCachePlugin service = PluginManager.service(ITuyaCachePlugin.class);
                        if (service != null) {
                            ISmartCacheManager cacheManager1
                                    = service.getCacheManager();
                            for (DeviceBean deviceBean : deviceBeans) {
                                // Example: map {devA -> "12"} and a returned devA bean add devA
                                // into group "12".
                                cacheManager1.addDeviceIntoGroup(devIdAndGroupIdMap.get(deviceBean.getDevId()),
                                        deviceBean.getDevId());
                            }
                        }
                    }

                    @Override
                    public void onError(String s, String s1) {

                    }
                });
    }

    /**
     * Locally cache all joined groups
     *
     * @param groupPackBean remote data
     * @return master device id to group id of the mesh groups
     */
    private HashMap<String, String> cacheJoinedGroups(GroupPackBean groupPackBean) {
        // Returns null for a null bean or an empty joined list, which cacheGroupDevices treats
        // like an empty map.
        if (groupPackBean == null) return null;
        if (groupPackBean.getJoinedGroups() == null || groupPackBean.getJoinedGroups().size() <= 0) {
            return null;
        }
        HashMap<String, String> devIdAndGroupIdMap = new HashMap<>();
        ITuyaGroupPlugin service = PluginManager.service(ITuyaGroupPlugin.class);
        ITuyaGroupCache tuyaGroupCacheInstance = service.getGroupCacheInstance();

        ITuyaHomePlugin haUid = PluginManager.service(ITuyaHomePlugin.class);

        for (GroupBean joinedGroup : groupPackBean.getJoinedGroups()) {
            if (joinedGroup == null) continue;
            // Each group is stamped with the pack's id before caching, so the cached GroupBean
            // links back to this pack.
            joinedGroup.setGroupPackId(groupPackBean.getGroupPackageId());
            //cache group info
            if (tuyaGroupCacheInstance != null) {
                service.getGroupCacheInstance().addGroup(joinedGroup);
            }
            // group type 3: mesh group
            if (joinedGroup.getGroupType() == 3 && !TextUtils.isEmpty(joinedGroup.getMasterDevId())) {
                //cache HA info
                haUid.getRelationInstance().addGroupToHome(spaceId, joinedGroup.getId());
                //cache mesh info
                haUid.getRelationInstance().addGroupToMesh(joinedGroup.getMeshId(), joinedGroup.getId());

                // Mesh groups are also registered under their mesh id in the smart cache, with the
                // group id as a string, the same string form the returned map holds.
                ITuyaCachePlugin adSer = PluginManager.service(ITuyaCachePlugin.class);
                if (adSer != null) {
                    adSer.getCacheManager().addGroupIntoMesh(joinedGroup.getMeshId(), String.valueOf(joinedGroup.getId()));
                }
                //record the master device of the group
                devIdAndGroupIdMap.put(joinedGroup.getMasterDevId(), String.valueOf(joinedGroup.getId()));
            }
        }
        // Keys are master device ids, so a second mesh group with the same master replaces the
        // first one's group id.
        return devIdAndGroupIdMap;
    }

    /**
     * Sends dps to each non-null joined group of type 3 through its own MeshGroupController, and
     * leaves other group types to the cloud call. It reports an error only when groupPack was
     * never loaded. A null group list returns without a callback, and per-group results are only
     * logged.
     */
    private void controlLocally(String dps, final IResultCallback callback) {
        if (groupPack == null) {
            callback.onError("", "control error,please invoke getGroupPackInfo method at first");
            return;
        }
        if (groupPack.getJoinedGroups() == null) return;

        List<MeshGroupController> meshGroupControllers = new ArrayList<>();
        for (GroupBean joinedGroup : groupPack.getJoinedGroups()) {
            if (joinedGroup != null && joinedGroup.getGroupType() == 3) {
                // A new controller is built for each group on each call, and none is kept after
                // its send.
                MeshGroupController meshGroupController = new MeshGroupController(joinedGroup);
                meshGroupController.sendDps(dps, new IResultCallback() {
                    @Override
                    public void onError(String s, String s1) {
                        L.e(TAG, "local control error-->" + s1);
                    }

                    @Override
                    public void onSuccess() {
                        L.i(TAG, "local control success");
                    }
                });
            }
        }
        meshGroupControllers.size();
    }


}
