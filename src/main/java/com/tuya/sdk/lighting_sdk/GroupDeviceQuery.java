/*
 * Collects the master device of each type-1 group across a list of areas and queries, in the
 * background, the master devices that are not yet in the local device cache. startQuery gathers
 * the groups, turns them into master device ids, drops the ids that are already cached and submits
 * QueryTask to the shared executor. QueryTask reads pendingDevIds when it runs, and its callbacks
 * clear the querying flag once every query has answered. The querying flag makes a second
 * startQuery return at once while a run is still in flight.
 */
package com.tuya.sdk.lighting_sdk;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.common.task.TuyaExecutor;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.device.ITuyaDevListCacheManager;
import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.sdk.api.ITuyaDeviceListManager;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class GroupDeviceQuery {

    public static final String TAG = "TuyaLightingDeviceQuery";
    /**
     * Set in startQuery. It is cleared either here when nothing is left to query or by
     * QueryTask.checkFinished once all answers are in.
     */
    public volatile boolean querying = false;
    public ITuyaDeviceListManager deviceListManager;
    public final ITuyaDevListCacheManager devListCacheManager;
    public CopyOnWriteArrayList<String> pendingDevIds = new CopyOnWriteArrayList<>();
    /**
     * A single QueryTask is reused for every run, and run resets its counters at the start.
     */
    public Runnable queryTask = new QueryTask(this);

    public static volatile GroupDeviceQuery instance;

    /**
     * Double-checked locking on a volatile field, so only one instance is built even when several
     * threads call this at the same time.
     */
    public static GroupDeviceQuery getInstance() {
        if (instance == null) {
            synchronized (GroupDeviceQuery.class) {
                if (instance == null) {
                    instance = new GroupDeviceQuery();
                }
            }
        }
        return instance;
    }

    /**
     * Requires the ITuyaDevicePlugin service to be registered, and both managers are fetched once
     * here.
     */
    public GroupDeviceQuery() {
        ITuyaDevicePlugin devicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
        devListCacheManager = devicePlugin.getDevListCacheManager();
        deviceListManager = devicePlugin.getTuyaSmartDeviceInstance();
    }

    /**
     * synchronized plus the querying check means that at most one run starts at a time. Calls made
     * while querying are dropped, not queued.
     */
    public synchronized void startQuery(List<AreaBean> areas) {

        if (isQuerying()) {
            return;
        }

        querying = true;
        Set<GroupBean> groups = collectMasterGroups(areas);
        // The field is replaced with a new list before the task is submitted, so QueryTask sees
        // the ids of this run.
        pendingDevIds = toDevIds(groups);
        queryPendingDevices(pendingDevIds);
    }

    /**
     * The HashSet removes only groups that are equal to each other. Two different groups that
     * share a master device id still produce that id twice.
     */
    private CopyOnWriteArrayList<String> toDevIds(Set<GroupBean> groups) {
        CopyOnWriteArrayList<String> devIds = new CopyOnWriteArrayList<>();
        for (GroupBean group : groups) {
            devIds.add(group.getMasterDevId());
        }
        return devIds;
    }

    private void queryPendingDevices(CopyOnWriteArrayList<String> pendingDevIds) {

        // devices already in the local cache need no query
        for (String devId : pendingDevIds) {

            // Removing while iterating is allowed because a CopyOnWriteArrayList iterator walks a
            // snapshot taken when the loop began.
            if (devListCacheManager.getDev(devId) != null) {
                pendingDevIds.remove(devId);
            }
        }

        L.d(TAG, "sub dev size:" + pendingDevIds.size());
        // When every id was cached, no task is submitted, so the flag has to be cleared here or
        // startQuery would refuse every later call.
        if (pendingDevIds.size() == 0) {
            querying = false;
        } else {
            TuyaExecutor.getInstance().excutorDiscardPolicy(queryTask);
        }
    }

    /**
     * Clearing instance makes the next getInstance build a fresh query with new managers and a new
     * QueryTask.
     */
    public void reset() {

        pendingDevIds = null;
        querying = false;
        queryTask = null;
        instance = null;
    }

    private boolean isQuerying() {
        return querying;
    }

    private Set<GroupBean> collectMasterGroups(List<AreaBean> areas) {

        Set<GroupBean> masterGroups = new HashSet<>();

        for (AreaBean areaBean : areas) {

            // Areas with a null or empty group list are skipped. The areas list itself must not be
            // null.
            if (areaBean.getAreaGoups() == null || areaBean.getAreaGoups().size() <= 0) {
                continue;
            }
            for (GroupBean group : areaBean.getAreaGoups()) {

                // Only groups whose type is 1 are treated as master groups.
                if (group.getType() == 1) {
                    masterGroups.add(group);
                }
            }
        }

        return masterGroups;
    }

}
