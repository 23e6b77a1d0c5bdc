/*
 * Binds one room id to network requests that rename or delete the room and attach, detach, list or
 * reorder its devices and groups, then mirrors each confirmed change into in-memory caches. Each
 * operation except the empty createRoom sends a request through RoomBusiness or
 * DeviceGroupBusiness with an anonymous listener. On failure the listener forwards the response's
 * error code and message. On success it first updates the room, relation, device or group caches
 * and only then reports success, so a callback that reads those caches sees the new state. A null
 * callback is skipped, and onDestroy tears down both business objects.
 */
package com.tuya.sdk.home;

import com.tuya.sdk.core.PluginManager;
import com.tuya.sdk.home.bean.RoomDeviceResponseBean;
import com.tuya.sdk.home.cache.TuyaHomeRelationCacheManager;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.bean.DeviceAndGroupInRoomBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.bean.UniversalBean;
import com.tuya.smart.home.sdk.callback.ITuyaRoomResultCallback;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.api.ITuyaGroupPlugin;
import com.tuya.smart.interior.api.ITuyaHomePlugin;
import com.tuya.smart.sdk.TuyaBaseSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.RelationObjectType;

public class RoomModel extends BaseModel implements RoomApi {
    /**
     * The only room this instance acts on; being final, every listener created later targets the
     * same id.
     */
    public final long roomId;
    /**
     * Sends room-level requests (rename and remove) and is released in onDestroy.
     */
    public final RoomBusiness roomBusiness;
    /**
     * Sends the requests that link, unlink, list and move devices and groups relative to this
     * room; released in onDestroy.
     */
    public final DeviceGroupBusiness deviceGroupBusiness;

    public RoomModel(long roomId) {
        super(TuyaBaseSdk.getApplication());
        this.roomId = roomId;
        this.roomBusiness = new RoomBusiness();
        this.deviceGroupBusiness = new DeviceGroupBusiness();
    }

    /**
     * Static accessor for the id; a null model throws NullPointerException.
     */
    public static long getRoomId(RoomModel model) {
        return model.roomId;
    }

    @Override
    public void onDestroy() {
        // Both business objects are torn down, so no request should be started on this model
        // afterwards.
        roomBusiness.onDestroy();
        deviceGroupBusiness.onDestroy();
    }

