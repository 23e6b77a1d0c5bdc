// Stand-in for the platform panel kit's DpPowerRespority (sic): where a device's data-point power values and schema come from.
package com.tuya.smart.panel.base.domain.respority;

import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.panel.base.bean.DpPowerBean;

import java.util.List;
import java.util.Map;

public interface DpPowerRespority {

    interface GetDpPowerCallback {
        void onSuccess(List<DpPowerBean> dpPowers);

        void onError();
    }

    interface UpdateDpPowerCallback {
        void onSuccess();

        void onError();
    }

    void getDpPower(String devId, GetDpPowerCallback callback);

    Map<String, SchemaBean> getSchema(String devId);

    void updateDpPower(List<DpPowerBean> dpPowers, UpdateDpPowerCallback callback);
}
