// Stand-in for the platform panel kit's DpPowerInteractor: reads and resets the rated power of a device's switch data points.
package com.tuya.smart.panel.base.domain;

import com.tuya.smart.panel.base.bean.DpPowerBean;

import java.util.List;

public interface DpPowerInteractor {

    interface GetDpPowerCallback {
        void onSuccess(List<DpPowerBean> dpPowers);

        void onError();
    }

    interface ResetDpPowerCallback {
        void onSuccess();

        void onError();
    }

    void getDpPower(String devId, GetDpPowerCallback callback);

    void resetDpPower(List<DpPowerBean> dpPowers, ResetDpPowerCallback callback);
}
