// Stand-in for the platform SDK's com.tuya.sdk.scene.model.SceneModel: the scenes of the cloud store's "scenes" table.
package com.tuya.sdk.scene.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.home.sdk.TuyaHomeDataManagerStandIn;
import com.tuya.smart.home.sdk.bean.scene.EntityBean;
import com.tuya.smart.home.sdk.bean.scene.FunctionListBean;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneEntityBean;
import com.tuya.smart.home.sdk.bean.scene.SceneFolderBean;
import com.tuya.smart.home.sdk.bean.scene.SceneFolderListBean;
import com.tuya.smart.home.sdk.bean.scene.ScenePagingListBean;
import com.tuya.smart.home.sdk.bean.scene.dev.TaskListBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.cloud.Cloud;

/**
 * Scene rows: id, ruleId, name, gid (home id), ruleGenre (2 = linkage/automation, else schedule/tap-to-run),
 * enabled, actions (entityId, actionExecutor "dpIssue" or "deviceGroupDpIssue", executorProperty = dps), conditions,
 * extraInfo, folderId (a created scene's extra), areaId (from its extraInfo). Running a scene sets each action's dps
 * through the device stand-in. Unknown rule → 11002.
 */
public class SceneModel {
    private static final int GENRE_LINKAGE = 2;

    private final TuyaHomeDataManagerStandIn store = TuyaHomeDataManagerStandIn.get();

    private static JSONObject row(String ruleId) {
        JSONObject row = Cloud.get().find("scenes", "ruleId", ruleId);
        return row != null ? row : Cloud.get().find("scenes", "id", ruleId);
    }

    private static SceneBean bean(JSONObject row) {
        return row.toJavaObject(SceneBean.class);
    }

    private static ArrayList<SceneBean> list(long homeId, boolean linkage) {
        ArrayList<SceneBean> list = new ArrayList<>();
        for (Object o : Cloud.get().table("scenes")) {
            JSONObject row = (JSONObject) o;
            if (row.getLongValue("gid") == homeId && (row.getIntValue("ruleGenre") == GENRE_LINKAGE) == linkage) {
                list.add(bean(row));
            }
        }
        return list;
    }

    public void switchScene(boolean enable, String ruleId, IResultCallback callback) {
        JSONObject row = row(ruleId);
        if (row == null) {
            store.error(callback, TuyaHomeDataManagerStandIn.CODE_NOT_FOUND, "scene " + ruleId + " not found");
            return;
        }
        row.put("enabled", enable);
        store.success(callback);
    }

    public void deleteScene(String ruleId, IResultCallback callback) {
        JSONObject row = row(ruleId);
        if (row == null) {
            store.error(callback, TuyaHomeDataManagerStandIn.CODE_NOT_FOUND, "scene " + ruleId + " not found");
            return;
        }
        Cloud.get().table("scenes").remove(row);
        store.success(callback);
    }

    public void executeScene(String ruleId, IResultCallback callback) {
        store.runScene(ruleId, callback);
    }

    public void getSceneById(String ruleId, ITuyaResultCallback<SceneBean> callback) {
        detail(ruleId, callback);
    }

    public void getScheduleListLighting(long homeId, ITuyaResultCallback<ArrayList<SceneBean>> callback) {
        answer(callback, list(homeId, false));
    }

    /**
     * The page, pageSize and detail arguments are never read in this stub: every scheduled scene
     * of the home is filtered in memory and cut by offset and limit alone, while the SDK passes
     * these arguments on with its paged cloud request.
     */
    public void getScheduleListLightingOnPaging(long homeId, String page, String pageSize, int offset, int limit,
                                                boolean enable, boolean detail,
                                                ITuyaResultCallback<ScenePagingListBean> callback) {
        answer(callback, page(list(homeId, false), offset, limit, enable));
    }

    public void getScheduleDetailLighting(String ruleId, ITuyaResultCallback<SceneBean> callback) {
        detail(ruleId, callback);
    }

    public void scheduleCreateLighting(long homeId, SceneBean scene, ITuyaResultCallback<SceneBean> callback) {
        create(homeId, scene, null, 1, callback);
    }

    public void scheduleCreateLighting(long homeId, SceneBean scene, String extra, ITuyaResultCallback<SceneBean> callback) {
        create(homeId, scene, extra, 1, callback);
    }

    public void scheduleUpdateLighting(long homeId, SceneBean scene, ITuyaResultCallback<SceneBean> callback) {
        update(homeId, scene, callback);
    }

    public void getSmartListLighting(long homeId, ITuyaResultCallback<ArrayList<SceneBean>> callback) {
        answer(callback, list(homeId, true));
    }

    /**
     * As with the schedule paging, page, pageSize and detail are ignored here and only offset,
     * limit and enable shape the linkage rows, unlike the SDK, which sends them with its cloud
     * request.
     */
    public void getSmartListLightingOnPaging(long homeId, String page, String pageSize, int offset, int limit,
                                             boolean enable, boolean detail,
                                             ITuyaResultCallback<ScenePagingListBean> callback) {
        answer(callback, page(list(homeId, true), offset, limit, enable));
    }

