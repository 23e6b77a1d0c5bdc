// Stand-in for the platform SDK's home scene manager (ITuyaHomeSceneManager): scene-change listeners and dp tasks.
package com.tuya.smart.home.sdk;

import com.tuya.smart.home.sdk.api.ITuyaHomeSceneManager;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.sdk.api.ISmartUpdateListener;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class TuyaHomeSceneManagerStandIn implements ITuyaHomeSceneManager {
    private final List<ISmartUpdateListener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public void registerSmartUpdateListener(ISmartUpdateListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void unRegisterSmartUpdateListener(ISmartUpdateListener listener) {
        listeners.remove(listener);
    }

    /** A task that sets the given dps on the entity (a device when the store knows it). */
    @Override
    public SceneTask createDpTask(String devId, Map<String, Object> dps) {
        SceneTask task = new SceneTask();
        task.setEntityId(devId);
        task.setActionExecutor("dpIssue");
        task.setExecutorProperty(dps == null ? new HashMap<String, Object>() : new HashMap<>(dps));
        DeviceBean device = TuyaHomeDataManagerStandIn.get().getDeviceBean(devId);
        if (device != null) {
            task.setEntityName(device.getName());
            task.setProductId(device.getProductId());
            task.setIconUrl(device.getIconUrl());
        }
        return task;
    }
}
