// Stand-in for the platform panel kit's INetworkCheck: the device network check page's contracts.
package com.tuya.smart.panel.base.view;

import com.tuya.smart.panel.usecase.panelmore.bean.NetworkCheckBean;

import java.util.List;

public interface INetworkCheck {

    interface INetworkCheckModelView {
        List<NetworkCheckBean> getNetworkCheckList();
    }
}