    public void getSmartDetailLighting(String ruleId, ITuyaResultCallback<SceneBean> callback) {
        detail(ruleId, callback);
    }

    public void smartCreateLighting(long homeId, SceneBean scene, ITuyaResultCallback<SceneBean> callback) {
        create(homeId, scene, null, GENRE_LINKAGE, callback);
    }

    public void smartCreateLighting(long homeId, SceneBean scene, String extra, ITuyaResultCallback<SceneBean> callback) {
        create(homeId, scene, extra, GENRE_LINKAGE, callback);
    }

    public void smartUpdateLighting(long homeId, SceneBean scene, ITuyaResultCallback<SceneBean> callback) {
        update(homeId, scene, callback);
    }

    /** Entities a scene action can act on: groups (type 3, the pickers' group tab) or else devices of the home. */
    public void getExecutorList(String homeId, int type, String source, int idType,
                                ITuyaResultCallback<SceneEntityBean> callback) {
        // This stub never reads source or idType, and type only separates 3 from every other
        // value, while the SDK sends these arguments with its executor-list request.
        List<EntityBean> entities = new ArrayList<>();
        long gid = Long.parseLong(homeId);
        if (type == 3) {
            for (GroupBean group : store.getGroupList()) {
                JSONObject row = Cloud.get().find("groups", "id", group.getId());
                if (row == null || row.getLongValue("gid") == gid) {
                    EntityBean entity = new EntityBean();
                    entity.setEntityId(String.valueOf(group.getId()));
                    entity.setEntityName(group.getName());
                    entity.setIconUrl(group.getIconUrl());
                    entity.setProductId(group.getProductId());
                    entity.setEntityNum(group.getDevIds() == null ? 0 : group.getDevIds().size());
                    // a group is online while one of its devices is
                    for (String devId : group.getDevIds() == null ? new ArrayList<String>() : group.getDevIds()) {
                        DeviceBean device = store.getDeviceBean(devId);
                        entity.setOnline(entity.isOnline() || device != null && Boolean.TRUE.equals(device.getIsOnline()));
                    }
                    entities.add(entity);
                }
            }
        } else {
            entities.addAll(devices(gid));
        }
        SceneEntityBean page = new SceneEntityBean();
        page.setList(entities);
        page.setEnd(true);
        answer(callback, page);
    }

    /** Devices of the home that a linkage can be triggered by. */
    public void getTriggerList(String homeId, ITuyaResultCallback<ArrayList<EntityBean>> callback) {
        answer(callback, devices(Long.parseLong(homeId)));
    }

    private ArrayList<EntityBean> devices(long gid) {
        ArrayList<EntityBean> entities = new ArrayList<>();
        for (Object o : Cloud.get().table("devices")) {
            JSONObject row = (JSONObject) o;
            if (row.getLongValue("gid") == gid) {
                DeviceBean device = store.getDeviceBean(row.getString("devId"));
                EntityBean entity = new EntityBean();
                entity.setEntityId(device.getDevId());
                entity.setEntityName(device.getName());
                entity.setIconUrl(device.getIconUrl());
                entity.setProductId(device.getProductId());
                entity.setProductBaseInfo(device.getProductBean());
                entity.setOnline(Boolean.TRUE.equals(device.getIsOnline()));
                entities.add(entity);
            }
        }
        return entities;
    }

    /** The writable dps of a device (or of a group's product) as scene functions. */
    public void getFunctionList(String devId, ITuyaResultCallback<List<FunctionListBean>> callback) {
        DeviceBean device = store.getDeviceBean(devId);
        if (device == null) {
            callback.onError(TuyaHomeDataManagerStandIn.CODE_NOT_FOUND, "device " + devId + " not found");
            return;
        }
        answer(callback, functions(device.getSchemaMap()));
    }

    public void getFunctionListByGroup(String groupId, ITuyaResultCallback<List<FunctionListBean>> callback) {
        GroupBean group = store.getGroupBean(Long.parseLong(groupId));
        if (group == null || store.getProductBean(group.getProductId()) == null) {
            callback.onError(TuyaHomeDataManagerStandIn.CODE_NOT_FOUND, "group " + groupId + " not found");
            return;
        }
        answer(callback, functions(store.getProductBean(group.getProductId()).getSchemaInfo().getSchemaMap()));
    }

    private static List<FunctionListBean> functions(Map<String, SchemaBean> schema) {
        List<FunctionListBean> list = new ArrayList<>();
        for (SchemaBean dp : schema.values()) {
            if (dp.getMode() == null || dp.getMode().contains("w")) {
                FunctionListBean function = new FunctionListBean();
                function.setDpId(dp.getId());
                function.setName(dp.getName() == null ? dp.getCode() : dp.getName());
                function.setType(dp.getSchemaType());
                list.add(function);
            }
        }
        return list;
    }

