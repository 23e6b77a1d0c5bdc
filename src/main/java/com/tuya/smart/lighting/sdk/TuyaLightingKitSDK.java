/*
 * Deprecated facade over the plugin registry. Most methods look up a plugin interface with
 * PluginManager.service on every call, keep it in a static field and forward to it, returning null
 * when no plugin is registered. The facade itself is a lazily created singleton, but no call
 * depends on stored state, since each method reassigns the field it reads before reading it.
 * Callers should null-check results.
 */
package com.tuya.smart.lighting.sdk;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.home.sdk.api.ITuyaLightingScene;
import com.tuya.smart.home.sdk.api.ITuyaLightingSceneManager;
import com.tuya.smart.interior.api.ITuyaBlePlugin;
import com.tuya.smart.interior.api.ITuyaLightingConfigPlugin;
import com.tuya.smart.interior.api.ITuyaLightingDevicePlugin;
import com.tuya.smart.interior.api.ITuyaLightingGroupPackPlugin;
import com.tuya.smart.interior.api.ITuyaLightingPersonalPlugin;
import com.tuya.smart.interior.api.ITuyaLightingProjectPlugin;
import com.tuya.smart.interior.api.ITuyaLightingUserPlugin;
import com.tuya.smart.interior.api.ITuyaScenePlugin;
import com.tuya.smart.lighting.sdk.api.ILightingArea;
import com.tuya.smart.lighting.sdk.api.ILightingAreaManager;
import com.tuya.smart.lighting.sdk.api.ILightingAreaObserverManager;
import com.tuya.smart.lighting.sdk.api.ILightingAreaPlugin;
import com.tuya.smart.lighting.sdk.api.ILightingDevice;
import com.tuya.smart.lighting.sdk.api.ILightingDeviceManager;
import com.tuya.smart.lighting.sdk.api.ILightingGateway;
import com.tuya.smart.lighting.sdk.api.ILightingGroupPack;
import com.tuya.smart.lighting.sdk.api.ILightingGroupPackDpsManager;
import com.tuya.smart.lighting.sdk.api.ILightingGroupPackManager;
import com.tuya.smart.lighting.sdk.api.ILightingPower;
import com.tuya.smart.lighting.sdk.api.ILightingProject;
import com.tuya.smart.lighting.sdk.api.ILightingProjectConfig;
import com.tuya.smart.lighting.sdk.api.ILightingProjectManager;
import com.tuya.smart.lighting.sdk.api.ILightingRegionManager;
import com.tuya.smart.lighting.sdk.api.ILightingUser;
import com.tuya.smart.lighting.sdk.bean.GroupPackBean;
import com.tuya.smart.lighting.sdk.power.ILightingEnergy;
import com.tuya.smart.lighting.sdk.power.ITuyaLightingPowerPlugin;
import com.tuya.smart.lighting.sdk.repair.ILightingRepair;
import com.tuya.smart.lighting.sdk.repair.ILightingRepairManager;
import com.tuya.smart.lighting.sdk.repair.ILightingRepairUploader;
import com.tuya.smart.lighting.sdk.repair.ITuyaLightingRepairPlugin;
import com.tuya.smart.sdk.api.ILightingSysAlarm;

@Deprecated
public final class TuyaLightingKitSDK {

    /**
     * volatile so that double-checked locking never hands another thread a partly constructed
     * instance.
     */
    private static volatile TuyaLightingKitSDK sTuyaLightingKitSDK;

    public static TuyaLightingKitSDK getInstance() {
        // The first check skips the lock once the instance exists; the second, inside the lock,
        // stops two threads that both saw null from each building an instance.
        if (null == sTuyaLightingKitSDK) {
            synchronized (TuyaLightingKitSDK.class) {
                if (null == sTuyaLightingKitSDK) {
                    sTuyaLightingKitSDK = new TuyaLightingKitSDK();
                }
            }
        }

        return sTuyaLightingKitSDK;
    }


    /**
     * Private, so getInstance() is the only way to obtain the instance.
     */
    private TuyaLightingKitSDK() {

    }

    @Deprecated
    public void InitTuyaBleConnector() {
    }


    /**
     * Static cache of the scene plugin, reassigned by both scene methods before each read; it
     * keeps whatever the last lookup returned, possibly null.
     */
    private static ITuyaScenePlugin mScenePlugin;

