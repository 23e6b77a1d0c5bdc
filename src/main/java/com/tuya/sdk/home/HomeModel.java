/*
 * Wraps the operations on one home, fixed by the homeId given at construction. Each operation goes
 * to one of several request helpers and passes the result on to an optional callback. On success,
 * most operations update the shared relation cache from TuyaHomeRelationCacheManager, and several
 * post events through RoomEventSender. Lighting, mesh, device, group and MQTT features are reached
 * through PluginManager services that may be absent. getHomeDetail subscribes to the home's MQTT
 * topic and then loads the batch detail, which fills the area, mesh and group caches before the
 * cached home bean is returned; onDestroy releases listeners and helpers.
 */
package com.tuya.sdk.home;

import com.tuya.sdk.core.PluginManager;
import com.tuya.sdk.home.bean.DeviceSortResponseBean;
import com.tuya.sdk.home.cache.TuyaHomeCache;
import com.tuya.sdk.home.cache.TuyaHomeRelationCacheManager;
import com.tuya.sdk.home.presenter.TuyaReleationListenerManager;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.api.IHomeCacheManager;
import com.tuya.smart.home.sdk.api.ITuyaGroupModel;
import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.home.sdk.bean.AreaDeviceSummaryBean;
import com.tuya.smart.home.sdk.bean.DeviceAndGroupInHomeBean;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaAreaDeviceSummaryCallback;
import com.tuya.smart.home.sdk.callback.ITuyaGetRoomListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaRoomResultCallback;
import com.tuya.smart.interior.api.ILightingPlugin;
import com.tuya.smart.interior.api.ITuyaBlueMeshPlugin;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.api.ITuyaGroupPlugin;
import com.tuya.smart.interior.api.ITuyaMqttPlugin;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.interior.device.bean.GroupRespBean;
import com.tuya.smart.lighting.sdk.bean.HomeBatchData;
import com.tuya.smart.sdk.TuyaBaseSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.bluemesh.IBlueMeshManager;
import com.tuya.smart.sdk.api.bluemesh.ISigMeshManager;
import com.tuya.smart.sdk.bean.BlueMeshBean;
import com.tuya.smart.sdk.bean.CloudZigbeeGroupCreateBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.GroupDeviceBean;
import com.tuya.smart.sdk.bean.SigMeshBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.RelationObjectType;

public class HomeModel extends BaseModel implements HomeModelApi, ITuyaHome {
    /**
     * Set in the constructor only when PluginManager returns a group plugin, otherwise null.
     * onDestroy checks for null, but the group delegate methods below call it directly.
     */
    public ITuyaGroupModel groupModel;
    public RoomBusiness roomRequest;
    /**
     * Each request helper is built once per model; onDestroy releases homeRequest, roomRequest,
     * homeMemberRequest, deviceSortRequest and homeNetworkRequest.
     */
    public HomeRequest homeRequest;
    public DeviceGroupBusiness deviceSortRequest;
    public HomeBatchBusiness homeDetailRequest;
    public HomeNetworkRequest homeNetworkRequest;
    public HomeMemberRequest homeMemberRequest;

    /**
     * Every request and cache lookup in this model is keyed by this id, so one instance serves
     * exactly one home.
     */
    public final long homeId;
    public static final String LOG_TAG = "HomeKitModel";
    /**
     * Joined with homeId to form the topic subscribed in getHomeDetail; for example, homeId 42
     * gives the topic m/ug/42.
     */
    public static final String MQTT_TOPIC_PREFIX = "m/ug/";


