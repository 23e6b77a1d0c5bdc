/*
 * Binds devices into mesh groups one at a time, as one task in a group transfer chain.
 * submitGroups caches the groups and then walks a copy of the list. bindGroups takes the head
 * group, bindDevices takes that group's head device, and bindDevice asks the mesh plugin to add
 * the device to the group's target. The walk moves on only from the add callback. Each finished or
 * skipped group is removed from the copy. Once the copy is empty, the full list kept in
 * filterGroups goes to the parent task's process. Results for each device are recorded on the
 * FilterGroup, in errorMsgs and through the transfer listener.
 */
package com.tuya.sdk.lighting_sdk;

import android.text.TextUtils;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshGroup;
import com.tuya.smart.interior.api.ITuyaBlueMeshPlugin;
import com.tuya.smart.lighting.sdk.bean.ComplexDeviceBean;
import com.tuya.smart.lighting.sdk.bean.FilterGroup;
import com.tuya.smart.lighting.sdk.impl.DefaultDeviceTransferListener;
import com.tuya.smart.lighting.sdk.util.LightingLoggerHelper;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.List;

public class BlueMeshGroupTransfer extends GroupTransferTask<List<FilterGroup>> {

    /**
     * Looked up once in the constructor; bindDevice uses it to get a group handle for every device
     * it adds.
     */
    public final ITuyaBlueMeshPlugin blueMeshPlugin;

    public BlueMeshGroupTransfer(long groupId, long areaId, List<String> devIds, DefaultDeviceTransferListener transferListener) {
        super(groupId, areaId, devIds, transferListener);
        blueMeshPlugin = PluginManager.service(ITuyaBlueMeshPlugin.class);
    }

    @Override
    public void doExecute() {

    }

    @Override
    public int process(List<FilterGroup> filterGroups) {
        return submitGroups(filterGroups);
    }

    /**
     * Returns RESULT_OK as soon as binding starts, before any device callback runs; the outcome
     * reaches the parent only through getParent().process when the walk ends. A null or empty list
     * skips binding, logs the empty-groups event, hands the list to the parent at once and returns
     * RESULT_DELEGATE.
     */
    public int submitGroups(List<FilterGroup> filterGroups) {
        LightingLoggerHelper.input(logParams, filterGroups);
        transferListener.onTransferStateChanged(40);
        this.filterGroups = filterGroups;
        if (filterGroups != null && filterGroups.size() > 0) {
            cacheGroups(filterGroups);
            // The walk removes entries as it goes, so it gets a copy; this.filterGroups keeps
            // every group for the parent.
            bindGroups(new ArrayList<>(filterGroups));
        } else {
            logEvent(LOG_EVENT_EMPTY_GROUPS);
            getParent().process(this.filterGroups);
            return RESULT_DELEGATE;
        }
        return RESULT_OK;
    }

    /**
     * Drops the head group when it has no devices or no target group (getCanBeAddedGroup), so only
     * groups with both reach bindDevices. Example: for [A with d1, d2 and a target; B with no
     * target], d1 and then d2 are bound, A is dropped, B is dropped, and the empty copy triggers
     * the parent handoff.
     */
    private void bindGroups(ArrayList<FilterGroup> filterGroups) {
        if (filterGroups != null && filterGroups.size() > 0) {
            final FilterGroup filterGroup = filterGroups.get(0);
            if (filterGroup != null && filterGroup.getDevices() != null && filterGroup.getDevices().size() > 0) {
                if (filterGroup.getCanBeAddedGroup() != null) {
                    List<ComplexDeviceBean> complexDeviceBeans = filterGroup.getDevices();
                    // Copied so that removing handled devices doesn't change the group's own
                    // device list.
                    final ArrayList<ComplexDeviceBean> tempDeviceList = new ArrayList<>(complexDeviceBeans);
                    bindDevices(filterGroups, filterGroup, tempDeviceList);
                } else {
                    filterGroups.remove(filterGroup);
                    bindGroups(filterGroups);
                }
            } else {
                filterGroups.remove(filterGroup);
                bindGroups(filterGroups);
            }
        } else {
            logEvent(LOG_EVENT_EMPTY_GROUPS);
            getParent().process(this.filterGroups);
        }
    }

    /**
     * An empty device list means the group is done: it is dropped and bindGroups moves to the next
     * one.
     */
    private void bindDevices(final ArrayList<FilterGroup> filterGroups, final FilterGroup filterGroup, final ArrayList<ComplexDeviceBean> tempDeviceList) {

        if (tempDeviceList != null && tempDeviceList.size() > 0) {
            bindDevice(filterGroups, filterGroup, tempDeviceList.get(0), tempDeviceList);
        } else {
            filterGroups.remove(filterGroup);
            bindGroups(filterGroups);
        }
    }

    private void bindDevice(final ArrayList<FilterGroup> filterGroups, final FilterGroup filterGroup, final ComplexDeviceBean complexDeviceBean, final ArrayList<ComplexDeviceBean> tempDeviceList) {
        if (tempDeviceList != null && tempDeviceList.size() > 0) {

            // A fresh handle is made for each device, keyed by the target group's id; if none
            // comes back, the whole group is dropped and its remaining devices are never tried.
            ITuyaBlueMeshGroup blueMeshGroup = blueMeshPlugin.newSigMeshGroupInstance(
                    filterGroup.getCanBeAddedGroup().getId());
            if (blueMeshGroup == null) {
                filterGroups.remove(filterGroup);
                bindGroups(filterGroups);
                return;
            }
            blueMeshGroup.addDevice(complexDeviceBean.getDevId(), new IResultCallback() {
                @Override
                public void onError(String errCode, String errMsg) {
                    // A failed add is recorded as text in errorMsgs, as an error type on the
                    // device (45 for code 13015, 40 otherwise) and as a bind error on the
                    // FilterGroup, and the listener is told; the walk then continues, so one
                    // failure doesn't stop the group.
                    errorMsgs.add("devId:"+complexDeviceBean.getDevId()+"  errorMsg:" + errMsg+"  errorCode:"+errCode);
                    if (TextUtils.equals(errCode,"13015")){
                        complexDeviceBean.setErrorType(45);
                    }else{
                        complexDeviceBean.setErrorType(40);
                    }
                    filterGroup.addBindErrorDevice(filterGroup.getCanBeAddedGroup().getId(),
                            complexDeviceBean);
                    transferListener.bindDeviceToGroupByLocalError(
                            filterGroup.getCanBeAddedGroup().getId(), complexDeviceBean.getDevId(),
                            errMsg,errCode);
                    // Removing the device and recursing from inside the callback is what advances
                    // the walk; without it the next device would never be tried.
                    tempDeviceList.remove(complexDeviceBean);
                    bindDevices(filterGroups, filterGroup, tempDeviceList);
                }
                @Override
                public void onSuccess() {
                    filterGroup.addBindSucessDevice(
                            filterGroup.getCanBeAddedGroup().getId(), complexDeviceBean);
                    // Success is recorded under the target group's id, then the walk moves to the
                    // next device the same way as after an error.
                    tempDeviceList.remove(complexDeviceBean);
                    bindDevices(filterGroups, filterGroup, tempDeviceList);
                }
            });
        } else {
            filterGroups.remove(filterGroup);
            bindGroups(filterGroups);
        }

    }
}
