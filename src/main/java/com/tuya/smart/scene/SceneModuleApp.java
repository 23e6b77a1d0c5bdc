package com.tuya.smart.scene;

import android.content.Context;
import android.os.Bundle;

import com.tuya.sdk.os.lighting.TuyaCommercialLightingScene;
import com.tuya.smart.home.sdk.api.ITuyaLightingExecuteManager;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.sdk.api.IResultCallback;

import unnamed.ModuleApp;
import unnamed.R;
import unnamed.ToastUtils;
import unnamed.UrlRouter;

/**
 * The scene module's routes: "executeScene" runs the scene handed in as "sceneBean" (locally or
 * through the cloud, as the SDK's execute manager decides) and answers the caller with RESULT_OK,
 * or shows the error.
 */
public class SceneModuleApp extends ModuleApp {

    public static void register() {
        SceneModuleApp app = new SceneModuleApp();
        UrlRouter.register("executeScene", app);
    }

    @Override
    public void route(final Context context, String target, Bundle bundle, final int requestCode) {
        if ("executeScene".equals(target)) {
            SceneBean scene = (SceneBean) bundle.getSerializable("sceneBean");
            ITuyaLightingExecuteManager executor = TuyaCommercialLightingScene.getExecuteManager();
            executor.executeScene(scene, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    ToastUtils.showToast(context, error);
                }

                @Override
                public void onSuccess() {
                    ToastUtils.showToast(context, context.getString(R.string.scene_executed));
                }
            });
        }
    }
}
