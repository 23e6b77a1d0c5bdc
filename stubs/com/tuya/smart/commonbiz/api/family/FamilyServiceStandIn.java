// Stand-in for the platform's family service implementation: the current project is kept in the app's preferences
// (first stored project by default); names come from and go to the cloud stand-in's project rows. When projects are
// added or removed and the stored one is gone, the project that is then current is set and announced.
package com.tuya.smart.commonbiz.api.family;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.home.MainThreadEventListener;
import com.tuya.smart.sdk.TuyaBaseSdk;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.cloud.Cloud;
import unnamed.RoomEvent;

public class FamilyServiceStandIn extends AbsFamilyService implements MainThreadEventListener {
    private static final String PREFS = "family_service";
    private static final String KEY_CURRENT = "current_home_id";

    private final SharedPreferences prefs;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<OnFamilyChangeExObserver> observers = new CopyOnWriteArrayList<>();
    private final List<OnCurrentFamilyGetter> getters = new CopyOnWriteArrayList<>();

    public FamilyServiceStandIn(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        TuyaBaseSdk.getEventBus().register(this);
    }

    /** A project added (0) or removed (1): when the stored current project is not the one now current, it is set. */
    @Override
    public void onEventMainThread(RoomEvent event) {
        long current = getCurrentHomeId();
        if ((event.getType() == 0 || event.getType() == 1) && current != prefs.getLong(KEY_CURRENT, 0L)) {
            setCurrentFamily(current, null);
        }
    }

    private JSONObject project(long homeId) {
        return Cloud.get().find("projects", "homeId", homeId);
    }

    @Override
    public long getCurrentHomeId() {
        long id = prefs.getLong(KEY_CURRENT, 0L);
        if (id != 0L && project(id) != null) {
            return id;
        }
        JSONArray projects = Cloud.get().table("projects");
        return projects.isEmpty() ? 0L : projects.getJSONObject(0).getLongValue("homeId");
    }

    @Override
    public String getCurrentHomeName() {
        JSONObject row = project(getCurrentHomeId());
        return row == null ? "" : row.getString("name");
    }

    @Override
    public void setCurrentFamily(long homeId, String name) {
        prefs.edit().putLong(KEY_CURRENT, homeId).apply();
        String current = name != null ? name : getCurrentHomeName();
        for (OnFamilyChangeExObserver o : observers) {
            o.a(homeId, current);
        }
    }

    @Override
    public void updateHomeName(long homeId, String name) {
        JSONObject row = project(homeId);
        if (row == null) {
            return;
        }
        row.put("name", name);
        for (OnFamilyChangeExObserver o : observers) {
            o.a();
        }
    }

    @Override
    public void registerFamilyChangeObserver(OnFamilyChangeExObserver observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    @Override
    public void unregisterFamilyChangeObserver(OnFamilyChangeExObserver observer) {
        observers.remove(observer);
    }

    @Override
    public void requestCurrentFamily(final OnCurrentFamilyGetter getter) {
        if (getter == null) {
            return;
        }
        if (!getters.contains(getter)) {
            getters.add(getter);
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (getters.contains(getter)) {
                    getter.onCurrentFamilyInfoGet(getCurrentHomeId(), getCurrentHomeName());
                }
            }
        });
    }

    @Override
    public void cancelCurrentFamilyRequest(OnCurrentFamilyGetter getter) {
        getters.remove(getter);
    }

    @Override
    public void onDestroy() {
        observers.clear();
        getters.clear();
        TuyaBaseSdk.getEventBus().unregister(this);
    }
}
