/*
 * Compared with IGroupDeviceListView, the area name and device count arrive here as Strings and
 * refreshList receives the device list itself. updateDeviceNumber takes a count and a total rather
 * than a mode and two counts.
 */
package com.tuya.smart.lighting.group.ui.view;

import com.tuya.smart.sdk.bean.GroupDeviceBean;
import com.tuya.smart.uispecs.component.controller.HierarchyDataBean;

import java.util.List;

/** The picker of the devices a remote control drives, as its presenter drives it. */
public interface IRemoteGroupSelectDeviceView {
    void setAreaName(String areaName);

    void setDeviceNum(String deviceNum);

    void loadStart();

    void loadFinish();

    void updateDeviceList(List<GroupDeviceBean> deviceBeanList);

    void refreshList(List<GroupDeviceBean> deviceBeanList);

    void finishActivity();

    void updateDeviceNumber(int count, int total);

    List<HierarchyDataBean> getSelectedDeviceList();

    List<HierarchyDataBean> getAllDeviceList();
}
