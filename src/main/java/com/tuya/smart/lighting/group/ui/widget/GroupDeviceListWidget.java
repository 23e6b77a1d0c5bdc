/*
 * Builds checkable rows from GroupDeviceBean lists, either replacing the list or appending a page.
 * update sets each row's enabled state and switch icon, preferring the SDK's live DeviceBean over
 * the bean's own flag. A status listener registered in the constructor re-runs update on online or
 * dp changes until onDestroy removes it.
 */
package com.tuya.smart.lighting.group.ui.widget;

import android.app.Activity;

import com.tuya.smart.commonbiz.api.AbsDeviceService;
import com.tuya.smart.commonbiz.api.OnDeviceStatusListener;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupDeviceBean;
import com.tuya.smart.uispecs.component.controller.AreaSelectViewStateController;
import com.tuya.smart.uispecs.component.controller.HierarchyDataBean;
import com.tuya.smart.uispecs.component.iview.IAreaSelectViewState;

import java.util.ArrayList;
import java.util.List;

import unnamed.R;
import unnamed.ServiceLocator;

/**
 * The device list of the group pickers: one checkable row per device (its tag the GroupDeviceBean), offline
 * rows disabled, and each online row's switch icon from the device's switch state, kept live.
 */
public class GroupDeviceListWidget extends AreaSelectViewStateController {
    /**
     * Looked up once by class name and may be null. Without it, rows show no switch icon and taps
     * do nothing.
     */
    private final AbsDeviceService deviceService =
            (AbsDeviceService) ServiceLocator.getInstance().findService(AbsDeviceService.class.getName());
    /**
     * Online changes and dp reports redraw the device's rows; info updates are ignored.
     */
    private final OnDeviceStatusListener statusListener = new OnDeviceStatusListener() {
        @Override
        public void onStatusChanged(String devId, boolean online) {
            refreshRow(devId);
        }

        @Override
        public void onDevInfoUpdate(String devId) {
        }

        @Override
        public void onDpUpdate(String devId, String dps) {
            refreshRow(devId);
        }
    };

    public GroupDeviceListWidget(Activity activity, IAreaSelectViewState state, boolean isShowChoose) {
        super(activity, state, isShowChoose);
        // The listener is unregistered only in onDestroy, so the owner must call onDestroy when
        // the screen ends.
        if (deviceService != null) {
            deviceService.registerDeviceListener(statusListener, null);
        }
    }

    public void addDeviceList(List<GroupDeviceBean> devices) {
        // The first page fills the empty list through setData, and later pages are appended,
        // keeping earlier rows and their checks.
        if (getAllDataList().isEmpty()) {
            setData(rows(devices), false);
        } else {
            addData(rows(devices));
        }
    }

    public void refreshDeviceList(List<GroupDeviceBean> devices) {
        // Replaces every row, so checks are reset to each bean's isChecked.
        setData(rows(devices), false);
    }

    /** Toggles the device's switch. */
    public void onSwitchClick(String devId) {
        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        // Returns silently when the SDK has no such device, the service is missing, or the device
        // has no parse bean.
        if (device == null || deviceService == null || deviceService.getClientParseBean(device) == null) {
            return;
        }
        // The row's icon changes only when the device's dp report comes back through onDpUpdate.
        deviceService.publishDps(devId, deviceService.getClientParseBean(device).getSwitchDpParseBean().getDps(), null);
    }

    public void onDestroy() {
        if (deviceService != null) {
            deviceService.unregisterDeviceListener(statusListener, null);
        }
    }

    private List<HierarchyDataBean> rows(List<GroupDeviceBean> devices) {
        List<HierarchyDataBean> rows = new ArrayList<>();
        for (GroupDeviceBean device : devices) {
            HierarchyDataBean row = new HierarchyDataBean();
            row.setName(device.getName());
            row.setIconUrl(device.getIconUrl());
            row.setType(1);
            row.setTag(device);
            // Set from the same flag the presenter reads to build its baseline.
            row.setChecked(device.isChecked());
            update(row);
            rows.add(row);
        }
        return rows;
    }

    private void update(HierarchyDataBean row) {
        GroupDeviceBean bean = (GroupDeviceBean) row.getTag();
        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(bean.getDevId());
        // getIsOnline is a Boolean, so null counts as offline. Only a device unknown to the SDK
        // falls back to the bean's own flag.
        boolean online = device != null ? Boolean.TRUE.equals(device.getIsOnline()) : bean.isOnline();
        row.setEnable(online);
        // Offline, unknown or unparsable devices get status 0. For an online device, 1 shows the
        // on icon, 2 the off icon, and any other value no icon.
        int status = !online || device == null || deviceService == null || deviceService.getClientParseBean(device) == null
                ? 0 : deviceService.getClientParseBean(device).getSwitchStatus();
        row.setRightIconResId(status == 1 ? R.drawable.uispecs_switch_on : status == 2 ? R.drawable.uispecs_switch_off : 0);
    }

    private void refreshRow(String devId) {
        // Scans every row and redraws after each match, so a device on several rows is updated on
        // each.
        for (HierarchyDataBean row : getAllDataList()) {
            if (devId.equals(((GroupDeviceBean) row.getTag()).getDevId())) {
                update(row);
                notifyAdapter();
            }
        }
    }
}
