/*
 * The contract between the area list presenter and its screen. The presenter pushes list contents,
 * counts, power and switch state, and empty-state or title changes, and it asks the screen to open
 * dialogs or sub-lists.
 */
package com.tuya.smart.lighting.view;

import com.tuya.smart.lighting.bean.AreaBeanWrapper;

import java.util.List;

/** The area control list as its presenter drives it. */
public interface IAreaControlView {
    void notifyListChanged();

    void refreshData();

    /**
     * Gives the presenter the enclosing fragment's view, so it can reach the toolbar and messages.
     */
    IAreaControlFragmentView getFragmentView();

    void updateSwitchState(boolean isOpen);

    void updateAreaCount(int count);

    void showAreaDpControlDialog(AreaBeanWrapper wrapper);

    void updateAreaList(AreaBeanWrapper wrapper, List<AreaBeanWrapper> list);

    void updateAreaPower(long areaId, boolean isPowerOn);

    void updateAreaSwitch(AreaBeanWrapper wrapper);

    void showEmptyView(int emptyTip);

    void hideEmptyView();

    void updateTitle(String title);

    void stopRefresh();

    void openAreaControlList(AreaBeanWrapper wrapper);
}
