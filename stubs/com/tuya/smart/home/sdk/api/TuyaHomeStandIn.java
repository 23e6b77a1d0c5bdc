// Stand-in for the platform SDK's ITuyaHome: one project of the cloud store's "projects" table.
package com.tuya.smart.home.sdk.api;

import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.home.cache.TuyaHomeCache;
import com.tuya.smart.home.sdk.TuyaHomeDataManagerStandIn;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;

import standin.cloud.Cloud;

/** Updates change the project row (address is its "detail") and the loaded copy; dismissal removes both. */
public class TuyaHomeStandIn implements ITuyaHome {
    private final long homeId;
    private final TuyaHomeDataManagerStandIn store = TuyaHomeDataManagerStandIn.get();

    public TuyaHomeStandIn(long homeId) {
        this.homeId = homeId;
    }

    @Override
    public HomeBean getHomeBean() {
        return store.getHomeBean(homeId);
    }

    @Override
    public void getHomeDetail(final ITuyaHomeResultCallback callback) {
        final HomeBean home = store.getHomeBean(homeId);
        store.answer(new Runnable() {
            @Override
            public void run() {
                if (home == null) {
                    callback.onError(TuyaHomeDataManagerStandIn.CODE_NOT_FOUND, "project " + homeId + " not found");
                } else {
                    callback.onSuccess(home);
                }
            }
        });
    }

    @Override
    public void updateHome(String name, String latitude, String address, String longitude, IResultCallback callback) {
        update(name, address, longitude, latitude, null, callback);
    }

    @Override
    public void updateHome(String name, String address, String longitude, String latitude, String geoName,
                           IResultCallback callback) {
        update(name, address, longitude, latitude, geoName, callback);
    }

    private void update(String name, String address, String longitude, String latitude, String geoName,
                        IResultCallback callback) {
        JSONObject row = Cloud.get().find("projects", "homeId", homeId);
        if (row == null) {
            store.error(callback, TuyaHomeDataManagerStandIn.CODE_NOT_FOUND, "project " + homeId + " not found");
            return;
        }
        if (name == null || name.isEmpty()) {
            store.error(callback, "PARAM_ILLEGAL", "missing project name");
            return;
        }
        row.put("name", name);
        row.put("detail", address);
        row.put("lon", number(longitude));
        row.put("lat", number(latitude));
        if (geoName != null) {
            row.put("geoName", geoName);
        }
        HomeBean loaded = TuyaHomeCache.getInstance().getHome(homeId);
        if (loaded != null) {
            loaded.setName(name);
            loaded.setDetail(address);
            loaded.setLon(number(longitude));
            loaded.setLat(number(latitude));
            if (geoName != null) {
                loaded.setGeoName(geoName);
            }
        }
        store.success(callback);
    }

    private static double number(String value) {
        try {
            return value == null || value.isEmpty() ? 0 : Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void dismissHome(String token, IResultCallback callback) {
        JSONObject row = Cloud.get().find("projects", "homeId", homeId);
        if (token == null || token.isEmpty()) {
            store.error(callback, "PARAM_ILLEGAL", "missing token");
        } else if (row == null) {
            store.error(callback, TuyaHomeDataManagerStandIn.CODE_NOT_FOUND, "project " + homeId + " not found");
        } else {
            Cloud.get().table("projects").remove(row);
            TuyaHomeCache.getInstance().removeHome(homeId);
            store.success(callback);
        }
    }
}
