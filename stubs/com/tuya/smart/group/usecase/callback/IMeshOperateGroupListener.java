// Stand-in for the platform group kit's IMeshOperateGroupListener: progress of adding devices to, or removing them from, a mesh group.
package com.tuya.smart.group.usecase.callback;

import com.tuya.smart.group.usecase.bean.MeshGroupFailBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;

public interface IMeshOperateGroupListener {
    void operateSuccess(DeviceBean device, int sn);

    void operateFail(DeviceBean device, int sn);

    void operateFinish(ArrayList<MeshGroupFailBean> failList);
}
