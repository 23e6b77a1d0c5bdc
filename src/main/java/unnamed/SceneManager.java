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

    /** The devices bound to each local sig-mesh scene being edited: each is sent the edited task's values. */
    private final java.util.Map<String, java.util.List<String>> localSceneDevices = new java.util.HashMap<>();

    /** Set by each local scene action editor as it opens (null for a scene that is not local). */
    public void setLocalSceneDevices(String sceneId, java.util.List<String> devIds) {
        localSceneDevices.put(sceneId, devIds);
    }

    /**
     * Saves a scene's task through the scene SDK: it replaces the scene's action on the same entity, else is added.
     * In a local sig-mesh scene the other bound devices' actions take the same values, as the devices were sent them.
     */
    public void updateSceneTask(long homeId, com.tuya.smart.home.sdk.bean.scene.SceneTask task, String sceneId) {
        java.util.List<String> bound = localSceneDevices.get(sceneId);
        editTasks(homeId, sceneId, task, actions -> {
            boolean placed = false;
            for (int i = 0; i < actions.size(); i++) {
                com.tuya.smart.home.sdk.bean.scene.SceneTask action = actions.get(i);
                if (!placed && android.text.TextUtils.equals(action.getEntityId(), task.getEntityId())) {
                    actions.set(i, task);
                    placed = true;
                } else if (bound != null && bound.contains(action.getEntityId()) && task.getExecutorProperty() != null) {
                    action.setExecutorProperty(new java.util.HashMap<>(task.getExecutorProperty()));
                    action.setActionDisplayNew(task.getActionDisplayNew() == null ? null : new java.util.HashMap<>(task.getActionDisplayNew()));
                }
            }
            if (!placed) {
                actions.add(task);
            }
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
        if (editedScene != null && sceneId.equals(editedScene.getId())) {
            // the editor's open scene keeps the task until the editor saves it, as in saveSceneTasks
            editedScene.setActions(joined(editedScene.getActions(), java.util.Collections.emptyList()));
            edit.accept(editedScene.getActions());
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

    /** The scene the editor has open (BaseSceneEditActivity); actions chosen for it are kept here until it is saved. */
    private com.tuya.smart.home.sdk.bean.scene.SceneBean editedScene;
    private final java.util.List<com.tuya.smart.scene.base.bean.SmartSceneBean> smartScenes = new java.util.ArrayList<>();

    public com.tuya.smart.home.sdk.bean.scene.SceneBean getEditedScene() {
        return editedScene;
    }

    public void setEditedScene(com.tuya.smart.home.sdk.bean.scene.SceneBean scene) {
        editedScene = scene;
    }

    /** The scenes offered as actions by the last query, all its pages. */
    public java.util.List<com.tuya.smart.scene.base.bean.SmartSceneBean> getSmartScenes() {
        return smartScenes;
    }

    /** The project's smart (linkage) scenes whose names hold [name], a page of [pageSize] after those already loaded (or from the start on reload). */
    public void querySmartScenes(int spaceTreeId, String name, String order, int pageSize, boolean fromNet, boolean reload,
                                 kotlin.jvm.functions.Function2<java.util.List<com.tuya.smart.scene.base.bean.SmartSceneBean>, Boolean, kotlin.Unit> callBack) {
        com.tuya.sdk.os.lighting.TuyaCommercialLightingScene.getSceneManager().getLinkageList(LightingProjectManager.getInstance().getHomeId(),
                pager(name, pageSize, reload, callBack));
    }

    /** The same for the scenes of the area [spaceTreeId]. */
    public void queryScenesForArea(int spaceTreeId, String name, String order, int pageSize, boolean fromNet, boolean reload,
                                   kotlin.jvm.functions.Function2<java.util.List<com.tuya.smart.scene.base.bean.SmartSceneBean>, Boolean, kotlin.Unit> callBack) {
        com.tuya.smart.lighting.sdk.TuyaLightingKitSDK.getInstance().newAreaInstance(LightingProjectManager.getInstance().getHomeId(), spaceTreeId)
                .getSceneList(pager(name, pageSize, reload, callBack));
    }

    /** Answers the next page of the matching scenes and whether more follow; errors answer an empty last page. */
    private <T extends java.util.List<com.tuya.smart.home.sdk.bean.scene.SceneBean>> com.tuya.smart.home.sdk.callback.ITuyaResultCallback<T> pager(final String name, final int pageSize, final boolean reload,
                                                                   final kotlin.jvm.functions.Function2<java.util.List<com.tuya.smart.scene.base.bean.SmartSceneBean>, Boolean, kotlin.Unit> callBack) {
        return new com.tuya.smart.home.sdk.callback.ITuyaResultCallback<T>() {
            @Override
            public void onSuccess(T scenes) {
                if (reload) {
                    smartScenes.clear();
                }
                java.util.List<com.tuya.smart.scene.base.bean.SmartSceneBean> matching = new java.util.ArrayList<>();
                for (com.tuya.smart.home.sdk.bean.scene.SceneBean scene : scenes) {
                    if (android.text.TextUtils.isEmpty(name) || (scene.getName() != null && scene.getName().contains(name))) {
                        matching.add(com.alibaba.fastjson.JSON.parseObject(com.alibaba.fastjson.JSON.toJSONString(scene), com.tuya.smart.scene.base.bean.SmartSceneBean.class));
                    }
                }
                int from = Math.min(smartScenes.size(), matching.size());
                int to = pageSize <= 0 ? matching.size() : Math.min(from + pageSize, matching.size());
                java.util.List<com.tuya.smart.scene.base.bean.SmartSceneBean> page = new java.util.ArrayList<>(matching.subList(from, to));
                smartScenes.addAll(page);
                callBack.invoke(page, to < matching.size());
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                callBack.invoke(new java.util.ArrayList<com.tuya.smart.scene.base.bean.SmartSceneBean>(), false);
            }
        };
    }

    /**
     * Makes [tasks] actions of the scene [targetId], after [todoTasks] (or its present actions). The editor's
     * open scene keeps them until it is saved; any other scene is saved at once.
     */
    public void saveSceneTasks(String targetId, final java.util.List<com.tuya.smart.home.sdk.bean.scene.SceneTask> tasks, int saveType, final java.util.List<com.tuya.smart.home.sdk.bean.scene.SceneTask> todoTasks) {
        if (editedScene != null && (android.text.TextUtils.isEmpty(targetId) || targetId.equals(editedScene.getId()))) {
            editedScene.setActions(joined(todoTasks != null ? todoTasks : editedScene.getActions(), tasks));
            return;
        }
        final com.tuya.smart.home.sdk.api.ITuyaLightingSceneManager manager = com.tuya.sdk.os.lighting.TuyaCommercialLightingScene.getSceneManager();
        manager.getScheduleDetail(targetId, new com.tuya.smart.home.sdk.callback.ITuyaResultCallback<com.tuya.smart.home.sdk.bean.scene.SceneBean>() {
            @Override
            public void onSuccess(com.tuya.smart.home.sdk.bean.scene.SceneBean scene) {
                scene.setActions(joined(todoTasks != null ? todoTasks : scene.getActions(), tasks));
                manager.updateSchedule(LightingProjectManager.getInstance().getHomeId(), scene, new com.tuya.smart.home.sdk.callback.ITuyaResultCallback<com.tuya.smart.home.sdk.bean.scene.SceneBean>() {
                    @Override
                    public void onSuccess(com.tuya.smart.home.sdk.bean.scene.SceneBean result) {
                        SceneEventPoster.postRefresh();
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        ToastUtils.showToast(AppContextHolder.getAppContext(), errorMessage);
                    }
                });
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                ToastUtils.showToast(AppContextHolder.getAppContext(), errorMessage);
            }
        });
    }

    private static java.util.List<com.tuya.smart.home.sdk.bean.scene.SceneTask> joined(java.util.List<com.tuya.smart.home.sdk.bean.scene.SceneTask> first, java.util.List<com.tuya.smart.home.sdk.bean.scene.SceneTask> then) {
        java.util.List<com.tuya.smart.home.sdk.bean.scene.SceneTask> all = new java.util.ArrayList<>();
        if (first != null) {
            all.addAll(first);
        }
        all.addAll(then);
        return all;
    }

    // ---- scene search ----
    private final java.util.ArrayList<com.tuya.smart.scene.base.bean.SmartSceneBean> searchResults =
            new java.util.ArrayList<>();

    /** The scenes the last search found so far, in page order; the search presenter appends each page. */
    public java.util.ArrayList<com.tuya.smart.scene.base.bean.SmartSceneBean> getSearchResults() {
        return searchResults;
    }

    public void clearSearchResults() {
        searchResults.clear();
    }
}
