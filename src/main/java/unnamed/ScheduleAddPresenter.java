/*
 * Gives the base scene-edit presenter a new, empty schedule to edit and the call that creates it
 * in the cloud.
 */
package unnamed;

import com.tuya.sdk.os.lighting.TuyaCommercialLightingScene;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.scene.edit.activity.ScheduleAddActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** Adds a schedule: a new scene in the area the screen was opened for ("areaId"), created in the screen's folder. */
public class ScheduleAddPresenter extends BaseSceneEditPresenter {
    /**
     * Kept with its own type, beside the base class's activity, so that getFolderId can be called
     * on it.
     */
    private final ScheduleAddActivity addActivity;

    public ScheduleAddPresenter(ScheduleAddActivity activity, BaseSceneEditActivity view) {
        super(activity, view);
        this.addActivity = activity;
    }

    @Override
    public void load() {
        SceneBean scene = new SceneBean();
        scene.setActions(new ArrayList<SceneTask>());
        // A missing or non-positive areaId leaves extraInfo unset, and only a positive one is
        // stored under the key "areaId".
        long areaId = activity.getIntent().getLongExtra("areaId", 0);
        if (areaId > 0) {
            Map<String, Object> extra = new HashMap<>();
            extra.put("areaId", areaId);
            scene.setExtraInfo(extra);
        }
        show(scene);
    }

    @Override
    protected void send(SceneBean scene, ITuyaResultCallback<SceneBean> callback) {
        // Creates the schedule under homeId() in the folder the add screen holds, and the callback
        // gets the SDK's answer.
        TuyaCommercialLightingScene.getSceneManager().createSchedule(homeId(), scene, addActivity.getFolderId(), callback);
    }
}
