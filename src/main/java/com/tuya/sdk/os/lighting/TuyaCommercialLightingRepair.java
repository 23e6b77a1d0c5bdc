/*
 * Static accessors for repair reporting, served by ITuyaLightingRepairPlugin: a repair manager, an
 * uploader, and a repair object tied to a group id and a device id. Each method looks the plugin
 * up through PluginManager on every call and returns null if it is missing. Otherwise it returns
 * what the plugin gives, without keeping a reference to it.
 */
package com.tuya.sdk.os.lighting;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.lighting.sdk.repair.ILightingRepair;
import com.tuya.smart.lighting.sdk.repair.ILightingRepairManager;
import com.tuya.smart.lighting.sdk.repair.ILightingRepairUploader;
import com.tuya.smart.lighting.sdk.repair.ITuyaLightingRepairPlugin;

public class TuyaCommercialLightingRepair {
    /**
     * 获取报修管理类
     *
     * @return
     */
    public static ILightingRepairManager getRepairManager() {
        ITuyaLightingRepairPlugin sPlugin = PluginManager.service(ITuyaLightingRepairPlugin.class);
        if (sPlugin == null) return null;
        ILightingRepairManager lightingRepairManager = sPlugin.getRepairManager();
        return lightingRepairManager;
    }

    /**
     * 获取报修uploader
     *
     * @return
     */
    public static ILightingRepairUploader getRepairUploader() {
        ITuyaLightingRepairPlugin sPlugin = PluginManager.service(ITuyaLightingRepairPlugin.class);
        if (sPlugin == null) return null;
        ILightingRepairUploader lightingRepairUploader = sPlugin.getRepairUploader();
        return lightingRepairUploader;
    }

    /**
     * @param groupId 组id
     * @param devId   设备id
     * @return 报修业务实例
     */
    public static ILightingRepair newRepairInstance(long groupId, String devId) {
        ITuyaLightingRepairPlugin sPlugin = PluginManager.service(ITuyaLightingRepairPlugin.class);
        if (sPlugin == null) return null;
        // groupId and devId reach the plugin unchanged. A null or empty devId is not rejected
        // here.
        ILightingRepair lightingRepair = sPlugin.newRepairInstance(groupId, devId);
        return lightingRepair;
    }
}