    /**
     * All helpers are created eagerly here, so constructing a model makes no network call;
     * requests start only when an operation is invoked.
     */
    public HomeModel(long homeId) {
        super(TuyaBaseSdk.getApplication());
        this.homeId = homeId;


        homeRequest = new HomeRequest();

        roomRequest = new RoomBusiness();
        homeMemberRequest = new HomeMemberRequest();
        deviceSortRequest = new DeviceGroupBusiness();
        homeDetailRequest = new HomeBatchBusiness();
        homeNetworkRequest = new HomeNetworkRequest(TuyaBaseSdk.getApplication());
        ITuyaGroupPlugin plugin = PluginManager.service(ITuyaGroupPlugin.class);
        if (plugin != null) {
            groupModel = plugin.newGroupModelInstance();
        }
    }

    /**
     * Sends the name, coordinates, geo name, room list and roomOrder flag to the server. On
     * success it writes the name and geo name into the cached home bean (or a new bean when none
     * is cached), reports success and then posts a name-changed event.
     */
    @Override
    public void updateHome(final String name, double lon, double lat, final String geoName, List<String> rooms, boolean roomOrder, final IResultCallback callback) {
        homeRequest.updateProject(homeId, name, lon, lat, geoName, rooms, roomOrder, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                HomeBean homeBean = TuyaHomeRelationCacheManager.getInstance().getHomeBean(homeId);
                if (homeBean == null) {
                    homeBean = new HomeBean();
                }
                homeBean.setName(name);
                // A coordinate of exactly 0 counts as not supplied, so lon 0 with lat 30.5 updates
                // only the latitude and keeps the old longitude.
                if (lon != 0) {
                    homeBean.setLon(lon);
                }
                if (lat != 0) {
                    homeBean.setLat(lat);
                }
                homeBean.setGeoName(geoName);
                if (callback != null) {
                    callback.onSuccess();
                }
                // Posted after the callback, so the caller's onSuccess code runs before event
                // listeners learn of the rename.
                RoomEventSender.postNameChanged(homeId, name);
            }
        });
    }

    /**
     * Deletes the home on the server, passing the string s through unchanged. Success runs in a
     * fixed order: the removal event, then removal from TuyaHomeCache, then the callback.
     */
    @Override
    public void dismissHome(String s, final IResultCallback callback) {
        homeRequest.deleteProject(homeId, s, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                // Listeners run while the home is still cached.
                RoomEventSender.postRemoved(homeId);
                TuyaHomeCache.getInstance().removeHome(homeId);
                if (callback != null) {
                    callback.onSuccess();
                }

            }
        });
    }

    /**
     * Fails at once with an empty error code and a fixed message, and makes no request; callback
     * must not be null because it is used without a check.
     */
    public void rejectHomeCall(ITuyaHomeResultCallback callback) {
        callback.onError("", "invalid function");
    }

    /**
     * Sends a RoomBean that carries only the name. The server returns the stored room, which is
     * added to this home's cached rooms and handed to the callback.
     */
    @Override
    public void addRoom(String name, final ITuyaRoomResultCallback callback) {
        RoomBean room = new RoomBean();
        room.setName(name);
        roomRequest.addRoom(room, homeId, new Business.ResultListener<RoomBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, RoomBean roomBean, String s) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, RoomBean roomBean, String s) {
                if (callback != null) {
                    // The cache insert sits inside the callback null check, so it happens only
                    // when a callback is given.
                    TuyaHomeRelationCacheManager.getInstance().addRoomToHome(homeId, roomBean);
                    callback.onSuccess(roomBean);
                }
            }
        });

    }

    /**
     * Removes room l on the server and then from the relation cache by the same id; homeId plays
     * no part, so any room id is accepted.
     */
    @Override
    public void removeRoom(long l, final IResultCallback callback) {
        roomRequest.removeRoom(l, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }

            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                TuyaHomeRelationCacheManager.getInstance().removeRoom(l);
                if (callback != null) {
                    callback.onSuccess();
                }

            }
        });
    }

    /**
     * Each returned room is merged into this home's cache before the callback receives the same
     * list, which may be null.
     */
    @Override
    public void queryRoomList(final ITuyaGetRoomListCallback callback) {
        roomRequest.queryRoomList(homeId, new Business.ResultListener<ArrayList<RoomBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<RoomBean> roomBeanList, String s) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<RoomBean> roomBeanList, String s) {
                if (roomBeanList != null) {
                    for (RoomBean room : roomBeanList) {
                        TuyaHomeRelationCacheManager.getInstance().addRoomToHome(homeId, room);
                    }
                }
                if (callback != null) {
                    callback.onSuccess(roomBeanList);

                }
            }
        });
    }

    /**
     * Forwards areaId and geoId unchanged and passes the summary list straight to the callback.
     * Nothing is cached, and homeId is not used.
     */
    public void queryAreaDeviceSummary(long areaId, long geoId, final ITuyaAreaDeviceSummaryCallback callback) {
        roomRequest.queryAreaDeviceSummary(areaId, geoId, new Business.ResultListener<ArrayList<AreaDeviceSummaryBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<AreaDeviceSummaryBean> roomBeanList, String s) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<AreaDeviceSummaryBean> roomBeanList, String s) {
                if (callback != null) {
                    callback.onSuccess(roomBeanList);

                }
            }
        });
    }

    /**
     * For each group, looks up in the cache the room that holds it within this home; groups with
     * no room are dropped. Two groups in one room yield that room once. list must not be null.
     */
    @Override
    public List<RoomBean> queryRoomInfoByGroup(List<GroupBean> list) {
        List<RoomBean> roomBeans = new CopyOnWriteArrayList<>();
        for (GroupBean groupBean : list) {
            RoomBean room = TuyaHomeRelationCacheManager.getInstance().getRoomBeanByGroup(homeId, groupBean.getId());
            if (room != null) {
                roomBeans.add(room);
            }
        }
        // Duplicates are removed through RoomBean's equals and hashCode. The HashSet round trip
        // also loses the lookup order, so the result has no defined order.
        HashSet<RoomBean> roomBeanHashSet = new HashSet<>(roomBeans);

        roomBeans.clear();

        roomBeans.addAll(roomBeanHashSet);
        return roomBeans;
    }

    /**
     * Same lookup and duplicate removal as queryRoomInfoByGroup, but the cache is asked by device
     * id alone, without homeId.
     */
    @Override
    public List<RoomBean> queryRoomInfoByDevice(List<DeviceBean> list) {
        List<RoomBean> roomBeans = new CopyOnWriteArrayList<>();
        for (DeviceBean deviceBean : list) {
            RoomBean room = TuyaHomeRelationCacheManager.getInstance().getRoomBeanByDeviceId(deviceBean.getDevId());
            if (room != null) {
                roomBeans.add(room);
            }
        }

        HashSet<RoomBean> roomBeanHashSet = new HashSet<>(roomBeans);
        roomBeans.clear();
        roomBeans.addAll(roomBeanHashSet);
        return roomBeans;
    }

    /**
     * Delegates to the eight-argument overload, passing empty strings for marketCode, country and
     * countryCode.
     */
    @Override
    public void updateHome(String name, double lon, double lat, String geoName, IResultCallback callback) {
        updateHome(name, lon, lat, geoName, "", "", "", callback);
    }

    /**
     * Sends four strings to updateProject. On success it applies only the name s to the cached or
     * new bean and always posts a name-changed event, even when the name is unchanged.
     */
    @Override
    public void updateHome(String s, String s1, String s2, String s3, final IResultCallback callback) {
        homeRequest.updateProject(homeId, s, s1, s2, s3, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s4) {
                if (null != callback) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }

            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s4) {
                HomeBean homeBean = TuyaHomeRelationCacheManager.getInstance().getHomeBean(homeId);

                if (homeBean == null) {
                    homeBean = new HomeBean();
                }
                homeBean.setName(s);
                if (null != callback) {
                    callback.onSuccess();

                }
                RoomEventSender.postNameChanged(homeId, s);
            }
        });
    }

    /**
     * Here the callback runs before the cache is touched, so a caller that reads the cached name
     * inside onSuccess still sees the old one.
     */
    @Override
    public void updateHome(String s, String s1, String s2, String s3, String marketCode, final IResultCallback callback) {
        homeRequest.updateProject(homeId, s, s1, s2, s3, marketCode, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s5) {
                if (null != callback) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }

            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s5) {
                HomeBean homeBean = TuyaHomeRelationCacheManager.getInstance().getHomeBean(homeId);
                if (null != callback) {
                    callback.onSuccess();
                }
                // The name-changed event fires only when no cached home exists or its cached name
                // differs from s; the cached bean then takes the new name. Renaming a home to its
                // current name therefore posts nothing. getName() must not be null on a cached
                // bean, or equals throws.
                if (homeBean == null || !homeBean.getName().equals(s)) {
                    if (homeBean != null) {
                        homeBean.setName(s);
                    }
                    RoomEventSender.postNameChanged(homeId, s);
                }
            }
        });
    }


    /**
     * Same success handling as the seven-argument overload above. The market and country fields
     * are sent to the server but not written to the bean.
     */
    @Override
    public void updateHome(final String name, double lon, double lat, final String geoName, final String marketCode, final String country, final String countryCode, final IResultCallback callback) {
        homeRequest.updateProject(homeId, name, lon, lat, geoName, marketCode, country, countryCode, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                HomeBean homeBean = TuyaHomeRelationCacheManager.getInstance().getHomeBean(homeId);
                if (homeBean == null) {
                    homeBean = new HomeBean();
                }
                homeBean.setName(name);
                // As above, a longitude or latitude of exactly 0 leaves the existing value in
                // place.
                if (lon != 0) {
                    homeBean.setLon(lon);
                }
                if (lat != 0) {
                    homeBean.setLat(lat);
                }
                homeBean.setGeoName(geoName);
                if (callback != null) {
                    callback.onSuccess();
                }
                RoomEventSender.postNameChanged(homeId, name);
            }
        });
    }

    /**
     * Sends room ids in the wanted order. The server returns rooms that carry their new positions,
     * and each is written to the cache through updateRoomOrder before success is reported.
     */
    @Override
    public void sortRoom(List<Long> list, final IResultCallback callback) {
        roomRequest.sortRooms(list, new Business.ResultListener<ArrayList<RoomBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<RoomBean> roomBeans, String s) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }

            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<RoomBean> roomBeans, String s) {
                if (roomBeans != null) {
                    for (RoomBean room : roomBeans) {
                        TuyaHomeRelationCacheManager.getInstance().updateRoomOrder(room);
                    }
                }
                if (callback != null) {
                    callback.onSuccess();
                }

            }
        });
    }

    /**
     * Sends the combined device and group order under the key s. The display orders in the
     * response go into the device and group caches through applyDisplayOrder before the callback
     * runs.
     */
    @Override
    public void sortDevInHome(String s, List<DeviceAndGroupInHomeBean> list, final IResultCallback callback) {
        deviceSortRequest.sortHomeDevices(s, list, new Business.ResultListener<ArrayList<DeviceSortResponseBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<DeviceSortResponseBean> deviceSortResponseBeans, String s) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<DeviceSortResponseBean> deviceSortResponseBeans, String s) {
                applyDisplayOrder(deviceSortResponseBeans);
                if (callback != null) {
                    callback.onSuccess();
                }

            }
        });
    }

    /**
     * Reorders homes on the server only; no cache entry is changed on success.
     */
    @Override
    public void sortHome(List<Long> list, final IResultCallback callback) {
        homeRequest.sortProjects(list, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }

            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }
    /**
     * Binds newly configured devices to this home. When a callback is given, it then runs
     * syncHomeNetwork, whose outcome decides whether the callback gets success or error; without a
     * callback the sync step is skipped.
     */
    @Override
    public void bindNewConfigDevs(List<String> devIds, final IResultCallback callback) {
        homeRequest.bindDevices(homeId, devIds, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }

            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                // sync network
                if (callback != null) {
                    syncHomeNetwork(callback);
                }


            }
        });
    }

    /**
     * Forwards to groupModel, adding this homeId; it relies on groupModel having been set at
     * construction.
     */
    @Override
    public void getZigbeeGroupDeviceList(long groupId, String uuid, String bizKey, ITuyaResultCallback<List<GroupDeviceBean>> callback) {
        groupModel.getZigbeeGroupDeviceList(homeId, groupId, uuid, bizKey, callback);
    }

    /**
     * The home status listener is unregistered first, so no further status updates reach this home
     * while the helpers are released; groupModel is released only when present.
     */
    @Override
    public void onDestroy() {
        TuyaReleationListenerManager.getInstance().unRegisterHomeStatusListener(homeId);

        homeRequest.onDestroy();

        roomRequest.onDestroy();

        homeMemberRequest.onDestroy();

        deviceSortRequest.onDestroy();

        homeNetworkRequest.onDestroy();

        if (null != groupModel) {
            groupModel.onDestroy();
        }
    }


    /**
     * Starts the relation listener manager and subscribes to this home's MQTT topic before
     * loading, so pushes can arrive while the batch request is in flight. The lon, datafromMask
     * and lat values go to loadHomeDetail with an empty device-group mask.
     */
    @Override
    public void getHomeDetail(long lon, String datafromMask, int lat, final ITuyaHomeResultCallback callback) {
        L.i(LOG_TAG,"getHomeDetail--HomeKitModel");

        TuyaReleationListenerManager.getInstance().onStart();

        //注册网络。
        ITuyaMqttPlugin service = PluginManager.service(ITuyaMqttPlugin.class);
        if (service != null) {
            // No completion callback is given, so a failed subscription does not affect the detail
            // load or reach the caller.
            service.getMqttServerInstance().subscribe(MQTT_TOPIC_PREFIX + homeId, null);
        }

        loadHomeDetail(lon, datafromMask, lat, "", callback);
    }

    /**
     * Uses 0, an empty mask and 0 as the defaults for lon, datafromMask and lat.
     */
    @Override
    public void getHomeDetail(ITuyaHomeResultCallback callback) {
        getHomeDetail(0L, "", 0, callback);
    }

    /**
     * Only homeId reaches the batch request; the other arguments are not used. callback must not
     * be null because both paths call it without a check.
     */
    @Override
    public void loadHomeDetail(long lon, String datafromMask, int lat, String deviceGroupMask, final ITuyaHomeResultCallback callback) {
        homeDetailRequest.refreshHomePage(homeId, new HomeBatchCallback<HomeBatchData>() {

            @Override
            public void onSuccess(HomeBatchData result) {
                // A null batch, or one without a home bean, is reported as an error with an empty
                // code and leaves every cache untouched.
                if (null == result || result.getHomeBean() == null) {
                    callback.onError("", "Invalid response,please try again.");
                    return;
                }
                IHomeCacheManager manager = TuyaHomeRelationCacheManager.getInstance();

                ILightingPlugin lightingPlugin = PluginManager.service(ILightingPlugin.class);
                if (lightingPlugin != null) {
                    L.d(LOG_TAG,"getHomeDetail");
                    // Area beans from the batch go into the lighting plugin's area cache only when
                    // that plugin is installed.
                    lightingPlugin.getAreaCacheInstance().put(result.getAreaBeans());
                }
                //初始化Mesh列表
                syncMeshes(result);
                // Looked up by the home id in the response rather than this.homeId, and read from
                // the cache, so the callback gets whatever the cache holds, which may be null.
                final HomeBean homeBean = manager.getHomeBean(result.getHomeBean().getHomeId());
                callback.onSuccess(homeBean);
            }

            @Override
            public void onError(String errCode, String errMsg) {
                callback.onError(errCode, errMsg);
            }
        });
    }



    private void onBatchLoaded(HomeBatchData result) {

    }

    @Deprecated
    private void onLegacyBatchLoaded(HomeBatchData result) {

    }















    /**
     * Turns the Boolean result of the device sync into IResultCallback calls. The Boolean itself
     * is ignored, so any successful response counts as success.
     */
    private void syncHomeNetwork(final IResultCallback callback) {
        homeNetworkRequest.syncHomeDevices(homeId, new HomeBatchCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(String errCode, String errMsg) {
                if (callback != null) {
                    callback.onError(errCode, errMsg);
                }
            }
        });
    }


    /**
     * Returns early when the home is not cached. When the blue mesh plugin is present, it pushes
     * the sig mesh list and then the regular mesh list from the response into their managers. For
     * each kind, it reads back the manager's full list, stores it on the home bean and links every
     * mesh id to the home. A null list in the response leaves that kind of mesh untouched.
     */
    private void syncMeshes(HomeBatchData result) {
        IHomeCacheManager manager = TuyaHomeRelationCacheManager.getInstance();
        HomeBean homeBean = manager.getHomeBean(result.getHomeBean().getHomeId());
        if (homeBean == null) {
            return;
        }
        ITuyaBlueMeshPlugin blueMeshPlugin = PluginManager.service(ITuyaBlueMeshPlugin.class);
        ITuyaGroupPlugin groupPlugin = PluginManager.service(ITuyaGroupPlugin.class);
        if (blueMeshPlugin != null) {

            if (result.getSigMeshBeans() != null) {
                ISigMeshManager sigMeshManager = blueMeshPlugin.getSigMeshInstance();
                sigMeshManager.updateSigMesh(result.getSigMeshBeans());
                // The list read back from the manager, not the response list, is stored on the
                // bean, so it reflects what the manager holds after updateSigMesh.
                List<SigMeshBean> sigMeshBeanList = sigMeshManager.getSigMeshList();
                homeBean.setSigMeshList(sigMeshBeanList);
                for (SigMeshBean sigMeshBean : sigMeshBeanList) {
                    manager.addMeshToHome(homeBean.getHomeId(), sigMeshBean.getMeshId());
                    // groupPlugin may be null if the group plugin is absent. Group links are
                    // then skipped.
                    if (groupPlugin != null) {
                        addGroupsToMesh(sigMeshBean, groupPlugin, manager);
                    }
                }
            }

            if (result.getMeshBeans() != null) {
                IBlueMeshManager blueMeshManager = blueMeshPlugin.getMeshInstance();
                blueMeshManager.updateBuleMesh(result.getMeshBeans());
                // As with sig meshes, the manager's own list after updateBuleMesh is stored on the
                // bean and used for linking.
                List<BlueMeshBean> snapshotBlueMeshList = blueMeshManager.getBlueMeshList();
                homeBean.setMeshList(snapshotBlueMeshList);
                for (BlueMeshBean meshBean : snapshotBlueMeshList) {
                    manager.addMeshToHome(homeBean.getHomeId(), meshBean.getMeshId());
                }
            }
        }
    }

    /**
     * Scans every cached group and links to this sig mesh those whose mesh id equals its id;
     * groups with a null mesh id are skipped. syncMeshes calls this once per sig mesh, so the work
     * grows as groups times meshes.
     */
    private void addGroupsToMesh(SigMeshBean sigMeshBean, ITuyaGroupPlugin groupPlugin, IHomeCacheManager manager) {
        for (GroupBean groupBean : groupPlugin.getGroupCacheInstance().getGroupList()) {
            if (groupBean.getMeshId() != null && groupBean.getMeshId().equals(sigMeshBean.getMeshId())) {
                manager.addGroupToMesh(sigMeshBean.getMeshId(), groupBean.getId());
            }
        }
    }



    /**
     * Reads the cache on each call; it returns null while this home has no cached bean.
     */
    public HomeBean getHomeBean() {
        return TuyaHomeRelationCacheManager.getInstance().getHomeBean(homeId);
    }


    /**
     * Delegates to groupModel with this homeId inserted first; the Long result is passed through
     * to resultCallback unchanged.
     */
    public void createGroup(String groupName, String groupIconUrl, List<String> devIdList, ITuyaResultCallback<Long> resultCallback) {
        groupModel.createNewGroup(homeId, groupName, groupIconUrl, devIdList, resultCallback);
    }

    /**
     * groupModel takes the name before homeId here, unlike createGroup, so keep this argument
     * order when editing.
     */
    public void createZigbeeEmptyGroup(String name, String displayOrder, int profileId, String deviceId, ITuyaResultCallback<CloudZigbeeGroupCreateBean> resultCallback) {
        groupModel.createZigbeeEmptyGroup(name, homeId, displayOrder, profileId, deviceId, resultCallback);
    }


    /**
     * Apply display order to device or group beans.
     * @param deviceSortResponseBeans Sort response beans.
     */
    public void applyDisplayOrder(List<DeviceSortResponseBean> deviceSortResponseBeans) {
        // Routes each response item by bizType. For GROUP items, bizId is parsed as a long and the
        // cached GroupRespBean gets the new order. For DEVICE items, bizId is used as is for the
        // DeviceRespBean. Items of other types, items whose plugin is absent and ids not in the
        // cache are skipped. A non-numeric group bizId makes Long.parseLong throw
        // NumberFormatException, and the list must not be null.
        ITuyaDevicePlugin devicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
        ITuyaGroupPlugin groupPlugin = PluginManager.service(ITuyaGroupPlugin.class);

        for (DeviceSortResponseBean deviceSortResponseBean : deviceSortResponseBeans) {
            if (groupPlugin != null && deviceSortResponseBean.getBizType() == RelationObjectType.GROUP.getType()) {
                GroupRespBean groupRespBean = groupPlugin.getGroupCacheInstance().getGroupRespBean(Long.parseLong(deviceSortResponseBean.getBizId()));
                if (groupRespBean != null) {
                    groupRespBean.setHomeDisplayOrder(deviceSortResponseBean.getHomeDisplayOrder());
                }
            } else if (devicePlugin != null &&  deviceSortResponseBean.getBizType() == RelationObjectType.DEVICE.getType()) {
                DeviceRespBean deviceRespBean = devicePlugin.getDevListCacheManager().getDevRespBean(deviceSortResponseBean.getBizId());
                if (deviceRespBean != null) {
                    deviceRespBean.setHomeDisplayOrder(deviceSortResponseBean.getHomeDisplayOrder());
                }
            }
        }
    }

    /**
     * Sorts a copy in ascending display order, so the caller's list keeps its order.
     * Collections.sort is stable, so rooms with equal orders keep their relative positions.
     */
    private List<RoomBean> sortRoomsByOrder(List<RoomBean> rooms) {
        List<RoomBean> sortedRooms = new ArrayList<>(rooms);
        Collections.sort(sortedRooms, new Comparator<RoomBean>() {
            @Override
            public int compare(RoomBean lhs, RoomBean rhs) {
                return lhs.getDisplayOrder() - rhs.getDisplayOrder();
            }
        });
        return sortedRooms;
    }

    /**
     * Forwards to groupModel with this homeId. The overload below passes cid through as one extra
     * value.
     */
    @Override
    public void getGroupDeviceList(long groupId, String bizType, ITuyaResultCallback<List<GroupDeviceBean>> resultCallback) {
        groupModel.getGroupDeviceList(homeId, groupId, bizType, resultCallback);
    }

    @Override
    public void getGroupDeviceList(long groupId, String bizType, String cid, ITuyaResultCallback<List<GroupDeviceBean>> resultCallback) {
        groupModel.getGroupDeviceList(homeId, groupId, bizType, cid, resultCallback);
    }
}