    /**
     * 获取一个场景的操作实例
     *
     * @param sceneId 场景Id
     */
    @Deprecated
    public ITuyaLightingScene newScene(String sceneId) {
        // Looking the plugin up on each call instead of reusing the field means a plugin
        // registered after an earlier null lookup is still found.
        mScenePlugin = PluginManager.service(ITuyaScenePlugin.class);
        // With no scene plugin registered the result is null rather than an exception; for
        // example, newScene("1") then returns null.
        if (mScenePlugin == null) {
            return null;
        }
        return mScenePlugin.newLightingScene(sceneId);
    }


    /**
     * 获取场景管理实例
     */
    @Deprecated
    public ITuyaLightingSceneManager getSceneManager() {
        mScenePlugin = PluginManager.service(ITuyaScenePlugin.class);
        if (mScenePlugin == null) {
            return null;
        }
        return mScenePlugin.getLightingSceneManager();
    }


    /**
     * Set and read by the device manager, device and gateway methods, each of which looks the
     * plugin up again first.
     */
    private static ITuyaLightingDevicePlugin mLightingDevicePlugin;
    /**
     * Only getRegionManager() sets and reads this field, although it is declared beside the device
     * plugin.
     */
    private static ITuyaLightingConfigPlugin mConfigPlugin;

    @Deprecated
    public ILightingDeviceManager getDeviceManager() {
        mLightingDevicePlugin = PluginManager.service(ITuyaLightingDevicePlugin.class);
        if (mLightingDevicePlugin == null) {
            return null;
        }
        // The device plugin class in this module answers this call with the shared
        // LightingDeviceManagerImpl.getInstance().
        return mLightingDevicePlugin.getDeviceManager();
    }

    @Deprecated
    public ILightingDevice newDeviceInstance(String devId) {
        mLightingDevicePlugin = PluginManager.service(ITuyaLightingDevicePlugin.class);
        if (mLightingDevicePlugin == null) {
            return null;
        }
        return mLightingDevicePlugin.newDeviceInstance(devId);
    }


    @Deprecated
    public ILightingGateway newGatewayInstance(String gwId) {
        mLightingDevicePlugin = PluginManager.service(ITuyaLightingDevicePlugin.class);
        if (mLightingDevicePlugin == null) {
            return null;
        }
        return mLightingDevicePlugin.newGatewayInstance(gwId);
    }


    @Deprecated
    public ILightingAreaObserverManager getAreaObserverManager() {
        // mLightingAreaPlugin is declared just below; a static field can be used by any method
        // regardless of where it is declared.
        mLightingAreaPlugin = PluginManager.service(ILightingAreaPlugin.class);
        if (mLightingAreaPlugin == null) {
            return null;
        }
        return mLightingAreaPlugin.getAreaObserverManager();
    }


    private static ILightingAreaPlugin mLightingAreaPlugin;

    @Deprecated
    public ILightingArea newAreaInstance(long areaId, long parentId) {
        mLightingAreaPlugin = PluginManager.service(ILightingAreaPlugin.class);

        if (mLightingAreaPlugin == null) {
            return null;
        }
        return mLightingAreaPlugin.newAreaInstance(areaId, parentId);
    }

    @Deprecated
    public ILightingAreaManager getLightingAreaManager() {
        mLightingAreaPlugin = PluginManager.service(ILightingAreaPlugin.class);

        if (mLightingAreaPlugin == null) {
            return null;
        }
        return mLightingAreaPlugin.getAreaManager();
    }


    private static ITuyaLightingUserPlugin mLightingUserPlugin;


    @Deprecated
    public ILightingUser getLightingUserManager() {
        mLightingUserPlugin = PluginManager.service(ITuyaLightingUserPlugin.class);
        if (mLightingUserPlugin == null) {
            return null;
        }
        return mLightingUserPlugin.getUserInstance();
    }


    /**
     * Shared by the three group pack methods; each reassigns it from a fresh lookup before use.
     */
    private static ITuyaLightingGroupPackPlugin mLightingGroupPackPlugin;

    @Deprecated
    public ILightingGroupPackManager getGroupPackManager() {
        mLightingGroupPackPlugin = PluginManager.service(ITuyaLightingGroupPackPlugin.class);
        if (mLightingGroupPackPlugin == null) {
            return null;
        }
        return mLightingGroupPackPlugin.getGroupPackManager();
    }

    @Deprecated
    public ILightingGroupPack newGroupPackInstance(long areaId, String groupPackId) {
        mLightingGroupPackPlugin = PluginManager.service(ITuyaLightingGroupPackPlugin.class);
        if (mLightingGroupPackPlugin == null) {
            return null;
        }
        return mLightingGroupPackPlugin.newGroupPackInstance(areaId, groupPackId);
    }

