/*
 * Transfer step whose doExecute does nothing. process() takes a list of FilterGroup results and
 * logs them. It then hands them to the transfer listener twice, once directly and once wrapped in
 * a TransferResultSummary. Finally it tells GroupManagerImpl that each affected group's info
 * changed.
 */
package com.tuya.sdk.lighting_sdk;

import com.tuya.smart.lighting.sdk.bean.FilterGroup;
import com.tuya.smart.lighting.sdk.bean.TransferResultSummary;
import com.tuya.smart.lighting.sdk.impl.DefaultDeviceTransferListener;
import com.tuya.smart.lighting.sdk.util.LightingLoggerHelper;

import java.util.List;

public class FilterGroupTransferTask extends GroupTransferTask {

    public FilterGroupTransferTask(long groupId, long areaId, List devIds, DefaultDeviceTransferListener transferListener) {
        super(groupId, areaId, devIds, transferListener);
    }

    private void notifyGroupInfoChanged(List<FilterGroup> filterGroups) {
        if (filterGroups == null || filterGroups.size() <= 0) {
            return;
        }
        // Fires a change notice per can-be-added group id; the loop stops at the first entry that
        // is null or has no such group, so later entries get no notice.
        for (FilterGroup filterGroup : filterGroups) {
            if (filterGroup == null || filterGroup.getCanBeAddedGroup() == null) {
                return;
            }
            GroupManagerImpl.getInstance().fireGroupInfoChanged(filterGroup.getCanBeAddedGroup().getId());
        }
    }

    /**
     * Always returns 0; group notices are sent even when no transfer listener is set.
     */
    public int dispatchGroups(List<FilterGroup> data) {
        LightingLoggerHelper.input(logParams, data);
        //执行回调
        if (transferListener != null) {
            transferListener.onResult(data);
            TransferResultSummary summary = new TransferResultSummary();
            summary.setFilterGroups(data);
            transferListener.handleResult(summary);
        }
        notifyGroupInfoChanged(data);
        return 0;
    }

    @Override
    public int process(Object data) {
        // data must be a List or the cast throws; element types are checked only when the loop
        // reads each entry.
        return dispatchGroups((List<FilterGroup>) data);
    }

    @Override
    public void doExecute() {

    }
}