    @Override
    public void updateRoom(final String name, final IResultCallback resultCallback) {
        // Only the room named by roomId is renamed; the cached name changes only after the server
        // confirms.
        roomBusiness.updateRoomName(roomId, name, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                if (resultCallback != null) {
                    resultCallback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                // If RoomCache does not hold this room, the rename still reports success but no
                // cached bean is touched.
                RoomBean roomBean = RoomCache.getInstance().getRoom(roomId);
                if (null != roomBean) {
                    roomBean.setName(name);
                }

                if (resultCallback != null) {
                    resultCallback.onSuccess();
                }
            }
        });
    }

    @Override
    public void removeRoom2(final IResultCallback resultCallback) {
        // Removes the room on the server; the local relation cache is cleared only in onSuccess.
        roomBusiness.removeRoom(roomId, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                if (resultCallback != null) {
                    resultCallback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                // The cache entry is dropped before the callback so the callback no longer finds
                // the room.
                TuyaHomeRelationCacheManager.getInstance().removeRoom(roomId);
                if (resultCallback != null) {
                    resultCallback.onSuccess();
                }
            }
        });
    }

    @Override
    public void createRoom(String name, long parentId, ITuyaRoomResultCallback resultCallback) {

    }

    @Override
    public void addDevice(String devId, final IResultCallback resultCallback) {
        // Links one device to this room; the cache then moves the device out of whatever room it
        // was in before.
        deviceGroupBusiness.addRelation(devId, RelationObjectType.DEVICE, roomId, RelationObjectType.ROOM, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                if (resultCallback != null) {
                    resultCallback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                // If the home plugin is not registered, the step that detaches the device from its
                // previous room is skipped and only the add below runs.
                ITuyaHomePlugin ITuyaHomePlugin = PluginManager.service(ITuyaHomePlugin.class);
                if (null != ITuyaHomePlugin) {
                    // Example: device "d1" cached in room 5, this model for room 7; the lookup
                    // returns room 5, removeDevFromRoom(5, "d1") runs, then addDevToRoom(7, "d1").
                    RoomBean roomBean = ITuyaHomePlugin.getDataInstance().getDeviceRoomBean(devId);
                    if (null != roomBean) {
                        TuyaHomeRelationCacheManager.getInstance().removeDevFromRoom(roomBean.getRoomId(), devId);
                    }
                }

                TuyaHomeRelationCacheManager.getInstance().addDevToRoom(roomId, devId);
                if (resultCallback != null) {
                    resultCallback.onSuccess();
                }

            }
        });
    }

    @Override
    public void addDeviceList(List<String> devIds, final IResultCallback resultCallback) {
        // Links several devices in one request; unlike addDevice, no previous room is looked up
        // per device here.
        deviceGroupBusiness.addRelationList(devIds, RelationObjectType.DEVICE, roomId, RelationObjectType.ROOM, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                if (resultCallback != null) {
                    resultCallback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                // devIds is captured by reference, so changes the caller makes to that list before
                // the response arrives are what reach the cache.
                TuyaHomeRelationCacheManager.getInstance().addDevListToRoom(roomId, devIds);
                if (null != resultCallback) {
                    resultCallback.onSuccess();
                }
            }
        });
    }

    @Override
    public void removeDevice(String devId, final IResultCallback resultCallback) {
        // Unlinks one device from this room; only this room's cache entry is removed on success.
        deviceGroupBusiness.removeRelation(devId, RelationObjectType.DEVICE, roomId, RelationObjectType.ROOM, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                if (null != resultCallback) {
                    resultCallback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                TuyaHomeRelationCacheManager.getInstance().removeDevFromRoom(roomId, devId);
                if (null != resultCallback) {
                    resultCallback.onSuccess();
                }
            }
        });
    }

    @Override
    public void addGroup(final Long groupId, final IResultCallback resultCallback) {
        // Links one group to this room; groupId is a boxed Long and is used both in the request
        // and in the cache lookups below.
        deviceGroupBusiness.addRelation(groupId, RelationObjectType.GROUP, roomId, RelationObjectType.ROOM, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                if (null != resultCallback) {
                    resultCallback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                // The cache is changed only when the group is already held under some room;
                // otherwise success is reported with no cache update.
                RoomBean roomBeanByGroupId = TuyaHomeRelationCacheManager.getInstance().getRoomBeanByGroup(groupId);
                if (null != roomBeanByGroupId) {
                    // The GroupBean returned by removeGroup is the one re-added, e.g. group 42
                    // cached under room 5 is taken out and placed under this room's id.
                    GroupBean groupBean = TuyaHomeRelationCacheManager.getInstance().removeGroup(groupId);
                    TuyaHomeRelationCacheManager.getInstance().addGroupToRoom(roomId, groupBean);
                }
                if (null != resultCallback) {
                    resultCallback.onSuccess();
                }
            }
        });
    }


    @Override
    public void addGroupList(List<Long> groupIds, final IResultCallback resultCallback) {
        // Links several groups in one request.
        deviceGroupBusiness.addRelationList(groupIds, RelationObjectType.GROUP, roomId, RelationObjectType.ROOM, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                if (null != resultCallback) {
                    resultCallback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                // As with addDeviceList, groupIds is read when the response arrives.
                TuyaHomeRelationCacheManager.getInstance().addGroupListToRoom(roomId, groupIds);
                if (null != resultCallback) {
                    resultCallback.onSuccess();
                }
            }
        });
    }

    @Override
    public void loadRoomDevices(Object id, final IResultCallback resultCallback) {
        // Fetches the device and group relations of this room; id is passed through to the request
        // unchanged.
        deviceGroupBusiness.queryRelationList(id, roomId, RelationObjectType.ROOM, new Business.ResultListener<ArrayList<RoomDeviceResponseBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<RoomDeviceResponseBean> roomDeviceResponseBeans, String s) {
                if (null != resultCallback) {
                    resultCallback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<RoomDeviceResponseBean> roomDeviceResponseBeans, String s) {
                // Display orders are written into the device and group caches before success is
                // reported.
                applyDisplayOrder(roomDeviceResponseBeans);
                if (null != resultCallback) {
                    resultCallback.onSuccess();
                }
            }
        });
    }


    // Copies the server-side display order onto the cached groups and devices.
    public void applyDisplayOrder(ArrayList<RoomDeviceResponseBean> roomDevices) {
        // Either plugin may be unregistered; entries of that kind are then skipped rather than
        // failing the loop.
        ITuyaDevicePlugin iTuyaDevicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
        ITuyaGroupPlugin iTuyaGroupPlugin = PluginManager.service(ITuyaGroupPlugin.class);
        // Each entry is matched on its numeric type against the GROUP and DEVICE relation types;
        // entries of any other type are ignored.
        for (RoomDeviceResponseBean roomDevice : roomDevices) {
            if (null != iTuyaGroupPlugin && roomDevice.getType() == RelationObjectType.GROUP.getType()) {
                // Group ids arrive as strings and are parsed, e.g. "123" becomes 123L; a
                // non-numeric id throws NumberFormatException.
                GroupBean groupBean = iTuyaGroupPlugin.getGroupCacheInstance().getGroupBean(Long.parseLong(roomDevice.getId()));
                groupBean.setDisplayOrder(roomDevice.getDisplayOrder());
            } else if (null != iTuyaDevicePlugin && roomDevice.getType() == RelationObjectType.DEVICE.getType()) {
                // Device ids are used as strings directly to find the cached device bean.
                iTuyaDevicePlugin.getDevListCacheManager().getDevRespBean(roomDevice.getId())
                        .setDisplayOrder(roomDevice.getDisplayOrder());
            }
        }
    }

    @Override
    public void removeGroup(final Long groupId, final IResultCallback resultCallback) {
        // Unlinks one group from this room.
        deviceGroupBusiness.removeRelation(groupId, RelationObjectType.GROUP, roomId, RelationObjectType.ROOM, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                if (null != resultCallback) {
                    resultCallback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                // On success the group is removed through the relation cache's removeGroup, the
                // same call addGroup uses before re-adding it elsewhere.
                TuyaHomeRelationCacheManager.getInstance().removeGroup(groupId);
                if (null != resultCallback) {
                    resultCallback.onSuccess();
                }
            }
        });
    }

    @Override
    public void moveDevGroupListFromRoom(final List<DeviceAndGroupInRoomBean> deviceGroupList, IResultCallback resultCallback) {
        // Sends the whole device and group list for this room in one move request; the response
        // lists each moved item with its new display order.
        deviceGroupBusiness.moveRelationList(roomId, RelationObjectType.ROOM, deviceGroupList, true, new Business.ResultListener<ArrayList<UniversalBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<UniversalBean> universalBeans, String s) {
                if (null != resultCallback) {
                    resultCallback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<UniversalBean> universalBeans, String s) {
                // The room's cached membership is replaced with deviceGroupList first, then the
                // display orders from the response are copied onto the device and group caches.
                TuyaHomeRelationCacheManager.getInstance().replaceDevGroupToRoom(deviceGroupList, roomId);
                ITuyaDevicePlugin iTuyaDevicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
                ITuyaGroupPlugin iTuyaGroupPlugin = PluginManager.service(ITuyaGroupPlugin.class);
                for (UniversalBean universalBean : universalBeans) {
                    // Here the type codes are compared against the relation cache's HomeDataType
                    // values, not the RelationObjectType values used in applyDisplayOrder.
                    if (null != iTuyaDevicePlugin && universalBean.getType() == TuyaHomeRelationCacheManager.HomeDataType.DEVICE.getType()) {
                        iTuyaDevicePlugin.getDevListCacheManager().getDevRespBean(universalBean.getId())
                                .setDisplayOrder(universalBean.getDisplayOrder());
                    } else if (null != iTuyaGroupPlugin && universalBean.getType() == TuyaHomeRelationCacheManager.HomeDataType.GROUP.getType()) {
                        // Groups are looked up through getGroupRespBean with the id parsed from
                        // its string form, so a non-numeric id throws NumberFormatException.
                        iTuyaGroupPlugin.getGroupCacheInstance().getGroupRespBean(Long.parseLong(universalBean.getId()))
                                .setDisplayOrder(universalBean.getDisplayOrder());
                    }
                }

                // Success is reported only after the membership and every order in the response
                // have been written.
                if (null != resultCallback) {
                    resultCallback.onSuccess();
                }
            }
        });
    }
}
