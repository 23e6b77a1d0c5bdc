/*
 * Lists the devices handed over through LightingDataCache and lets the user assign them to areas,
 * keeping the devices already handled in selectedDevices. The hosted ConnectedDevicesFragment
 * shows only the devices not yet handled. It reports back through onSetAreaSuccess, onComplete and
 * onCancel, and each report shrinks the unselected list, updates the count bar and may close the
 * page. BoundDevicesActivity gets the handled devices through the cache and returns ids to put
 * back into the unhandled list. On completion, the remaining devices are either transferred by the
 * fragment when a target area is set, or put into no area.
 */
package com.tuya.smart.transfer.lighting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.AppR;
import unnamed.BaseActivity;
import unnamed.GroupCacheUtils;
import unnamed.LightingDataCache;
import unnamed.LightingProjectManager;
import unnamed.LoadingUtils;
import unnamed.ToastUtils;

/**
 * 设备归属区域页面
 */
public class ConnectedDevicesActivity extends BaseActivity implements ISetAreaSuccessDevices {
    /**
     * Built in initData, before the views exist, because initViews already calls
     * updateFragmentState on it.
     */
    private ConnectedDevicesFragment fragment;

    /**
     * Never null after initData: an empty cache gives an empty list.
     */
    private List<DeviceBean> allDevices;

    /**
     * Devices handled during this visit, always matched against allDevices by devId rather than by
     * instance.
     */
    private List<DeviceBean> selectedDevices;
    /**
     * -1 means no target area. Completion then puts the leftovers into no area, and handling every
     * device does not close the page automatically.
     */
    private long areaId = -1L;

    private LinearLayout llSetDevices;
    private TextView tvTitle;

    private TextView tvCount;

    private FrameLayout rlContent;

    private long homeId;
    private TextView tvComplete;

