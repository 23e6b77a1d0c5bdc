// Stand-in for the platform SDK's com.tuya.smart.home.sdk.api.ITuyaHomeSceneManager: the scene manager of the home SDK: scene-change listeners and dp tasks
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.sdk.api.ISmartUpdateListener;
import java.util.Map;

public interface ITuyaHomeSceneManager {
    void registerSmartUpdateListener(ISmartUpdateListener listener);

    void unRegisterSmartUpdateListener(ISmartUpdateListener listener);

    SceneTask createDpTask(String devId, Map<String, Object> dps);
}
