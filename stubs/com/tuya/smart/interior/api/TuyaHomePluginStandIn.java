// Stand-in for the platform SDK's home plugin (ITuyaHomePlugin, home manager): projects of the cloud store, the home data, and the SDK's caches.
package com.tuya.smart.interior.api;

import com.tuya.sdk.home.HomeModel;
import com.tuya.sdk.home.RoomEventSender;
import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.home.cache.TuyaHomeCache;
import com.tuya.smart.home.sdk.TuyaHomeDataManagerStandIn;
import com.tuya.smart.home.sdk.api.IHomeCacheManager;
import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.home.sdk.api.ITuyaHomeDataManager;
import com.tuya.smart.home.sdk.api.ITuyaHomeManager;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.sdk.api.area.ITuyaLightingAreaCacheDisposeManager;

import java.util.ArrayList;
import java.util.List;

import standin.cloud.Cloud;
import standin.user.SignIn;

/**
 * The relation cache and the area cache are the SDK's own (handed in by the app's start:
 * TuyaHomeRelationCacheManager and AreaCacheManager of com.tuya.sdk.home); the loaded homes are TuyaHomeCache.
 * Listing answers the signed-in user's projects (rows whose ownerUid is the user, or that name none).
 */
public class TuyaHomePluginStandIn implements ITuyaHomePlugin, ITuyaHomeManager {
    private final IHomeCacheManager relation;
    private final ITuyaLightingAreaCacheDisposeManager areas;
    private final TuyaHomeDataManagerStandIn store = TuyaHomeDataManagerStandIn.get();

    public TuyaHomePluginStandIn(IHomeCacheManager relation, ITuyaLightingAreaCacheDisposeManager areas) {
        this.relation = relation;
        this.areas = areas;
    }

    @Override
    public ITuyaHomeDataManager getDataInstance() {
        return store;
    }

    @Override
    public ITuyaHomeManager getHomeManagerInstance() {
        return this;
    }

    @Override
    public ITuyaHome newHomeInstance(long homeId) {
        return new HomeModel(homeId);
    }

    @Override
    public TuyaHomeCache getHomeCache() {
        return TuyaHomeCache.getInstance();
    }

    @Override
    public IHomeCacheManager getRelationInstance() {
        return relation;
    }

    @Override
    public ITuyaLightingAreaCacheDisposeManager getAreaCacheDisposeManager() {
        return areas;
    }

    @Override
    public void queryHomeList(final ITuyaGetHomeListCallback callback) {
        final String uid = SignIn.isSignedIn() ? SignIn.current().getUid() : null;
        final List<HomeBean> homes = new ArrayList<>();
        if (uid != null) {
            for (Object o : Cloud.get().table("projects")) {
                JSONObject row = (JSONObject) o;
                String owner = row.getString("ownerUid");
                if (owner == null || owner.equals(uid)) {
                    homes.add(store.getHomeBean(row.getLongValue("homeId")));
                }
            }
        }
        store.answer(new Runnable() {
            @Override
            public void run() {
                if (uid == null) {
                    callback.onError("USER_SESSION_LOSS", "not signed in");
                } else {
                    callback.onSuccess(homes);
                }
            }
        });
    }

    @Override
    public void createHome(String name, String longitude, String countryCode, String latitude, int source,
                           ITuyaHomeResultCallback callback) {
        JSONObject fields = new JSONObject();
        fields.put("lon", number(longitude));
        fields.put("lat", number(latitude));
        create(0, name, fields, callback);
    }

    /** The lighting SDK hands this app's region, manager, contact and address in these four places. */
    @Override
    public void createHome(int projectType, String name, String countryCode, String latitude, String longitude,
                           int source, String roomName, ITuyaHomeResultCallback callback) {
        JSONObject fields = new JSONObject();
        fields.put("regionLocationId", countryCode);
        fields.put("leaderName", latitude);
        fields.put("leaderMobile", longitude);
        fields.put("detail", roomName);
        create(projectType, name, fields, callback);
    }

    /**
     * A new project row with these fields, owned by the signed-in user, and its unassigned area (roomSource 2, as
     * the seeded projects have); the home listeners hear of it.
     */
    private void create(int projectType, String name, JSONObject fields, final ITuyaHomeResultCallback callback) {
        final String error;
        HomeBean created = null;
        if (!SignIn.isSignedIn()) {
            error = "not signed in";
        } else if (name == null || name.trim().isEmpty()) {
            error = "missing project name";
        } else {
            error = null;
            long homeId = Cloud.get().nextId();
            JSONObject row = new JSONObject();
            row.put("homeId", homeId);
            row.put("gid", homeId);
            row.put("name", name);
            row.put("projectType", projectType);
            row.putAll(fields);
            row.put("role", 2);
            row.put("admin", true);
            row.put("ownerUid", SignIn.current().getUid());
            Cloud.get().table("projects").add(row);
            JSONObject area = new JSONObject();
            area.put("areaId", Cloud.get().nextId());
            area.put("gid", homeId);
            area.put("parentAreaId", 0);
            area.put("name", "Not Assigned");
            area.put("roomLevel", 1);
            area.put("roomSource", 2);
            area.put("type", 3);
            area.put("readOnly", true);
            Cloud.get().table("areas").add(area);
            // ids start again with each load of the seed: a home loaded under this id before is not this one
            TuyaHomeCache.getInstance().removeHome(homeId);
            created = store.getHomeBean(homeId);
        }
        final HomeBean home = created;
        store.answer(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    callback.onError("PARAM_ILLEGAL", error);
                } else {
                    RoomEventSender.postAdded(home.getHomeId());
                    callback.onSuccess(home);
                }
            }
        });
    }

    private static double number(String value) {
        try {
            return value == null || value.isEmpty() ? 0 : Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