    /** The dps (JSON list of dp schemas) a linkage condition can test. */
    public void getDevOperationList(String dps, ITuyaResultCallback<List<TaskListBean>> callback) {
        List<TaskListBean> list = new ArrayList<>();
        JSONArray schema;
        try {
            schema = JSON.parseArray(dps);
        } catch (RuntimeException e) {
            callback.onError("PARAM_ILLEGAL", "dps are not a JSON list");
            return;
        }
        if (schema != null) {
            for (Object o : schema) {
                JSONObject dp = (JSONObject) o;
                TaskListBean task = new TaskListBean();
                task.setDpId(dp.getString("id"));
                task.setName(dp.getString("name") == null ? dp.getString("code") : dp.getString("name"));
                JSONObject property = dp.getJSONObject("property");
                task.setType(property == null ? dp.getString("type") : property.getString("type"));
                list.add(task);
            }
        }
        answer(callback, list);
    }

    /** The scene folders of the home (table "sceneFolders": folderId, gid, folderName), with the counts of their schedules (source 0) or linkages. */
    public void getLinkAgeFolderList(long homeId, int source, ITuyaResultCallback<SceneFolderListBean> callback) {
        List<SceneFolderBean> folders = new ArrayList<>();
        for (Object o : Cloud.get().table("sceneFolders")) {
            JSONObject row = (JSONObject) o;
            if (row.getLongValue("gid") == homeId) {
                SceneFolderBean folder = row.toJavaObject(SceneFolderBean.class);
                int count = 0;
                for (SceneBean scene : list(homeId, source != 0)) {
                    JSONObject sceneRow = row(scene.getRuleId() == null ? scene.getId() : scene.getRuleId());
                    if (sceneRow != null && String.valueOf(folder.getFolderId()).equals(sceneRow.getString("folderId"))) {
                        count++;
                    }
                }
                folder.setRuleCount(count);
                folders.add(folder);
            }
        }
        SceneFolderListBean bean = new SceneFolderListBean();
        bean.setFolders(folders);
        answer(callback, bean);
    }

    public void onDestroy() {
    }

    private void detail(String ruleId, ITuyaResultCallback<SceneBean> callback) {
        JSONObject row = row(ruleId);
        if (row == null) {
            callback.onError(TuyaHomeDataManagerStandIn.CODE_NOT_FOUND, "scene " + ruleId + " not found");
        } else {
            answer(callback, bean(row));
        }
    }

    private static ScenePagingListBean page(List<SceneBean> all, int offset, int limit, boolean enabledOnly) {
        List<SceneBean> kept = new ArrayList<>();
        for (SceneBean scene : all) {
            if (!enabledOnly || scene.isEnabled()) {
                kept.add(scene);
            }
        }
        int from = Math.min(Math.max(offset, 0), kept.size());
        int to = limit <= 0 ? kept.size() : Math.min(from + limit, kept.size());
        ScenePagingListBean page = new ScenePagingListBean();
        page.setTotalCount(kept.size());
        page.setDatas(new ArrayList<>(kept.subList(from, to)));
        return page;
    }

    private void create(long homeId, SceneBean scene, String extra, int genre, ITuyaResultCallback<SceneBean> callback) {
        if (scene == null || blank(scene.getName())) {
            callback.onError("PARAM_ILLEGAL", "a scene needs a name");
            return;
        }
        JSONObject row = (JSONObject) JSON.toJSON(scene);
        String id = String.valueOf(Cloud.get().nextId());
        row.put("id", id);
        row.put("ruleId", id);
        row.put("gid", homeId);
        row.put("ruleGenre", genre);
        if (!row.containsKey("enabled")) {
            row.put("enabled", true);
        }
        if (extra != null) {
            row.put("folderId", extra);
        }
        if (scene.getExtraInfo() != null && scene.getExtraInfo().get("areaId") != null) {
            row.put("areaId", Long.parseLong(String.valueOf(scene.getExtraInfo().get("areaId"))));
        }
        Cloud.get().table("scenes").add(row);
        answer(callback, bean(row));
    }

    private void update(long homeId, SceneBean scene, ITuyaResultCallback<SceneBean> callback) {
        JSONObject row = scene == null ? null : row(scene.getRuleId() != null ? scene.getRuleId() : scene.getId());
        if (row == null) {
            callback.onError(TuyaHomeDataManagerStandIn.CODE_NOT_FOUND, "scene not found");
            return;
        }
        if (blank(scene.getName())) {
            callback.onError("PARAM_ILLEGAL", "a scene needs a name");
            return;
        }
        String id = row.getString("id");
        String ruleId = row.getString("ruleId");
        int genre = row.getIntValue("ruleGenre");
        row.putAll((JSONObject) JSON.toJSON(scene));
        row.put("id", id);
        row.put("ruleId", ruleId);
        row.put("gid", homeId);
        row.put("ruleGenre", genre);
        answer(callback, bean(row));
    }

    private static boolean blank(String name) {
        return name == null || name.trim().isEmpty();
    }

    private <T> void answer(final ITuyaResultCallback<T> callback, final T value) {
        store.answer(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(value);
            }
        });
    }
}
