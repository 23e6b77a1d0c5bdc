/*
 * Keeps one process-wide state for the scene editor and applies action edits to scenes. An edit to
 * the scene the editor has open only changes its in-memory action list. An edit to any other scene
 * reads that scene through the lighting scene SDK, changes a copy of its actions and writes it
 * back, all asynchronously. setLocalSceneDevices must run before updateSceneTask for the bound
 * devices' actions to follow the edited one. The smart-scene and search lists live here so that
 * pages loaded by separate calls build up in one list.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.sdk.os.lighting.TuyaCommercialLightingScene;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.home.sdk.api.ITuyaLightingSceneManager;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK;
import com.tuya.smart.scene.base.bean.SmartSceneBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The scene editor's manager: the scene being edited, its tasks, the smart scenes offered as actions
 * and the last search's results, for the editor's screens and presenters (one instance per process).
 */
public class SceneManager {
    /**
     * Created with the class, so every caller of getInstance shares the same maps, lists and
     * edited scene.
     */
    private static final SceneManager INSTANCE = new SceneManager();

    public static SceneManager getInstance() {
        return INSTANCE;
    }

    // ---- the edited scene's tasks (local scene actions) ----

    /** The devices bound to each local sig-mesh scene being edited: each is sent the edited task's values. */
    private final Map<String, List<String>> localSceneDevices = new HashMap<>();

    /** Set by each local scene action editor as it opens (null for a scene that is not local). */
    public void setLocalSceneDevices(String sceneId, List<String> devIds) {
        // put replaces any earlier list for the same scene; a null list makes updateSceneTask
        // treat the scene as not local.
        localSceneDevices.put(sceneId, devIds);
    }

    /**
     * Saves a scene's task through the scene SDK: it replaces the scene's action on the same entity, else is added.
     * In a local sig-mesh scene the other bound devices' actions take the same values, as the devices were sent them.
     */
    public void updateSceneTask(long homeId, SceneTask task, String sceneId) {
        // Read before the asynchronous edit, so a later setLocalSceneDevices call does not change
        // which actions this save reaches.
        List<String> bound = localSceneDevices.get(sceneId);
        editTasks(homeId, sceneId, task, actions -> {
            boolean placed = false;
            // Example: actions for devices d1, d2 and d3, bound [d1, d2, d3], and a task for d2.
            // The d2 action is replaced, and d1 and d3 get copies of the task's property and
            // display maps. Only the first action on the task's entity is replaced.
            for (int i = 0; i < actions.size(); i++) {
                SceneTask action = actions.get(i);
                if (!placed && TextUtils.equals(action.getEntityId(), task.getEntityId())) {
                    actions.set(i, task);
                    placed = true;
                } else if (bound != null && bound.contains(action.getEntityId()) && task.getExecutorProperty() != null) {
                    // Each bound action gets its own new maps, so a later change to one action's
                    // values leaves the task and the other actions as they were.
                    action.setExecutorProperty(new HashMap<>(task.getExecutorProperty()));
                    action.setActionDisplayNew(task.getActionDisplayNew() == null ? null : new HashMap<>(task.getActionDisplayNew()));
                }
            }
            // When no action had the task's entity, the task goes at the end of the list.
            if (!placed) {
                actions.add(task);
            }
        });
    }

    /** As updateSceneTask in the current project; tempId is the editor's id of an unsaved task, not needed to place it. */
    public void saveTask(String sceneId, SceneTask task, String tempId) {
        updateSceneTask(LightingProjectManager.getInstance().b(), task, sceneId);
    }

    /** Adds a task to the actions of scene sceneId. */
    public void addTask(String sceneId, SceneTask task) {
        editTasks(LightingProjectManager.getInstance().b(), sceneId, task, actions -> actions.add(task));
    }

