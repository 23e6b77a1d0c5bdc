/*
 * Moves devices into an area of the current lighting project and reports the ids of the devices
 * that moved. transferDevices2 starts the SDK transfer, and the listener's handleResult hands the
 * summary to handleTransferSummary. That method rebuilds transferredDevIds from the filter groups'
 * new-area ids and then appends the devices that the cloud update reported as successful. The same
 * list object is reused and given to the callback every time, so a later transfer clears and
 * refills a list an earlier callback already received.
 */
package unnamed;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK;
import com.tuya.smart.lighting.sdk.bean.DeviceTaskResultBean;
import com.tuya.smart.lighting.sdk.bean.FilterGroup;
import com.tuya.smart.lighting.sdk.bean.TransferResultSummary;
import com.tuya.smart.lighting.sdk.impl.DefaultDeviceTransferListener;

import java.util.ArrayList;
import java.util.List;

public class DeviceTransferHelper {

    /**
     * Result list reused across calls; it is cleared only when a non-null summary arrives.
     */
    private final List<String> transferredDevIds = new ArrayList<>();

    public void transferDevices2(long areaId, List<String> devIds, ITuyaResultCallback<List<String>> callback) {

        TuyaLightingKitSDK.getInstance().newAreaInstance(LightingProjectManager.getInstance().b(), areaId)
                .transferDevices(devIds, new DefaultDeviceTransferListener() {

                    @Override
                    public void handleResult(TransferResultSummary resultSummary) {
                        handleTransferSummary(resultSummary, callback);
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {

                        if (null != callback) {
                            // The SDK passes message then code; the callback takes code first.
                            callback.onError(errorMessage, errorCode);
                        }
                    }

                    // Filter group results are ignored here; only the summary drives the callback.
                    @Override
                    public void onResult(List<FilterGroup> filterGroupList) {
                    }
                });
    }

    private void handleTransferSummary(TransferResultSummary resultSummary, ITuyaResultCallback<List<String>> callback) {

        // A null summary reports whatever the list still holds from an earlier call, which is an
        // empty list on first use.
        if (null == resultSummary) {
            if (null != callback) {
                callback.onSuccess(transferredDevIds);
            }
            return;
        }

        collectNewAreaDevIds(resultSummary.getFilterGroups());

        // For example, groups giving [a, b] and cloud successes [c] deliver [a, b, c]; an id
        // present in both sources appears twice.
        if (null != resultSummary.getUpdateDevicesByCloudResult() && null != resultSummary.getUpdateDevicesByCloudResult().getSuccess()) {
            List<DeviceTaskResultBean.TaskResultBean> successList = resultSummary.getUpdateDevicesByCloudResult().getSuccess();
            for (DeviceTaskResultBean.TaskResultBean task : successList) {
                transferredDevIds.add(task.getDevId());
            }
        }

        if (null != callback) {
            callback.onSuccess(transferredDevIds);
        }
    }

    private void collectNewAreaDevIds(List<FilterGroup> filterGroups) {
        transferredDevIds.clear();
        if (null != filterGroups && filterGroups.size() > 0) {
            for (FilterGroup filterGroup : filterGroups) {
                // Groups with no devices are skipped, even if they list new-area ids.
                if (null == filterGroup || null == filterGroup.getDevices() || filterGroup.getDevices().size() <= 0) {
                    continue;
                }

                List<String> newAreaDevIds = filterGroup.getTransfer2NewAreaDevIds();
                // If getTransfer2NewAreaDevIds returns null, addAll throws a NullPointerException.
                transferredDevIds.addAll(newAreaDevIds);
            }
        }
    }

}
