package com.tuya.smart.transfer.lighting.view;

import com.tuya.smart.transfer.lighting.api.OnDeleteModeDevListener;
import com.tuya.smart.transfer.lighting.api.OnEditNameListener;
import com.tuya.smart.transfer.lighting.api.OnSwitchListener;
import com.tuya.smart.transfer.lighting.bean.CategoryUIDataBean;
import com.tuya.smart.transfer.lighting.bean.CategoryUITitleBean;

import java.util.List;

/** The category pages of a client list as its presenter and widget drive them. */
public interface IClientListLocalView {
    void updateCategories(List<CategoryUITitleBean> titleBeans, List<CategoryUIDataBean> dataBeans);

    void hideLabels();

    void enableNameEdit();

    void enableChooseMode();

    void refreshData();

    void setEditNameListener(OnEditNameListener listener);

    void setOnSwitchListener(OnSwitchListener listener);

    void setOnDeleteModeDevListener(OnDeleteModeDevListener listener);
}
