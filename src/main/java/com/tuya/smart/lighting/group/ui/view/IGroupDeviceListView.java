/*
 * GroupDeviceListPresenter wraps each load and save in loadStart and loadFinish and pushes each
 * page through updateDeviceList. It reads rows back from getSelectedDeviceList and
 * getAllDeviceList and casts their tags to GroupDeviceBean.
 */
package com.tuya.smart.lighting.group.ui.view;

import com.tuya.smart.sdk.bean.GroupDeviceBean;
import com.tuya.smart.uispecs.component.controller.HierarchyDataBean;

import java.util.List;

/** The device picker of a group or group pack, as its presenter drives it. */
public interface IGroupDeviceListView {
    void setNextStepEnable(boolean enable);

    void loadStart();

    void loadFinish();

    void refreshList();

    void updateDeviceList(List<GroupDeviceBean> deviceBeanList);

    /** type 1: adding (selected count only); else editing (added and removed counts). */
    void updateDeviceNumber(int type, int selectedCount, int unSelectedCount);

    List<HierarchyDataBean> getSelectedDeviceList();

    List<HierarchyDataBean> getAllDeviceList();

    void setTitle(String title);

    void initToolbar();
}