    /** Puts a task at position index of the actions of scene sceneId (added when there is no such position). */
    public void updateTask(String sceneId, SceneTask task, int index) {
        editTasks(LightingProjectManager.getInstance().b(), sceneId, task, actions -> {
            // A negative or too large index appends: index 5 on three actions adds the task as the
            // fourth.
            if (index >= 0 && index < actions.size()) {
                actions.set(index, task);
            } else {
                actions.add(task);
            }
        });
    }

    /**
     * Runs edit on a mutable action list of the scene and keeps the result. For the open scene it
     * edits that scene's own list; for any other scene it reads the cloud copy and writes it back.
     * A null task changes nothing.
     */
    private void editTasks(long homeId, String sceneId, SceneTask task, Consumer<List<SceneTask>> edit) {
        if (task == null) {
            return;
        }
        if (editedScene != null && (TextUtils.isEmpty(sceneId) || sceneId.equals(editedScene.getId()))) {
            // the editor's open scene (a new one has no id yet) keeps the task until the editor saves it, as in saveSceneTasks
            editedScene.setActions(joined(editedScene.getActions(), Collections.emptyList()));
            edit.accept(editedScene.getActions());
            return;
        }
        ITuyaLightingSceneManager manager = TuyaCommercialLightingScene.getSceneManager();
        // With no scene manager or no id, the edit is dropped without notice to the caller.
        if (manager == null || sceneId == null) {
            return;
        }
        manager.getScheduleDetail(sceneId, new ITuyaResultCallback<SceneBean>() {
            @Override
            public void onSuccess(SceneBean scene) {
                // A copy, empty for a scene with no actions, is edited and then set on the scene
                // before it is written back.
                List<SceneTask> actions = scene.getActions() == null ? new ArrayList<>() : new ArrayList<>(scene.getActions());
                edit.accept(actions);
                scene.setActions(actions);
                // Saved under the homeId the caller passed. Failures here or in the read are only
                // logged, so the caller never learns of them.
                manager.updateSchedule(homeId, scene, new ITuyaResultCallback<SceneBean>() {
                    @Override
                    public void onSuccess(SceneBean result) {
                    }

                    @Override
                    public void onError(String code, String message) {
                        L.e("SceneManager", "scene " + sceneId + " not saved: " + message);
                    }
                });
            }

            @Override
            public void onError(String code, String message) {
                L.e("SceneManager", "scene " + sceneId + " not read: " + message);
            }
        });
    }

    // ---- the scene editor and the smart scenes offered as actions ----

    /** The scene the editor has open (BaseSceneEditActivity); actions chosen for it are kept here until it is saved. */
    private SceneBean editedScene;
    /**
     * Pages from querySmartScenes and queryScenesForArea build up here, and its size is where the
     * next page starts.
     */
    private final List<SmartSceneBean> smartScenes = new ArrayList<>();

    public SceneBean getEditedScene() {
        return editedScene;
    }

    public void setEditedScene(SceneBean scene) {
        editedScene = scene;
    }

    /** The scenes offered as actions by the last query, all its pages. */
    public List<SmartSceneBean> getSmartScenes() {
        // Returns the live list, not a copy, so callers see later pages and clears.
        return smartScenes;
    }

    /** The project's smart (linkage) scenes whose names hold [name], a page of [pageSize] after those already loaded (or from the start on reload). */
    public void querySmartScenes(int spaceTreeId, String name, String order, int pageSize, boolean fromNet, boolean reload,
                                 Function2<List<SmartSceneBean>, Boolean, Unit> callBack) {
        TuyaCommercialLightingScene.getSceneManager().getLinkageList(LightingProjectManager.getInstance().getHomeId(),
                pager(name, pageSize, reload, callBack));
    }

    /** The same for the scenes of the area [spaceTreeId]. */
    public void queryScenesForArea(int spaceTreeId, String name, String order, int pageSize, boolean fromNet, boolean reload,
                                   Function2<List<SmartSceneBean>, Boolean, Unit> callBack) {
        TuyaLightingKitSDK.getInstance().newAreaInstance(LightingProjectManager.getInstance().getHomeId(), spaceTreeId)
                .getSceneList(pager(name, pageSize, reload, callBack));
    }

