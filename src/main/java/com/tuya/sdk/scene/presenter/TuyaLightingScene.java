/*
 * Handles one scene rule, fixed at construction, by forwarding enable, disable, delete, execute
 * and fetch-for-edit requests to a SceneModel owned by the instance. Execution here goes straight
 * to SceneModel.executeScene with no local routing, unlike TuyaLightingExecuteManager.
 */
package com.tuya.sdk.scene.presenter;

import com.tuya.sdk.scene.model.SceneModel;
import com.tuya.smart.home.sdk.api.ITuyaLightingScene;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;

public class TuyaLightingScene implements ITuyaLightingScene {

    /**
     * Every request is keyed by this rule id, which never changes after construction.
     */
    private String ruleId;
    private SceneModel mSceneModel;

    public TuyaLightingScene(String ruleId) {
        this.ruleId = ruleId;
        mSceneModel = new SceneModel();
    }

    @Override
    public void enableScene(IResultCallback callback) {
        // Enable and disable share switchScene and differ only in the boolean.
        mSceneModel.switchScene(true, ruleId, callback);
    }

    @Override
    public void disableScene(IResultCallback callback) {
        mSceneModel.switchScene(false, ruleId, callback);
    }

    @Override
    public void deleteScene(IResultCallback callback) {
        mSceneModel.deleteScene(ruleId, callback);
    }

    @Override
    public void executeScene(IResultCallback callback) {
        mSceneModel.executeScene(ruleId, callback);
    }

    @Override
    public void editScene(ITuyaResultCallback<SceneBean> callback) {
        mSceneModel.getSceneById(ruleId, callback);
    }

    @Override
    public void onDestroy() {
        // Hands cleanup to the model this instance created.
        if(mSceneModel!=null){
            mSceneModel.onDestroy();
        }
    }
}
