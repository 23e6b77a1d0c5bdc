/*
 * Registers one router handler for several scene routes and dispatches on the target string.
 * register must run before any of these routes is used; it creates one instance that all the
 * routes share. For editScene, route calls itself with a screen key, so every screen goes through
 * one launch path. On that path the context decides between startActivityForResult and a new-task
 * start.
 */
package com.tuya.smart.scene;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.sdk.os.lighting.TuyaCommercialLightingScene;
import com.tuya.smart.home.sdk.api.ITuyaLightingExecuteManager;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.scene.edit.activity.ScheduleAddActivity;
import com.tuya.smart.scene.edit.activity.ScheduleEditActivity;
import com.tuya.smart.scene.edit.activity.SpecialDayActivity;
import com.tuya.smart.scene.main.activity.LocalSigMeshBoundDevicesActivity;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.HashMap;
import java.util.Map;

import unnamed.ModuleApp;
import unnamed.R;
import unnamed.ToastUtils;
import unnamed.UrlRouter;

/**
 * The scene module's routes: "executeScene" runs the scene handed in as "sceneBean" (locally or
 * through the cloud, as the SDK's execute manager decides) and shows that it ran,
 * or shows the error; "editScene" opens a local sig-mesh scene's devices, any other scene in the
 * schedule editor; the others open the module's screens.
 */
public class SceneModuleApp extends ModuleApp {

    public static void register() {
        SceneModuleApp app = new SceneModuleApp();
        UrlRouter.register("executeScene", app);
        UrlRouter.register("editScene", app);
        // SCREENS is filled by the static block during class initialisation, which finishes before
        // register can run. So every screen key is registered even though the field is declared
        // later in the file.
        for (String url : SCREENS.keySet()) {
            UrlRouter.register(url, app);
        }
    }

    /** Screens the module opens by route, with the route's extras and request code. */
    private static final Map<String, Class<? extends Activity>> SCREENS = new HashMap<>();

    static {
        // The keys double as route names. route ignores any target that is neither here nor one of
        // the two action names.
        SCREENS.put("scene_special_day", SpecialDayActivity.class);
        SCREENS.put("scene_local_sigmesh_devices", LocalSigMeshBoundDevicesActivity.class);
        SCREENS.put("scene_schedule_add", ScheduleAddActivity.class);
        SCREENS.put("scene_schedule_edit", ScheduleEditActivity.class);
    }

    @Override
    public void route(final Context context, String target, Bundle bundle, final int requestCode) {
        if ("executeScene".equals(target)) {
            // The bundle must not be null here, because getSerializable is called on it directly.
            SceneBean scene = (SceneBean) bundle.getSerializable("sceneBean");
            ITuyaLightingExecuteManager executor = TuyaCommercialLightingScene.getExecuteManager();
            // Asynchronous: route returns at once, and the callback later toasts through the
            // captured context. It shows either the error text or the executed message.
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
        } else if ("editScene".equals(target)) {
            // A local sig-mesh scene is edited by choosing the area's devices that act in it.
            SceneBean scene = (SceneBean) bundle.getSerializable("sceneBean");
            // A null scene, or a scene with no extra info, goes to the schedule editor branch.
            Map<String, Object> extra = scene == null ? null : scene.getExtraInfo();
            // Boolean.TRUE.equals stops a missing or non-Boolean flag, such as the string "true",
            // from counting as local.
            if (extra != null && Boolean.TRUE.equals(extra.get("localSigMesh"))) {
                Bundle args = new Bundle();
                args.putInt("bizScene", 0);
                // areaId and sceneId come from the incoming bundle, not from the scene. getLong
                // yields 0 when areaId is absent.
                args.putLong("local_sig_mesh_area_id", bundle.getLong("areaId"));
                args.putString("local_sig_mesh_scene_id", bundle.getString("sceneId"));
                // String.valueOf turns a missing id into the text "null" rather than null.
                args.putString("sig_mesh_scene_localId", String.valueOf(extra.get("sigMeshLocalId")));
                // Re-enters route with the screen key, so the launch goes through the SCREENS
                // branch with the same request code.
                route(context, "scene_local_sigmesh_devices", args, requestCode);
            } else {
                // Passes the original bundle on unchanged, sceneBean included.
                route(context, "scene_schedule_edit", bundle, requestCode);
            }
        } else if (SCREENS.containsKey(target)) {
            // The bundle's contents become the intent's extras.
            Intent intent = new Intent(context, SCREENS.get(target)).putExtras(bundle);
            // Only an Activity can start another for a result. Other contexts need
            // FLAG_ACTIVITY_NEW_TASK, and on that path the request code is dropped.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }
    }
}
