/*
 * Picks the IAreaControlManager implementation for a project and area, either from the control
 * mode stored on the project's HomeBean or from a mode passed in by the caller. The shared
 * instance looks up the home plugin once in its constructor, and only the first
 * createControlManager needs it. REMOTE maps to AreaControlImpl and LOCAL to MeshGroupPublisher in
 * both methods. Any other stored mode falls to AreaControlManager, while the enum overload maps
 * SMART to AreaControlManager and anything else to AreaControlImpl.
 */
package com.tuya.sdk.lighting_sdk;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.interior.api.ITuyaHomePlugin;
import com.tuya.smart.lighting.sdk.api.IAreaControlManager;
import com.tuya.smart.lighting.sdk.enums.ControlModeEnum;

public class ControlManagerFactory {
    /**
     * Lazily created shared instance, filled by getInstance.
     */
    public static ControlManagerFactory instance;
    public final ITuyaHomePlugin homePlugin;
    public final String TAG = "BaseControlManager";

    public ControlManagerFactory() {
        // Can be null when no ITuyaHomePlugin service is registered, which makes the stored-mode
        // overload return null.
        this.homePlugin = PluginManager.service(ITuyaHomePlugin.class);
    }

    /**
     * Creates the instance on first call while holding the class lock, so later calls get the same
     * object.
     */
    public static ControlManagerFactory getInstance() {
        synchronized (ControlManagerFactory.class) {
            if (instance == null) {
                synchronized (ControlManagerFactory.class) {
                    instance = new ControlManagerFactory();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null only when the home plugin is missing; when the project has no HomeBean the
     * default AreaControlManager is used.
     */
    public IAreaControlManager createControlManager(long projectId, long areaId) {
        IAreaControlManager controlManager;
        if (homePlugin != null) {
            HomeBean homeBean = homePlugin.getDataInstance().getHomeBean(projectId);
            String controlMode = homeBean == null ? null : homeBean.getControlMode();
            // The constant is the receiver of equals, so a null mode from a missing HomeBean
            // simply fails both tests and picks AreaControlManager.
            if (ControlModeEnum.REMOTE.type.equals(controlMode)) {
                controlManager = new AreaControlImpl(projectId, areaId);
            } else if (ControlModeEnum.LOCAL.type.equals(controlMode)){
                controlManager = new MeshGroupPublisher(projectId, areaId);
            } else {
                controlManager = new AreaControlManager(projectId, areaId);
            }
        } else {
            L.e(TAG,"iTuyaDevicePlugin = null");
            return null;
        }
        return controlManager;
    }

    /**
     * Needs no plugin or project data. A null controlModeEnum makes the switch throw
     * NullPointerException.
     */
    public IAreaControlManager createControlManager(long projectId, long areaId,ControlModeEnum controlModeEnum) {
        IAreaControlManager controlManager;
        switch (controlModeEnum) {
            case REMOTE:
                controlManager = new AreaControlImpl(projectId, areaId);
                break;
            case SMART:
                controlManager = new AreaControlManager(projectId, areaId);
                break;
            case LOCAL:
                controlManager = new MeshGroupPublisher(projectId, areaId);
                break;
            // Reached by any enum constant other than REMOTE, SMART and LOCAL.
            default:
                controlManager = new AreaControlImpl(projectId, areaId);
                break;
        }
        return controlManager;
    }


}
