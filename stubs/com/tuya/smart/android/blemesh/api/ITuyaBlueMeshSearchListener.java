// Stand-in for the platform SDK's com.tuya.smart.android.blemesh.api.ITuyaBlueMeshSearchListener: the listener of a bluetooth mesh search
package com.tuya.smart.android.blemesh.api;

import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;

public interface ITuyaBlueMeshSearchListener {
    void onSearched(SearchDeviceBean deviceBean);

    void onSearchFinish();
}
