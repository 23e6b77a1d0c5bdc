/*
 * Static accessors for commercial lighting power data, both served by ITuyaLightingPowerPlugin,
 * which is looked up through PluginManager on each call. Each returns null when that plugin is not
 * registered.
 */
package com.tuya.sdk.os.lighting;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.lighting.sdk.api.ILightingPower;
import com.tuya.smart.lighting.sdk.power.ILightingEnergy;
import com.tuya.smart.lighting.sdk.power.ITuyaLightingPowerPlugin;

public class TuyaCommercialLightingEnergy {

    /**
     * 商业照明用电量
     * @return
     */
    public static ILightingEnergy getLightingEnergy(){
        ITuyaLightingPowerPlugin lightingPowerPlugin= PluginManager.service(ITuyaLightingPowerPlugin.class);
        if (lightingPowerPlugin == null) return null;
        return lightingPowerPlugin.newEnergyInstance();
    }

    /**
     * 商业照明用电
     *
     * @return
     */
    @Deprecated
    public static ILightingPower newPowerBusinessInstance(){
        // Marked @Deprecated, so callers get a compiler warning. It uses the same plugin lookup as
        // getLightingEnergy.
        ITuyaLightingPowerPlugin lightingPowerPlugin= PluginManager.service(ITuyaLightingPowerPlugin.class);
        if (lightingPowerPlugin == null) return null;
        return lightingPowerPlugin.newPowerBusinessInstance();
    }

}
