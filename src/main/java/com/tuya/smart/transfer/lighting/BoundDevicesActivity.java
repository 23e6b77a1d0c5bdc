/*
 * Shows the devices cached as bound in a non-editable list widget and lets the user remove them
 * one at a time. A confirmed delete first removes the device from its area group locally. If the
 * SDK reports no groups or no success map, the activity instead asks the server to put the device
 * into the area from getUnSubAreaBean, then polls the returned task once per second until success
 * or expiry. Each removed device leaves devices and its id goes into deviceIds. deviceIds is
 * returned under "devicelist" when the activity finishes from the back key, the back icon, or the
 * list becoming empty.
 */
package com.tuya.smart.transfer.lighting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK;
import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.lighting.sdk.bean.ComplexDeviceBean;
import com.tuya.smart.lighting.sdk.bean.DeviceTaskResultBean;
import com.tuya.smart.lighting.sdk.bean.FilterGroup;
import com.tuya.smart.lighting.sdk.bean.RelationUpdateBean;
import com.tuya.smart.lighting.sdk.bean.TransferResultSummary;
import com.tuya.smart.lighting.sdk.impl.DefaultDeviceTransferListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.transfer.lighting.api.IClientListDeleteWidget;
import com.tuya.smart.transfer.lighting.api.OnDeleteModeDevListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import unnamed.AppR;
import unnamed.BaseActivity;
import unnamed.LightingDataCache;
import unnamed.DeleteWidgetFactory;
import unnamed.LightingProjectManager;
import unnamed.LoadingUtils;
import unnamed.ToastUtils;

public class BoundDevicesActivity extends BaseActivity {

    /**
     * Read once in initData and used for every area instance created in this class.
     */
    private long familyId;

    /**
     * Cached bound devices; entries are removed in place as deletions succeed, and the title count
     * follows its size.
     */
    private List<DeviceBean> devices;
    // 删除的设备的 devId
    private ArrayList<String> deviceIds;
    /**
     * Created in initView; onDestroy calls destroy on it, so creation must have happened by then.
     */
    private IClientListDeleteWidget clientListWidget;

    private TextView titleView;
    private ImageView backView;

    @Override
    public void onBackPressed() {
        // The back key returns the removed ids as a result rather than finishing without one.
        finishWithResult();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run before initView because the widget and title are filled from devices,
        // and initView before initListeners because the listeners go on views it finds.
        initData();
        initView();
        initListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        clientListWidget.destroy();
    }

    @Override
    public String getPageName() {
        return BoundDevicesActivity.class.getSimpleName();
    }

    private void initData() {
        // Copies the current power state from the home SDK's device cache onto each bound device;
        // a device the cache doesn't return keeps its existing value.
        familyId = LightingProjectManager.getInstance().b();
        devices = LightingDataCache.getBoundDevices();

        // Starts empty on each creation, so the result lists only the ids removed during this
        // activity instance.
        deviceIds = new ArrayList<>();
        for (DeviceBean devBean : devices) {
            DeviceBean bean = TuyaHomeSdk.getDataInstance().getDeviceBean(devBean.devId);
            if (bean != null) {
                devBean.setPower(bean.getPower());
            }
        }
    }

    private void initView() {
        setContentView(AppR.layout.activity_bound_devices);

        FrameLayout rlContainer = (FrameLayout) findViewById(AppR.id.rl_content);
        titleView = (TextView) findViewById(AppR.id.tv_title);
        backView = (ImageView) findViewById(AppR.id.iv_back);

        // The widget is set up for per-item delete only, with no editing, labels, select-all,
        // search or bottom bar; deleteDevices is given the whole current list here and again after
        // each removal.
        clientListWidget = DeleteWidgetFactory.createDeleteWidget(this);
        clientListWidget.setEditable(false);
        clientListWidget.hideLabels();
        clientListWidget.hideSelectAll();
        clientListWidget.enableDeleteMode();
        clientListWidget.hideSearchBar();
        clientListWidget.enableDeleteMode();
        clientListWidget.hideBottomBar();
        clientListWidget.deleteDevices(devices);
        rlContainer.addView(clientListWidget.getView(this));

        updateTitle();
    }

