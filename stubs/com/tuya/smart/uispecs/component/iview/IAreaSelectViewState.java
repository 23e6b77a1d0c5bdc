// Stand-in for the platform UI kit's area/device selection view callbacks.
package com.tuya.smart.uispecs.component.iview;

import com.tuya.smart.uispecs.component.controller.HierarchyDataBean;

import java.util.List;

public interface IAreaSelectViewState {
    void toggleAreaBeanSelected(List<HierarchyDataBean> selected);

    void itemClick(HierarchyDataBean bean, int position);

    void itemClickLeftIcon(HierarchyDataBean bean, int position);

    void itemClickRightIcon(HierarchyDataBean bean, int position);

    void onNextClick();

    void onLoadMore();
}
