/*
 * Pairs two naming schemes with defaults that forward to each other, so a caller may use either
 * name. If both methods of a pair keep their defaults, the calls bounce back and forth until the
 * stack overflows. So each implementer must override at least one method per pair.
 */
package com.tuya.smart.scene.action.view;

import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.uispecs.component.controller.HierarchyDataBean;

import java.util.List;

/**
 * What SceneAreaSelectPresenter shows on its screen. AreaSelectActivity and SceneDevicesAndGroupFragment
 * implement it under two sets of names; each name hands on to its twin, so an implementer overrides one of each pair.
 */
public interface IAreaSelectView {
    default void updateTitle(String title) {
        showMessage(title);
    }

    default void showMessage(String message) {
        updateTitle(message);
    }

    /**
     * The flag passes through unchanged, even though the twin calls it hasMore and this method
     * calls it loading.
     */
    default void updateData(List<HierarchyDataBean> data, boolean loading) {
        setAreaData(data, loading);
    }

    default void setAreaData(List<HierarchyDataBean> data, boolean hasMore) {
        updateData(data, hasMore);
    }

    default void setNextStepEnable(boolean enable) {
        setNextEnabled(enable);
    }

    default void setNextEnabled(boolean enable) {
        setNextStepEnable(enable);
    }

    default void setEmptyViewVisible(boolean visible) {
        setEmptyVisible(visible);
    }

    default void setEmptyVisible(boolean visible) {
        setEmptyViewVisible(visible);
    }

    /**
     * Both arguments pass through unchanged and in the same order.
     */
    default void onSubAreasLoaded(List<AreaBean> list, AreaBean areaBean) {
        onAreaBeanSelected(list, areaBean);
    }

    default void onAreaBeanSelected(List<AreaBean> list, AreaBean areaBean) {
        onSubAreasLoaded(list, areaBean);
    }
}
