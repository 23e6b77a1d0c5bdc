/*
 * Callbacks from the scene list presenter: list and item changes, loading and permission states,
 * toasts, expansion, and menu picks.
 */
package com.tuya.smart.scene.main.view;

import com.tuya.smart.scene.base.bean.SceneMenuBean;
import com.tuya.smart.scene.base.bean.SmartSceneBean;

/** A manual or smart scene list as its presenter drives it (the scene search page implements it). */
public interface ISceneListView {
    /** The list changed at a position (-1: the whole list). */
    void onSceneListChanged(int position);

    void showToast(String toastStr);

    void showToast(int toastId);

    void onSceneTypeChanged(String sceneType);

    void showMessage(String schId);

    void onSceneChanged(SmartSceneBean bean);

    void onDataLoaded();

    void reloadList(boolean reloadAll);

    void showLoading();

    void showNoPermission();

    void hideLoading();

    /**
     * Reports a row position and whether that row is now expanded.
     */
    void onExpandChanged(int expandPosition, boolean isExpand);

    void onMenuSelected(SceneMenuBean sceneBean);
}
