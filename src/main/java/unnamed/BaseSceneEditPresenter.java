/*
 * Holds the save flow every scene editor shares; subclasses supply load and send. load must end in
 * show, so the scene is in SceneManager before the screen draws it, and save works only on that
 * stored scene.
 */
package unnamed;

import android.app.Activity;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * The scene editor's presenter: loads the scene into SceneManager's edited scene, and saves it with the
 * screen's name, type and special days (extraInfo "specialDays"); the screen closes with RESULT_OK once saved.
 */
public abstract class BaseSceneEditPresenter extends BasePresenter {
    protected final Activity activity;
    protected final BaseSceneEditActivity view;

    protected BaseSceneEditPresenter(Activity activity, BaseSceneEditActivity view) {
        super(activity);
        this.activity = activity;
        this.view = view;
    }

    public abstract void load();

    /** Sends the scene to the cloud. */
    protected abstract void send(SceneBean scene, ITuyaResultCallback<SceneBean> callback);

    protected long homeId() {
        return LightingProjectManager.getInstance().getHomeId();
    }

    protected void show(SceneBean scene) {
        // Order matters: showScene's action list reads the edited scene from SceneManager.
        SceneManager.getInstance().setEditedScene(scene);
        view.showScene(scene);
    }

    protected void showError(String message) {
        ToastUtils.showToast(activity, message);
    }

    public void save() {
        SceneBean scene = SceneManager.getInstance().getEditedScene();
        // Saving before a scene has been shown does nothing.
        if (scene == null) {
            return;
        }
        scene.setName(view.getSceneName());
        scene.setType(view.getSceneType());
        // Other extraInfo keys are kept. Only specialDays is replaced, in a fresh map that is set
        // back on the scene.
        Map<String, Object> extra = scene.getExtraInfo() == null ? new HashMap<String, Object>() : new HashMap<>(scene.getExtraInfo());
        extra.put("specialDays", view.getSpecialDays());
        scene.setExtraInfo(extra);
        send(scene, new ITuyaResultCallback<SceneBean>() {
            @Override
            public void onSuccess(SceneBean result) {
                // Other screens are told to refresh before this one closes.
                SceneEventPoster.postRefresh();
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // On failure the editor stays open with the scene's new values, so saving again
                // resends them.
                showError(errorMessage);
            }
        });
    }
}
