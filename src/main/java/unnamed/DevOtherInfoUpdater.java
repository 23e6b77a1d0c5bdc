/*
 * Wraps the lighting SDK's power calls behind two repository interfaces. Reads convert DpInfo into
 * DpPowerBean, and saves convert DpPowerBean back into DevDpInfo, both through DpPowerConverter.
 * Schema lookups go to the home SDK's data cache. Every SDK error reaches the caller as a bare
 * onError, with no code or message.
 */
package unnamed;

import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK;
import com.tuya.smart.lighting.sdk.api.ILightingPower;
import com.tuya.smart.lighting.sdk.bean.DpInfo;
import com.tuya.smart.panel.base.bean.DpPowerBean;
import com.tuya.smart.panel.base.domain.respority.DpPowerRespority;
import com.tuya.smart.panel.base.domain.respority.UpdateDevOtherInfoRespority;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A device's other info through the lighting SDK's power business: the rated power of its data
 * points, read and saved in the current project.
 */
public class DevOtherInfoUpdater implements UpdateDevOtherInfoRespority, DpPowerRespority {

    /**
     * Created once in the constructor and shared by the read call and the save call.
     */
    private ILightingPower lightingPower;

    public DevOtherInfoUpdater() {
        lightingPower = TuyaLightingKitSDK.getInstance().newPowerBusinessInstance();
    }

    @Override
    public void getDpPower(String devId, final GetDpPowerCallback callback) {
        lightingPower.queryDpPowerList(devId, new ITuyaResultCallback<ArrayList<DpInfo>>() {
            @Override
            public void onSuccess(ArrayList<DpInfo> result) {
                List<DpPowerBean> beans = new ArrayList<>();
                // A null result gives an empty list instead of an error; otherwise each DpInfo
                // maps to exactly one bean, in the same order.
                if (result != null) {
                    for (DpInfo info : result) {
                        beans.add(DpPowerConverter.toDpPowerBean(info));
                    }
                }
                callback.onSuccess(beans);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                callback.onError();
            }
        });
    }

    @Override
    public Map<String, SchemaBean> getSchema(String devId) {
        return TuyaHomeSdk.getDataInstance().getSchema(devId);
    }

    @Override
    public void updateDpPower(List<DpPowerBean> dpPowers, final UpdateDpPowerCallback callback) {
        // The save is sent under the value of LightingProjectManager.getInstance().b(), whatever
        // device ids the beans carry.
        lightingPower.devDpPowerSave(LightingProjectManager.getInstance().b(), DpPowerConverter.toDevDpInfoList(dpPowers),
                new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        callback.onError();
                    }

                    @Override
                    public void onSuccess() {
                        callback.onSuccess();
                    }
                });
    }
}