    @Deprecated
    public ILightingGroupPackDpsManager newGroupPackDpsManager(long areaId, GroupPackBean groupPackBean) {
        mLightingGroupPackPlugin = PluginManager.service(ITuyaLightingGroupPackPlugin.class);
        return mLightingGroupPackPlugin.newGroupPackDpsManager(areaId, groupPackBean);

    }


    @Deprecated
    public ILightingProjectConfig getProjectConfig() {
        mLightingProjectPlugin = PluginManager.service(ITuyaLightingProjectPlugin.class);
        if (mLightingProjectPlugin == null) {
            return null;
        }
        return mLightingProjectPlugin.getProjectConfig();
    }


    @Deprecated
    public ILightingRegionManager getRegionManager() {
        mConfigPlugin = PluginManager.service(ITuyaLightingConfigPlugin.class);
        if (mConfigPlugin == null) {
            return null;
        }
        // Region data comes from the config plugin, not from the project plugin that serves the
        // neighbouring project methods.
        return mConfigPlugin.getRegionManager();
    }


    private static ITuyaLightingProjectPlugin mLightingProjectPlugin;

    @Deprecated
    public ILightingProject newProjectInstance(long projectId) {
        mLightingProjectPlugin = PluginManager.service(ITuyaLightingProjectPlugin.class);
        if (mLightingProjectPlugin == null) {
            return null;
        }
        return mLightingProjectPlugin.newProjectInstance(projectId);
    }

    @Deprecated
    public ILightingProjectManager getLightingProjectManager() {
        mLightingProjectPlugin = PluginManager.service(ITuyaLightingProjectPlugin.class);
        if (mLightingProjectPlugin == null) {
            return null;
        }
        return mLightingProjectPlugin.getProjectManager();
    }


    /**
     * Shared by the three repair methods; each refreshes it from PluginManager before forwarding.
     */
    private static ITuyaLightingRepairPlugin mRepairPlugin;

    @Deprecated
    public ILightingRepair newRepairInstance(long repairId, String options) {
        mRepairPlugin = PluginManager.service(ITuyaLightingRepairPlugin.class);
        if (mRepairPlugin == null) {
            return null;
        }
        // repairId and options pass through unchanged; this class does not interpret options.
        return mRepairPlugin.newRepairInstance(repairId, options);
    }

    @Deprecated
    public ILightingRepairManager getRepairManager() {
        mRepairPlugin = PluginManager.service(ITuyaLightingRepairPlugin.class);
        if (mRepairPlugin == null) {
            return null;
        }
        return mRepairPlugin.getRepairManager();
    }


    @Deprecated
    public ILightingRepairUploader getRepairUploader() {
        mRepairPlugin = PluginManager.service(ITuyaLightingRepairPlugin.class);
        if (mRepairPlugin == null) {
            return null;
        }
        return mRepairPlugin.getRepairUploader();
    }




    /**
     * Only getSysAlarmInstance() uses this field; the system alarm object comes from the personal
     * plugin.
     */
    private static ITuyaLightingPersonalPlugin mPersonalPlugin;

    @Deprecated
    public ILightingSysAlarm getSysAlarmInstance() {
        mPersonalPlugin = PluginManager.service(ITuyaLightingPersonalPlugin.class);
        if (mPersonalPlugin == null) {
            return null;
        }
        return mPersonalPlugin.getSysAlarmInstance();
    }



    private static ITuyaBlePlugin mTuyaBlePlugin;

    @Deprecated
    public ILightingPower newPowerBusinessInstance() {
        // The lookup goes into a local variable, so this method leaves mPowerPlugin as it was.
        ITuyaLightingPowerPlugin service = PluginManager.service(ITuyaLightingPowerPlugin.class);
        if (service == null) {
            return null;
        }
        return service.newPowerBusinessInstance();
    }



    /**
     * Set only by getLightingEnergy(), although newPowerBusinessInstance() looks up the same
     * plugin type.
     */
    private static ITuyaLightingPowerPlugin mPowerPlugin;

    @Deprecated
    public ILightingEnergy getLightingEnergy() {
        mPowerPlugin = PluginManager.service(ITuyaLightingPowerPlugin.class);
        if (mPowerPlugin == null) {
            return null;
        }
        // If the registered plugin is the power plugin class in this module, each call yields a
        // new LightingEnergyManager.
        return mPowerPlugin.newEnergyInstance();
    }

}