    private void initListeners() {
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                finishWithResult();
            }
        });
        clientListWidget.setOnDeleteModeDevListener(new OnDeleteModeDevListener() {
            @Override
            public void onDeleteDevice(DeviceBean device) {
                // Each delete tap asks for confirmation; only confirm starts removeDevice, and
                // cancel does nothing.
                FamilyDialogUtils.showConfirmAndCancelDialog((Context) BoundDevicesActivity.this, "",
                        getString(AppR.string.lighting_connected_devices_delete_tip),
                        new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        removeDevice(device);
                    }

                    @Override
                    public void onCancelClick() {
                    }
                });
            }
        });
    }

    private void removeDevice(DeviceBean device) {
        // The loading view stays visible until an error, an unmatched result or onDeviceRemoved
        // ends the flow; the addDeviceToArea fallback keeps it showing while it runs.
        LoadingUtils.showLoading(this);

        AreaBean areaBean = TuyaLightingKitSDK.getInstance().getLightingAreaManager().getUnSubAreaBean();
        // 未添加分组区域：默认传 0
        final long areaId = areaBean == null ? 0L : areaBean.getAreaId();
        // The SDK call takes a list, so the single device id is wrapped in one.
        ArrayList<String> devIds = new ArrayList<>();
        devIds.add(device.getDevId());
        TuyaLightingKitSDK.getInstance().newAreaInstance(familyId, areaId)
                .removeDeviceFromAreaGroupByLocal(devIds, new DefaultDeviceTransferListener() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                LoadingUtils.hideLoading();
                ToastUtils.showErrorToast(BoundDevicesActivity.this, errorCode);
            }

            @Override
            public void handleResult(TransferResultSummary summary) {
            }

            @Override
            public void onResult(List<FilterGroup> filterGroups) {
                // Only the first filter group is inspected; a null or empty group list falls back
                // to putting the device into the area.
                if (filterGroups != null && filterGroups.size() > 0) {
                    FilterGroup filterGroup = filterGroups.get(0);
                    Map<Long, List<ComplexDeviceBean>> successDevices =
                            filterGroup.getRemoveSuccessDeviceBeans();
                    // A missing success map takes the same area fallback as an empty group list.
                    if (successDevices == null
                            || successDevices.entrySet() == null
                            || successDevices.entrySet().iterator() == null) {
                        // The area name is empty when there is no area bean, which matches the
                        // areaId of 0.
                        String unSubGroupName = areaBean != null ? areaBean.getName() : "";
                        addDeviceToArea(areaId, unSubGroupName, device);
                        return;
                    }
                    Iterator<Map.Entry<Long, List<ComplexDeviceBean>>> iterator = successDevices.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<Long, List<ComplexDeviceBean>> entry = iterator.next();
                        List<ComplexDeviceBean> deviceBeans = entry.getValue();
                        // Only the first device of each success list is compared. A null or empty
                        // list is skipped.
                        if (deviceBeans == null || deviceBeans.isEmpty() || !TextUtils.equals(deviceBeans.get(0).getDevId(), device.getDevId())) {
                            continue;
                        }
                        onDeviceRemoved(device);
                        return;
                    }
                    // Reached when no entry's first device matches, including when the map is
                    // empty; the delete is then reported as failed.
                    LoadingUtils.hideLoading();
                    ToastUtils.showErrorToast(BoundDevicesActivity.this,
                            AppR.string.cl_transfer_devices_error);
                } else {
                    String unSubGroupName = areaBean != null ? areaBean.getName() : "";
                    addDeviceToArea(areaId, unSubGroupName, device);
                }
            }
        });
    }

    /**
     * 删除设备之后，将设备添加到未分组
     */
    private void addDeviceToArea(long areaId, final String areaName, final DeviceBean device) {
        ArrayList<String> devIds = new ArrayList<>();
        devIds.add(device.getDevId());
        // The server answer is read as a RelationUpdateBean, whose task id and expiry drive the
        // polling that decides success.
        TuyaLightingKitSDK.getInstance().newAreaInstance(familyId, areaId)
                .requestPutDeviceInArea(familyId, devIds, new ITuyaResultCallback() {
            @Override
            public void onSuccess(Object result) {
                handleRelationUpdate((RelationUpdateBean) result);
            }

            public void handleRelationUpdate(RelationUpdateBean bean) {
                final String taskId = bean.getTaskId();
                // Expiry becomes an absolute time; for example, 30 seconds at now = 1,000,000 ms
                // gives 1,030,000 ms.
                final long expireTime = System.currentTimeMillis() + bean.getExpiredSeconds() * 1000L;
                waitForTaskResult(device, expireTime, taskId, areaId, areaName);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // On failure the server message is shown and loading is hidden, with no retry.
                ToastUtils.showToast(BoundDevicesActivity.this, errorMessage);
                LoadingUtils.hideLoading();
            }
        });
    }

    /**
     * 每秒轮询一次 taskId 的执行结果，直到成功或过期
     * @param device 移动的设备
     * @param expireTime taskId 的过期时间
     * @param taskId 返回的唯一标识
     * @param areaId 分组 id
     * @param areaName 分组名称
     */
    private void waitForTaskResult(final DeviceBean device, final long expireTime,
                                   final String taskId, final long areaId, String areaName) {
        ThreadFactory factory = new ThreadFactory() {
            @Override
            public Thread newThread(final Runnable r) {
                return new Thread(r);
            }
        };
        // One-thread scheduler that runs the poll at a fixed one-second rate, starting
        // immediately; results switch to the UI thread with runOnUiThread before touching views.
        final ScheduledExecutorService executor =
                new ScheduledThreadPoolExecutor(1, factory);
        executor.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                // Once expired, the executor is shut down, but this tick still sends its query; if
                // that answer has no success, isShutdown is then true and the failure toast is
                // shown.
                if (expireTime <= System.currentTimeMillis()) {
                    executor.shutdownNow();
                }
                TuyaLightingKitSDK.getInstance().newAreaInstance(familyId, areaId)
                        .getAddGroupResult(taskId, new ITuyaResultCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        handleTaskResult((DeviceTaskResultBean) result);
                    }

                    public void handleTaskResult(DeviceTaskResultBean bean) {
                        final List<DeviceTaskResultBean.TaskResultBean> success = bean.getSuccess();
                        List<String> devIds = new ArrayList<>();
                        if (success != null) {
                            for (DeviceTaskResultBean.TaskResultBean resultBean : success) {
                                devIds.add(resultBean.getDevId());
                            }
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Any non-empty success list counts as done and stops polling; an
                                // empty one before expiry is ignored and the next tick asks again.
                                if (success != null && !success.isEmpty()) {
                                    executor.shutdownNow();
                                    onDeviceRemoved(device);
                                } else if (executor.isShutdown()) {
                                    LoadingUtils.hideLoading();
                                    ToastUtils.showErrorToast(BoundDevicesActivity.this,
                                            AppR.string.cl_transfer_devices_error);
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        // A query error shows the message and hides the loading view on the UI
                        // thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showToast(BoundDevicesActivity.this, errorMessage);
                                LoadingUtils.hideLoading();
                            }
                        });

                    }
                });
            }
        }, 0, 1, TimeUnit.SECONDS);
    }

    private void onDeviceRemoved(DeviceBean device) {
        // Removes the first entry with the same devId, records the id, refreshes the widget and
        // title, and finishes with the result once no devices remain.
        LoadingUtils.hideLoading();
        ToastUtils.showToast(this, AppR.string.lighting_connected_devices_remove_success);
        for (Iterator<DeviceBean> iterator = devices.iterator(); iterator.hasNext();) {
            if (iterator.next().getDevId().equals(device.devId)) {
                iterator.remove();
                break;
            }
        }
        // 记录 id
        deviceIds.add(device.devId);
        clientListWidget.deleteDevices(devices);
        updateTitle();
        if (devices.size() == 0) {
            finishWithResult();
        }
    }

    private void updateTitle() {
        // The remaining count fills the string resource's placeholder; for example, 3 devices left
        // puts 3 into the title.
        String title = String.format(getString(AppR.string.lighting_connected_set_device_count), devices.size());
        titleView.setText(title);
    }

    private void finishWithResult() {
        Intent intent = new Intent();
        // The removed ids go back under "devicelist" with RESULT_OK; if nothing was removed, the
        // list is empty.
        intent.putStringArrayListExtra("devicelist", deviceIds);
        setResult(RESULT_OK, intent);
        finish();
    }

}