    private boolean isFromAdd = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initViews reads allDevices and fragment set by initData, and the fragment
        // can only be shown once the rl_content container has been inflated.
        initData();
        initViews();
        initListeners();
        showDeviceFragment();
    }

    private void showDeviceFragment() {
        // Replace keeps a single fragment instance, tagged "device", in the content container.
        getSupportFragmentManager().beginTransaction().replace(AppR.id.rl_content, fragment, "device").commit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Empties the shared cache that initData read and openBoundDevices wrote, so it does not
        // outlive this page.
        LightingDataCache.clear();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every result, including cancelled ones, so power and area changes made on other
        // pages show up here.
        refreshDevicePowerAndArea();
        if (1 == requestCode) {
            if (RESULT_OK == resultCode) {
                // Ids released on the bound-devices page are dropped from selectedDevices so they
                // appear again as unhandled; e.g. selected {A,B,C} with returned [B] leaves {A,C},
                // and the fragment then lists every device except A and C.
                ArrayList<String> devids = data.getStringArrayListExtra("devicelist");
                Iterator<DeviceBean> iterator = selectedDevices.iterator();
                while (iterator.hasNext()) {
                    DeviceBean dev = iterator.next();
                    for (String devid : devids) {
                        if (dev.getDevId().equals(devid)) {
                            iterator.remove();
                        }
                    }
                }
                List<DeviceBean> unselectedDevices = getUnselectedDevices();
                fragment.updateDevices(unselectedDevices, true);
                updateSelectedCount();
                updateFragmentState();
            }
        }
    }

    /**
     * Copies power and area id from the home SDK's cached bean onto each local bean. Devices the
     * SDK no longer knows keep their old values.
     */
    private void refreshDevicePowerAndArea(){
        for(DeviceBean bean : allDevices){
            DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(bean.getDevId());
            if(deviceBean != null){
                bean.setPower(deviceBean.getPower());
                bean.setAreaId(deviceBean.getAreaId());
            }
        }
    }

    @Override
    public String getPageName() {
        return ConnectedDevicesActivity.class.getSimpleName();
    }


    private void initData() {
        this.homeId = LightingProjectManager.getInstance().b();
        this.allDevices = LightingDataCache.getDevices();
        if (null == allDevices) {
            allDevices = new ArrayList<>();
        }
        this.selectedDevices = new ArrayList<>();

        areaId = LightingDataCache.getAreaId();
        // The fragment gets false as its first flag, the cached target area and isFromAdd. It
        // reports back through this activity's ISetAreaSuccessDevices callbacks.
        fragment = ConnectedDevicesFragment.newInstance(false, areaId, isFromAdd);
        fragment.setSuccessListener(this);
    }

    private void initViews() {
        setContentView(AppR.layout.activity_connected_devices);
        llSetDevices = findViewById(AppR.id.ll_set_devices);
        tvTitle = findViewById(AppR.id.tv_title);
        // The title shows the total count once and is not updated as devices are handled.
        tvTitle.setText(String.format(getString(AppR.string.lighting_connected_devices_title), allDevices.size()));
        tvComplete = findViewById(AppR.id.tv_complete);

        tvCount = findViewById(AppR.id.tv_count);

        rlContent = findViewById(AppR.id.rl_content);
        // At start nothing is selected, so this only matters for an empty device list: with a
        // target area set (e.g. 5), 0 == 0 shows the success toast and closes the page at once.
        updateFragmentState();
    }

    /**
     * Once every device is handled the fragment action is disabled. With a target area the page
     * then reports success and closes.
     */
    private void updateFragmentState() {
        if (selectedDevices.size() == allDevices.size()) {
            fragment.setActionEnabled(false);
            if (areaId != -1) {
                ToastUtils.showToast(this, getString(AppR.string.config_nearby_device_add_success));
                finish();
            }
        } else {
            fragment.setActionEnabled(true);
        }
    }

    private void initListeners() {
        llSetDevices.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                openBoundDevices();
            }
        });

        View.OnClickListener completeClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // Clears the group cache before completing, the same as the fragment-driven
                // onComplete and onCancel paths.
                GroupCacheUtils.clearCache();
                onCompleteClick();
            }
        };

        tvComplete.setOnClickListener(completeClickListener);

    }

    /**
     * With no devices left, the page simply closes. Otherwise a target area makes the fragment
     * transfer its chosen devices, and without one all remaining ids are sent to no area.
     */
    private void onCompleteClick() {
        List<DeviceBean> unSelect = getUnselectedDevices();
        if (unSelect != null && !unSelect.isEmpty()) {
            List<String> deviceIds = new ArrayList<>();
            for (DeviceBean device : unSelect) {
                deviceIds.add(device.getDevId());
            }
            if (areaId != -1) {
                fragment.transferChosenDevices();
            } else {
                assignDevicesToNoneArea(deviceIds);
            }
        } else {
            finish();
        }
    }

    /**
     * The loading indicator stays up until the callback. On failure the page stays open with the
     * remaining devices; only success closes it.
     */
    private void assignDevicesToNoneArea(List<String> deviceIds) {
        LoadingUtils.showLoading(this);
        TuyaLightingKitSDK.getInstance()
                .getLightingAreaManager()
                .putDevicesInNoneArea(homeId, deviceIds, new Business.ResultListener<Boolean>() {
                    @Override
                    public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                        LoadingUtils.hideLoading();
                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse, Boolean result, String s) {
                        LoadingUtils.hideLoading();
                        finish();
                    }
                });
    }

    /**
     * Returns a new list, so callers never change allDevices. A device counts as selected when any
     * selected bean has the same devId; e.g. all {A,B,C} with selected {B} gives {A,C}.
     */
    private List<DeviceBean> getUnselectedDevices() {
        List<DeviceBean> unSelect = new ArrayList<>(allDevices);
        Iterator<DeviceBean> iterator = unSelect.iterator();
        while (iterator.hasNext()) {
            DeviceBean device = iterator.next();
            for (DeviceBean select : selectedDevices) {
                if (device.getDevId().equals(select.getDevId())) {
                    iterator.remove();
                }
            }
        }

        return unSelect;
    }


    /**
     * The count bar is visible only when at least one device is handled, and tapping it opens the
     * bound-devices page.
     */
    private void updateSelectedCount() {
        if (selectedDevices.size() != 0) {
            llSetDevices.setVisibility(View.VISIBLE);
            tvCount.setText(String.format(getString(AppR.string.lighting_connected_set_device_count), selectedDevices.size()));
        } else {
            llSetDevices.setVisibility(View.GONE);
        }
    }

    private void openBoundDevices() {
        Intent intent = new Intent(this, BoundDevicesActivity.class);
        // The selected list goes to the next page through the shared cache rather than the intent;
        // request code 1 is what onActivityResult matches.
        LightingDataCache.setBoundDevices(selectedDevices);
        startActivityForResult(intent, 1);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        GroupCacheUtils.clearCache();
    }

    @Override
    public void onSetAreaSuccess(List<String> devIds, String areaName) {
        List<DeviceBean> selectNow = new ArrayList<>();
        for (String id : devIds) {
            for (DeviceBean dev : allDevices) {
                if (id.equals(dev.getDevId())) {
                    DeviceBean bean = TuyaHomeSdk.getDataInstance().getDeviceBean(id);
                    if(bean != null){
                        bean.setAreaName(areaName);
                    }
                    dev.setAreaName(areaName);
                    if (!selectNow.contains(dev)) {
                        selectNow.add(dev);
                    }
                }
            }
        }

        selectedDevices.addAll(selectNow);
        // Same devId filter as getUnselectedDevices, applied after the new devices join
        // selectedDevices.
        List<DeviceBean> unselectedDevices = new ArrayList<>(allDevices);
        Iterator<DeviceBean> iterator = unselectedDevices.iterator();
        while (iterator.hasNext()) {
            DeviceBean dev = iterator.next();
            for (DeviceBean selected : selectedDevices) {
                if (dev.getDevId().equals(selected.getDevId())) {
                    iterator.remove();
                }
            }
        }

        fragment.updateDevices(unselectedDevices, true);
        updateSelectedCount();
        // Runs last because it may close the page once every device has been handled.
        updateFragmentState();
    }

    @Override
    public void onComplete() {
        GroupCacheUtils.clearCache();
        onCompleteClick();
    }

    @Override
    public void onCancel() {
        // Cancelling only clears the group cache and leaves the current selection as it is.
        GroupCacheUtils.clearCache();
    }
}
