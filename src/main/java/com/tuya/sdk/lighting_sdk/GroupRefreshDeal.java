/*
 * Walks the filter groups one at a time and, for each one that names a target group, fetches that
 * group from the cloud by id. The next fetch starts only from the callback. Once the copy is used
 * up, the parent's process always gets the original list, whatever the individual fetches
 * returned. Errors are only collected in errorMsgs.
 */
package com.tuya.sdk.lighting_sdk;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.interior.api.ITuyaGroupPlugin;
import com.tuya.smart.lighting.sdk.bean.FilterGroup;
import com.tuya.smart.lighting.sdk.impl.DefaultDeviceTransferListener;
import com.tuya.smart.lighting.sdk.util.LightingLoggerHelper;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Reloads each edited group from the cloud after its devices changed, puts the fresh bean into the
 * group cache and on the filter group, then hands the groups to the parent. A failed reload keeps
 * the old bean.
 */
public class GroupRefreshDeal extends GroupTransferTask {

    public GroupRefreshDeal(long groupId, long areaId, List devIds, DefaultDeviceTransferListener transferListener) {
        super(groupId, areaId, devIds, transferListener);
    }

    @Override
    public int process(Object data) {
        return refreshGroups((List<FilterGroup>) data);
    }

    @Override
    public void doExecute() {
    }

    public int refreshGroups(List<FilterGroup> filterGroups) {
        LightingLoggerHelper.input(logParams, filterGroups);
        this.filterGroups = filterGroups;
        // Unlike the other steps, this empty path logs no event before handing the list on.
        if (filterGroups == null || filterGroups.size() <= 0) {
            getParent().process(filterGroups);
            return RESULT_DELEGATE;
        }
        refreshNextGroup(new ArrayList<>(filterGroups));
        return RESULT_OK;
    }

    private void refreshNextGroup(final ArrayList<FilterGroup> groups) {
        if (groups.size() <= 0) {
            logEvent(LOG_EVENT_EMPTY_GROUPS);
            getParent().process(this.filterGroups);
            return;
        }
        // The head is removed before the request, so the callbacks only need to recurse and a
        // skipped group needs no cleanup.
        final FilterGroup group = groups.remove(0);
        if (group == null || group.getCanBeAddedGroup() == null) {
            refreshNextGroup(groups);
            return;
        }
        final long gid = group.getCanBeAddedGroup().getId();
        groupModel.getGroupInfo(gid, 0, new ITuyaResultCallback<GroupBean>() {
            @Override
            public void onSuccess(GroupBean result) {
                // A null result changes nothing: the old bean stays on the group and the cache is
                // not touched.
                if (result != null) {
                    group.setCanBeAddedGroup(result);
                    ITuyaGroupPlugin plugin = PluginManager.service(ITuyaGroupPlugin.class);
                    // The cache update needs the group plugin and its cache; without them only the
                    // filter group gets the new bean.
                    if (plugin != null && plugin.getGroupCacheInstance() != null) {
                        plugin.getGroupCacheInstance().addGroup(result);
                    }
                }
                refreshNextGroup(groups);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                errorMsgs.add("gid:" + gid + "  errorMsg:" + errorMessage);
                refreshNextGroup(groups);
            }
        });
    }
}
