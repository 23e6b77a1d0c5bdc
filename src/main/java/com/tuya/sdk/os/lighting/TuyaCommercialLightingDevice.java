/*
 * Static accessors for device-related managers, drawn from three different plugin services:
 * ITuyaDevicePlugin for the device list cache, ITuyaLightingDevicePlugin for the device manager,
 * and ILightingDevicePlugin for the lighting device and MAC search managers. Each method resolves
 * its service through PluginManager on every call and returns null if that service is absent. So
 * one accessor can return null while another, backed by a different plugin, succeeds.
 */
package com.tuya.sdk.os.lighting;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.api.ITuyaLightingDevicePlugin;
import com.tuya.smart.interior.device.ITuyaDevListCacheManager;
import com.tuya.smart.interior.device.ITuyaLightingDeviceManager;
import com.tuya.smart.interior.device.ITuyaSearchMacManager;
import com.tuya.smart.lighting.sdk.api.ILightingDeviceManager;
import com.tuya.smart.lighting.sdk.api.ILightingDevicePlugin;

public class TuyaCommercialLightingDevice {
    public static ITuyaDevListCacheManager getDevListCacheManager() {
        ITuyaDevicePlugin devicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
        if (devicePlugin == null) return null;
        return devicePlugin.getDevListCacheManager();
    }
    /**
     * 获取设备管理类对象
     *
     * @return
     */
    public static ILightingDeviceManager getDeviceManager() {
        // ITuyaLightingDevicePlugin here and ILightingDevicePlugin below are separate service
        // types. Swapping one for the other would query a different plugin.
        ITuyaLightingDevicePlugin devicePlugin = PluginManager.service(ITuyaLightingDevicePlugin.class);
        if (devicePlugin == null) return null;
        return devicePlugin.getDeviceManager();
    }
    /**
     * 获取照明设备管理对象
     *
     * @return
     */
    public static ITuyaLightingDeviceManager getLightingDeviceManager() {
        ILightingDevicePlugin lightingDevicePlugin = PluginManager.service(ILightingDevicePlugin.class);
        if (lightingDevicePlugin == null) return null;
        return lightingDevicePlugin.getLightingDeviceManager();
    }

    /**
     * 获取搜索Mac对象
     *
     * @return
     */
    public static ITuyaSearchMacManager getSearchMacManager() {
        ILightingDevicePlugin lightingDevicePlugin = PluginManager.service(ILightingDevicePlugin.class);
        if (lightingDevicePlugin == null) return null;
        return lightingDevicePlugin.getSearchMacManager();
    }


}