    /** Answers the next page of the matching scenes and whether more follow; errors answer an empty last page. */
    private <T extends List<SceneBean>> ITuyaResultCallback<T> pager(final String name, final int pageSize, final boolean reload,
                                                                   final Function2<List<SmartSceneBean>, Boolean, Unit> callBack) {
        // The scene list is fetched whole on every call; this callback filters it and keeps only
        // the next slice.
        return new ITuyaResultCallback<T>() {
            @Override
            public void onSuccess(T scenes) {
                if (reload) {
                    smartScenes.clear();
                }
                List<SmartSceneBean> matching = new ArrayList<>();
                for (SceneBean scene : scenes) {
                    // An empty name matches every scene; otherwise a scene matches when its name
                    // contains name exactly, case included.
                    if (TextUtils.isEmpty(name) || (scene.getName() != null && scene.getName().contains(name))) {
                        // Converted by a JSON round trip, so only fields whose names both bean
                        // classes share carry over.
                        matching.add(JSON.parseObject(JSON.toJSONString(scene), SmartSceneBean.class));
                    }
                }
                // Example: 25 matches, 10 already loaded and pageSize 10 give from 10 and to 20,
                // with more true. The next call gives 20 to 25 and false. min keeps from in range
                // when fewer scenes match now, and a pageSize of 0 or less returns all that
                // remain.
                int from = Math.min(smartScenes.size(), matching.size());
                int to = pageSize <= 0 ? matching.size() : Math.min(from + pageSize, matching.size());
                List<SmartSceneBean> page = new ArrayList<>(matching.subList(from, to));
                smartScenes.addAll(page);
                callBack.invoke(page, to < matching.size());
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // An error leaves smartScenes as it was, even on reload, and tells the caller no
                // pages follow.
                callBack.invoke(new ArrayList<SmartSceneBean>(), false);
            }
        };
    }

    /**
     * Makes [tasks] actions of the scene [targetId], after [todoTasks] (or its present actions). The editor's
     * open scene keeps them until it is saved; any other scene is saved at once.
     */
    public void saveSceneTasks(String targetId, final List<SceneTask> tasks, int saveType, final List<SceneTask> todoTasks) {
        // An empty targetId stands for the open scene, which may not have an id yet.
        if (editedScene != null && (TextUtils.isEmpty(targetId) || targetId.equals(editedScene.getId()))) {
            editedScene.setActions(joined(todoTasks != null ? todoTasks : editedScene.getActions(), tasks));
            return;
        }
        final ITuyaLightingSceneManager manager = TuyaCommercialLightingScene.getSceneManager();
        manager.getScheduleDetail(targetId, new ITuyaResultCallback<SceneBean>() {
            @Override
            public void onSuccess(SceneBean scene) {
                scene.setActions(joined(todoTasks != null ? todoTasks : scene.getActions(), tasks));
                // Success posts a refresh event. A failure of either the read or the write shows
                // the SDK's message as a toast.
                manager.updateSchedule(LightingProjectManager.getInstance().getHomeId(), scene, new ITuyaResultCallback<SceneBean>() {
                    @Override
                    public void onSuccess(SceneBean result) {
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

    /**
     * Always returns a new list. A null first counts as empty, but then must not be null, since
     * addAll would throw.
     */
    private static List<SceneTask> joined(List<SceneTask> first, List<SceneTask> then) {
        List<SceneTask> all = new ArrayList<>();
        if (first != null) {
            all.addAll(first);
        }
        all.addAll(then);
        return all;
    }

    // ---- scene search ----
    private final ArrayList<SmartSceneBean> searchResults =
            new ArrayList<>();

    /** The scenes the last search found so far, in page order; the search presenter appends each page. */
    public ArrayList<SmartSceneBean> getSearchResults() {
        // The live list: the search presenter appends to this same object.
        return searchResults;
    }

    public void clearSearchResults() {
        // Emptying it makes the next appended page the first of a new search.
        searchResults.clear();
    }
}
