/*
 * Process-wide facade for lighting scene management. Nearly every call passes unchanged to one
 * SceneModel created with the singleton, covering scheduled scenes, linkage scenes, executor and
 * trigger lists, and the data points offered for actions and conditions. Execution is the
 * exception: it goes through TuyaLightingExecuteManager so that it can run locally. No state is
 * kept besides the model, so results depend only on what SceneModel returns to each callback.
 */
package com.tuya.sdk.scene.presenter;

import com.tuya.sdk.scene.model.SceneModel;
import com.tuya.smart.home.sdk.api.ITuyaLightingSceneManager;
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

public class TuyaLightingSceneManager implements ITuyaLightingSceneManager {

    /**
     * Shared by every call on the singleton and never replaced.
     */
    private final SceneModel sceneModel;
    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile TuyaLightingSceneManager mTuyaSceneManager;

    private TuyaLightingSceneManager() {
        sceneModel = new SceneModel();
    }

    public static TuyaLightingSceneManager getInstance() {
        if (mTuyaSceneManager == null) {
            synchronized (TuyaLightingSceneManager.class) {
                // Re-checked under the lock so that concurrent first calls create only one
                // manager.
                if (mTuyaSceneManager == null) {
                    mTuyaSceneManager = new TuyaLightingSceneManager();
                }
            }
        }
        return mTuyaSceneManager;
    }


    /**
     * Runs the scene through TuyaLightingExecuteManager, locally when it can.
     */
    @Override
    public void executeScene(SceneBean scene, IResultCallback callback) {
        TuyaLightingExecuteManager.getInstance().executeScene(scene, callback);
    }


    /*
    * 获取定时场景列表
    *
    * @param homeId
    * @param callback
    * */
    @Override
    public void getScheduleList(long homeId, ITuyaResultCallback<ArrayList<SceneBean>> callback) {
        // Scheduled scene lists go through the Lighting variants of the model calls.
        sceneModel.getScheduleListLighting(homeId, callback);
    }

    /*
    ***获取定时场景列表
    */
    @Override
    public void getScheduleListOnPaging(long homeId, String page, String pageSize, int offset, int limit, boolean enable, boolean detail, final ITuyaResultCallback<ScenePagingListBean> callback) {
        // The page and pageSize strings and the offset and limit ints are passed through
        // untouched, together with the enable and detail flags; nothing is checked here.
        sceneModel.getScheduleListLightingOnPaging(homeId, page, pageSize, offset, limit, enable, detail, callback);
    }

    /*
    ***获取定时场景详情
    */
    @Override
    public void getScheduleDetail(String ruleId, ITuyaResultCallback<SceneBean> callback) {
        sceneModel.getScheduleDetailLighting(ruleId, callback);
    }

    /*
    ***创建定时场景
    */
    @Override
    public void createSchedule(long homeId, SceneBean sceneBean, ITuyaResultCallback<SceneBean> callback) {
        // Without an extra string, the model's three-argument overload is used.
        sceneModel.scheduleCreateLighting(homeId, sceneBean, callback);
    }

    @Override
    public void createSchedule(long homeId, SceneBean sceneBean, String extra, ITuyaResultCallback<SceneBean> callback) {
        // Same creation as above, with the extra string forwarded unchanged to the model's
        // overload.
        sceneModel.scheduleCreateLighting(homeId, sceneBean, extra, callback);

    }

    /*
    ***更新定时场景
    */
    @Override
    public void updateSchedule(long homeId, SceneBean sceneBean, ITuyaResultCallback<SceneBean> callback) {
        // homeId and the whole bean go to the model unchanged.
        sceneModel.scheduleUpdateLighting(homeId, sceneBean, callback);
    }


    /*
    ***获取联动场景列表
    */
    @Override
    public void getLinkageList(long homeId, ITuyaResultCallback<ArrayList<SceneBean>> callback) {
        // Linkage lists map to the model's smart calls.
        sceneModel.getSmartListLighting(homeId, callback);
    }

    /*
    ***获取联动场景列表
    */
    @Override
    public void getLinkageListOnPaging(long homeId, String page, String pageSize, int offset, int limit, boolean enable, boolean detail, final ITuyaResultCallback<ScenePagingListBean> callback) {
        // Paging parameters are forwarded exactly as in getScheduleListOnPaging.
        sceneModel.getSmartListLightingOnPaging(homeId, page, pageSize, offset, limit, enable, detail, callback);
    }

    /*
    ***获取联动场景详情
    */

    @Override
    public void getLinkageDetail(String ruleId, ITuyaResultCallback<SceneBean> callback) {
        sceneModel.getSmartDetailLighting(ruleId, callback);
    }


    /*
    ***创建联动场景
    */
    @Override
    public void createLinkage(long homeId, SceneBean sceneBean, ITuyaResultCallback<SceneBean> callback) {
        sceneModel.smartCreateLighting(homeId, sceneBean, callback);
    }

    @Override
    public void createLinkage(long homeId, SceneBean sceneBean, String extra, ITuyaResultCallback<SceneBean> callback) {
        // Mirrors the schedule overload, passing the extra string through.
        sceneModel.smartCreateLighting(homeId, sceneBean, extra, callback);

    }

    /*
    ***更新联动场景
    */
    @Override
    public void updateLinkage(long homeId, SceneBean sceneBean, ITuyaResultCallback<SceneBean> callback) {
        sceneModel.smartUpdateLighting(homeId, sceneBean, callback);
    }


    /*
    ***获取场景执行体列表
    */
    @Override
    public void getExecutorList(long homeId, int type, String source, int idType, ITuyaResultCallback<SceneEntityBean> callback) {
        // homeId becomes its decimal string because the model takes a String home id; type, source
        // and idType pass unchanged.
        sceneModel.getExecutorList(String.valueOf(homeId), type, source, idType, callback);
    }

    @Override
    public void getTriggerList(long homeId, ITuyaResultCallback<ArrayList<EntityBean>> callback) {
        // Same decimal-string conversion of homeId as in getExecutorList.
        sceneModel.getTriggerList(String.valueOf(homeId), callback);
    }

    /*
    ***获取设备动作支持的dp点位
    */
    @Override
    public void getDeviceActionProperties(String devId, ITuyaResultCallback<List<FunctionListBean>> callback) {
        sceneModel.getFunctionList(devId, callback);
    }

    /*
    ***获取群组动作支持的dp点位
    */
    @Override
    public void getGroupActionProperties(String devId, ITuyaResultCallback<List<FunctionListBean>> callback) {
        // The id is sent to the group variant of the function list query.
        sceneModel.getFunctionListByGroup(devId, callback);
    }

    /*
    ***获取条件支持的dp点位
    */
    @Override
    public void getConditionProperties(String dps, ITuyaResultCallback<List<TaskListBean>> callback) {
        // The dps string is passed to the model as it is.
        sceneModel.getDevOperationList(dps, callback);
    }

    @Override
    public void getLinkAgeFolderList(long homeId, int source, ITuyaResultCallback<SceneFolderListBean> callback) {
        // homeId stays a long here, unlike in getExecutorList and getTriggerList.
        sceneModel.getLinkAgeFolderList(homeId, source, callback);
    }
}
