package unnamed;

import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK;
import com.tuya.smart.lighting.sdk.api.ILightingPower;
import com.tuya.smart.panel.base.domain.respority.UpdateDevOtherInfoRespority;

/**
 * Holds a power business instance from the lighting SDK; no operations use it yet.
 */
public class DevOtherInfoUpdater implements UpdateDevOtherInfoRespority {

    private ILightingPower lightingPower;

    public DevOtherInfoUpdater() {
        lightingPower = TuyaLightingKitSDK.getInstance().newPowerBusinessInstance();
    }
}
