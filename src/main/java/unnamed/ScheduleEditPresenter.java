/*
 * Gives the base scene-edit presenter the schedule named by the sceneId extra, read from the
 * cloud, and writes edits back with updateSchedule.
 */
package unnamed;

import android.app.Activity;

import com.tuya.sdk.os.lighting.TuyaCommercialLightingScene;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;

/** Edits the schedule the screen was opened for ("sceneId"): loads it from the cloud and saves it back. */
public class ScheduleEditPresenter extends BaseSceneEditPresenter {

    public ScheduleEditPresenter(Activity activity, BaseSceneEditActivity view) {
        super(activity, view);
    }

    @Override
    public void load() {
        // With no sceneId extra the SDK gets a null id. A failed read reaches the screen as an
        // error message, not a scene.
        TuyaCommercialLightingScene.getSceneManager().getScheduleDetail(activity.getIntent().getStringExtra("sceneId"),
                new ITuyaResultCallback<SceneBean>() {
                    @Override
                    public void onSuccess(SceneBean scene) {
                        show(scene);
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        showError(errorMessage);
                    }
                });
    }

    @Override
    protected void send(SceneBean scene, ITuyaResultCallback<SceneBean> callback) {
        // Overwrites the stored schedule with the edited scene under homeId().
        TuyaCommercialLightingScene.getSceneManager().updateSchedule(homeId(), scene, callback);
    }
}
