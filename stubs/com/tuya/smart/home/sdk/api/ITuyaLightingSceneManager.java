// Stand-in for the platform SDK's com.tuya.smart.home.sdk.api.ITuyaLightingSceneManager: the scenes of a project: schedules, linkages and their parts
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.bean.scene.EntityBean;
import com.tuya.smart.home.sdk.bean.scene.FunctionListBean;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneEntityBean;
import com.tuya.smart.home.sdk.bean.scene.SceneFolderListBean;
import com.tuya.smart.home.sdk.bean.scene.ScenePagingListBean;
import com.tuya.smart.home.sdk.bean.scene.dev.TaskListBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import java.util.ArrayList;
import java.util.List;

public interface ITuyaLightingSceneManager {
    void executeScene(SceneBean scene, IResultCallback callback);

    void getScheduleList(long homeId, ITuyaResultCallback<ArrayList<SceneBean>> callback);

    void getScheduleListOnPaging(long homeId, String page, String pageSize, int offset, int limit, boolean enable, boolean detail, ITuyaResultCallback<ScenePagingListBean> callback);

    void getScheduleDetail(String ruleId, ITuyaResultCallback<SceneBean> callback);

    void createSchedule(long homeId, SceneBean sceneBean, ITuyaResultCallback<SceneBean> callback);

    void createSchedule(long homeId, SceneBean sceneBean, String extra, ITuyaResultCallback<SceneBean> callback);

    void updateSchedule(long homeId, SceneBean sceneBean, ITuyaResultCallback<SceneBean> callback);

    void getLinkageList(long homeId, ITuyaResultCallback<ArrayList<SceneBean>> callback);

    void getLinkageListOnPaging(long homeId, String page, String pageSize, int offset, int limit, boolean enable, boolean detail, ITuyaResultCallback<ScenePagingListBean> callback);

    void getLinkageDetail(String ruleId, ITuyaResultCallback<SceneBean> callback);

    void createLinkage(long homeId, SceneBean sceneBean, ITuyaResultCallback<SceneBean> callback);

    void createLinkage(long homeId, SceneBean sceneBean, String extra, ITuyaResultCallback<SceneBean> callback);

    void updateLinkage(long homeId, SceneBean sceneBean, ITuyaResultCallback<SceneBean> callback);

    void getExecutorList(long homeId, int type, String source, int idType, ITuyaResultCallback<SceneEntityBean> callback);

    void getTriggerList(long homeId, ITuyaResultCallback<ArrayList<EntityBean>> callback);

    void getDeviceActionProperties(String devId, ITuyaResultCallback<List<FunctionListBean>> callback);

    void getGroupActionProperties(String devId, ITuyaResultCallback<List<FunctionListBean>> callback);

    void getConditionProperties(String dps, ITuyaResultCallback<List<TaskListBean>> callback);

    void getLinkAgeFolderList(long homeId, int source, ITuyaResultCallback<SceneFolderListBean> callback);
}
