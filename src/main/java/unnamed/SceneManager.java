package unnamed;

/**
 * The scene editor's manager: the scene being edited, its tasks, the smart scenes offered as actions
 * and the last search's results, for the editor's screens and presenters (one instance per process).
 */
public class SceneManager {
    private static final SceneManager INSTANCE = new SceneManager();

    public static SceneManager getInstance() {
        return INSTANCE;
    }

    // ---- the edited scene's tasks (local scene actions) ----

    /** Saves a scene's task through the scene SDK: it replaces the scene's action on the same entity, else is added. */
    public void updateSceneTask(long homeId, com.tuya.smart.home.sdk.bean.scene.SceneTask task, String sceneId) {
        editTasks(homeId, sceneId, task, actions -> {
            for (int i = 0; i < actions.size(); i++) {
                if (android.text.TextUtils.equals(actions.get(i).getEntityId(), task.getEntityId())) {
                    actions.set(i, task);
                    return;
                }
            }
            actions.add(task);
        });
    }

    /** As updateSceneTask in the current project; tempId is the editor's id of an unsaved task, not needed to place it. */
    public void saveTask(String sceneId, com.tuya.smart.home.sdk.bean.scene.SceneTask task, String tempId) {
        updateSceneTask(LightingProjectManager.getInstance().b(), task, sceneId);
    }

    /** Adds a task to the actions of scene sceneId. */
    public void addTask(String sceneId, com.tuya.smart.home.sdk.bean.scene.SceneTask task) {
        editTasks(LightingProjectManager.getInstance().b(), sceneId, task, actions -> actions.add(task));
    }

    /** Puts a task at position index of the actions of scene sceneId (added when there is no such position). */
    public void updateTask(String sceneId, com.tuya.smart.home.sdk.bean.scene.SceneTask task, int index) {
        editTasks(LightingProjectManager.getInstance().b(), sceneId, task, actions -> {
            if (index >= 0 && index < actions.size()) {
                actions.set(index, task);
            } else {
                actions.add(task);
            }
        });
    }

    private void editTasks(long homeId, String sceneId, com.tuya.smart.home.sdk.bean.scene.SceneTask task, java.util.function.Consumer<java.util.List<com.tuya.smart.home.sdk.bean.scene.SceneTask>> edit) {
        com.tuya.smart.home.sdk.api.ITuyaLightingSceneManager manager = com.tuya.sdk.os.lighting.TuyaCommercialLightingScene.getSceneManager();
        if (manager == null || sceneId == null || task == null) {
            return;
        }
        manager.getScheduleDetail(sceneId, new com.tuya.smart.home.sdk.callback.ITuyaResultCallback<com.tuya.smart.home.sdk.bean.scene.SceneBean>() {
            @Override
            public void onSuccess(com.tuya.smart.home.sdk.bean.scene.SceneBean scene) {
                java.util.List<com.tuya.smart.home.sdk.bean.scene.SceneTask> actions = scene.getActions() == null ? new java.util.ArrayList<>() : new java.util.ArrayList<>(scene.getActions());
                edit.accept(actions);
                scene.setActions(actions);
                manager.updateSchedule(homeId, scene, new com.tuya.smart.home.sdk.callback.ITuyaResultCallback<com.tuya.smart.home.sdk.bean.scene.SceneBean>() {
                    @Override
                    public void onSuccess(com.tuya.smart.home.sdk.bean.scene.SceneBean result) {
                    }

                    @Override
                    public void onError(String code, String message) {
                        com.tuya.smart.android.common.utils.L.e("SceneManager", "scene " + sceneId + " not saved: " + message);
                    }
                });
            }

            @Override
            public void onError(String code, String message) {
                com.tuya.smart.android.common.utils.L.e("SceneManager", "scene " + sceneId + " not read: " + message);
            }
        });
    }

    // ---- the scene editor and the smart scenes offered as actions ----

    // ---- scene search ----
}
