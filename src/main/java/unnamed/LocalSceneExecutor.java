/*
 * Turns a scene's tasks into saved scene tasks and, for a local scene, into data-point commands
 * sent one device at a time over local mesh pass-through. executeScene merges tasks that share an
 * entity and product key and saves each merged task through SceneManager. For a local scene it
 * also builds a command list per device in pendingCommands from each group's executor properties
 * and that device's schema. prepareAndSend drops devices whose list equals the one last sent with
 * success, kept in sentCommands across runs. sendCommands then sends the rest recursively, each
 * success starting the next send until the map is empty and onTaskSaved runs.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.os.TuyaOSMesh;
import com.tuya.sdk.sigmesh.bean.DpCommandBean;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.action.view.IFuncListView;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public class LocalSceneExecutor extends BaseSceneFuncPresenter {
    public static final String TAG = LocalSceneExecutor.class.getSimpleName();
    /**
     * Counts successful sends since the last executeScene, which resets it to zero; the send
     * callback increments it.
     */
    private volatile AtomicInteger successCount= new AtomicInteger();
    /**
     * Maps device id to the commands still to send in the current run; sendCommands removes each
     * device before sending it, so the map empties as the chain proceeds.
     */
    private Map<String, List<DpCommandBean>> pendingCommands= new HashMap<>();
    /**
     * Maps device id to the command list last sent with success; it is never cleared here, so it
     * carries over between runs and lets prepareAndSend skip unchanged devices.
     */
    private Map<String,List<DpCommandBean>> sentCommands =new HashMap<>();

    public LocalSceneExecutor(Activity activity, IFuncListView interFace) {
        super(activity, interFace);
    }

    @Override
    public void dispatch() {
        // Condition mode is checked first, so it wins when both flags are set; otherwise extend
        // mode, else the default list, is passed along with the current selection.
        if (isConditionMode)
            funcListView.a(conditionFuncList, selectedFunc);
        else if (isExtendMode)
            funcListView.a(extendFuncList, selectedFunc);
        else
            funcListView.a(defaultFuncList, selectedFunc);
    }

    @Override
    public void executeScene() {
        // Both resets are needed because these fields outlive one call; without them, leftover
        // commands or counts from an earlier run would carry into this one.
        pendingCommands.clear();
        successCount.set(0);
        List<SceneTask> sceneTaskList = getTaskList();

        // With no tasks, nothing is saved and onTaskSaved is not called.
        if(sceneTaskList.isEmpty()){
             return;
        }
        Map<String, SceneTask> taskGroupMap = new HashMap<>();
        Map<String, Map<String, List<String>>> actionDisplayNewMap = new HashMap<>();
        for (SceneTask task : sceneTaskList) {
            // Tasks whose entity id and product id concatenate to the same string merge into the
            // first such task, which is the one that gets saved.
            String key = task.getEntityId() + task.getProductId();

            // A later task adds its display entries to the group's map, replacing entries with the
            // same key, and that merged map is set on the group task.
            if (taskGroupMap.containsKey(key)) {
                SceneTask groupTask = taskGroupMap.get(key);
                Map<String, List<String>> actionDisplayNew = task.getActionDisplayNew();
                Map<String, Object> executorProperty = task.getExecutorProperty();
                assert groupTask != null;
                Map<String, List<String>> actionDisplayNews = actionDisplayNewMap.get(key);
                if (actionDisplayNews == null) {
                    actionDisplayNews = new LinkedHashMap<>();
                }
                if (actionDisplayNew != null) {
                    for (Map.Entry<String, List<String>> lt : actionDisplayNew.entrySet()) {
                        actionDisplayNews.put(lt.getKey(), lt.getValue());
                    }
                }
                actionDisplayNewMap.put(key, actionDisplayNews);
                groupTask.setActionDisplayNew(actionDisplayNews);
                // 合并同一设备多条任务的 extraProperty
                Map<String, Object> extraProperty = mergeExtraProperty(task.getExtraProperty(), groupTask.getExtraProperty());
                groupTask.getExtraProperty().putAll(extraProperty);
                // Later tasks win on executor properties, e.g. a group holding DP 1 = true and DP
                // 2 = 50, merged with a task holding DP 2 = 80, ends with DP 1 = true and DP 2 =
                // 80.
                groupTask.getExecutorProperty().putAll(executorProperty);
            } else {
                // The first task's display map is only copied into actionDisplayNewMap here; it is
                // set on the task once a second task with the same key arrives.
                taskGroupMap.put(key, task);
                Map<String, List<String>> actionDisplayNew = task.getActionDisplayNew();
                Map<String, List<String>> actionDisplayNews = actionDisplayNewMap.get(key);
                if (actionDisplayNews == null) {
                    actionDisplayNews = new LinkedHashMap<>();
                }
                if (actionDisplayNew != null) {
                    for (Map.Entry<String, List<String>> lt : actionDisplayNew.entrySet()) {
                        actionDisplayNews.put(lt.getKey(), lt.getValue());
                    }
                }
                actionDisplayNewMap.put(key, actionDisplayNews);
            }
        }

        for(Map.Entry<String, SceneTask> lt : taskGroupMap.entrySet()){
            SceneTask sceneTask = lt.getValue();
            Map<String, Object> executorProperty = sceneTask.getExecutorProperty();
            // Every local device gets a list built from each group's executor properties, so a
            // later group replaces the list an earlier group put for the same device.
            if(isLocalScene && !localDeviceIds.isEmpty()){
                for (String s : localDeviceIds) {
                    Map<String, SchemaBean> schemaBeanMap = TuyaHomeSdk.getDataInstance().getDeviceBean(s).getSchemaMap();
                    List<DpCommandBean> dpCommandBeanList = new ArrayList<>();

                    for (Map.Entry<String, Object> entry : executorProperty.entrySet()) {
                        DpCommandBean bean = new DpCommandBean();
                        bean.dpId = entry.getKey();

                        // A DP key missing from this device's schema is skipped.
                        if (schemaBeanMap.get(entry.getKey()) == null) continue;
                        // Enum DPs are sent as the index of the value in the schema's range, e.g.
                        // range ["white","colour","scene"] with value "colour" gives 1, and a
                        // value not in the range gives -1.
                        if (schemaBeanMap.get(entry.getKey()).getSchemaType().equals("enum")) {
                            String property = schemaBeanMap.get(entry.getKey()).getProperty();
                            JSONObject jsonObject = JSON.parseObject(property);
                            JSONArray array = jsonObject.getJSONArray("range");
                            // 枚举值按其在 range 中的下标发送，找不到时为 -1
                            int value = -1;
                            for (int i = 0; i < array.size(); i++) {
                                if (TextUtils.equals(array.getString(i), entry.getValue().toString())) {
                                    value = i;
                                    break;
                                }
                            }
                            bean.dpValue = value;
                        } else {
                            // Other schema types keep the raw property value.
                            bean.dpValue = entry.getValue();
                        }
                        bean.dpType = schemaBeanMap.get(entry.getKey()).getSchemaType();
                        dpCommandBeanList.add(bean);
                    }
                    pendingCommands.put(s,dpCommandBeanList);
                }
            }
            // Each group is saved once, updating the edited index when editing and adding it
            // otherwise, and an event is posted per group.
            if (isEditTask()) {
                SceneManager.getInstance().updateTask(taskSource, sceneTask, editTaskIndex);
            } else {
                SceneManager.getInstance().addTask(taskSource, sceneTask);
            }
            SceneEventPoster.post(-1);
        }

        // Local scenes finish through the send chain, which calls onTaskSaved itself; other scenes
        // finish at once.
        if(isLocalScene){
           prepareAndSend();
        }else {
            this.onTaskSaved();
        }


    }

    private void prepareAndSend() {
        LoadingUtils.showLoading(activity);
        // A device is removed from the pending map when its new list equals, by List.equals, the
        // list last sent with success, so repeated saves do not resend identical commands.
        Iterator<Map.Entry<String,List<DpCommandBean>>> sentIterator = sentCommands.entrySet().iterator();
        while (sentIterator.hasNext()){
            Map.Entry<String,List<DpCommandBean>> next = sentIterator.next();

            if(next.getKey() != null && !next.getKey().isEmpty()){
                //已发送过相同指令的设备不再重复发送
                List<DpCommandBean> dpCommandBeans = pendingCommands.get(next.getKey());
                List<DpCommandBean> sentBeans = next.getValue();
                if(dpCommandBeans != null && dpCommandBeans.equals(sentBeans)){
                    pendingCommands.remove(next.getKey());
                }
            }
        }
        // Logs how many devices remain to be sent after that filtering.
        int size = pendingCommands.entrySet().size();
        L.i(TAG,"start size: " +size);
        sendCommands(pendingCommands);
    }


    private void  sendCommands(final Map<String, List<DpCommandBean>> commands){
       if(commands == null){
           return;
       }
        // An empty map means nothing was left after filtering, so loading is hidden and the save
        // completes without posting SceneTaskSavedEvent.
        if(commands.isEmpty()){
           LoadingUtils.hideLoading();
           onTaskSaved();
           return;
        }
        Set<Map.Entry<String, List<DpCommandBean>>> entries = commands.entrySet();
        String deviceId = "";
        List<DpCommandBean> dpCommandBeanList = new ArrayList<>();
        // Takes only the first entry in the map's iteration order; later recursive calls handle
        // the remaining devices.
        for (Map.Entry<String, List<DpCommandBean>> entry : entries) {
            dpCommandBeanList = entry.getValue();
            deviceId = entry.getKey();
            break;
        }
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(deviceId);
        // An unknown device ends the run: loading is hidden, onTaskSaved is not called, and the
        // devices still in the map are not sent.
        if(deviceBean == null){
            LoadingUtils.hideLoading();
            L.i(TAG,"device is null : " + deviceId);
            return;
        }

        final String deviceCurrentId = deviceId;
        final List<DpCommandBean> sentList = dpCommandBeanList;
        // Removing the device before sending is what advances the chain, since onSuccess checks
        // this same map for emptiness to choose between finishing and recursing.
        commands.remove(deviceCurrentId);

        byte[] bytes = DpCommandEncoder.encode(dpCommandBeanList,encodeType);
        // The mode passed to the mesh call is the first two hex digits of a fixed constant, parsed
        // back to an int.
        String cid = Integer.toHexString(13684743).substring(0, 2);
        int mode = Integer.parseInt(cid, 16);
        L.i(TAG,"device nodeId: " + deviceBean.getNodeId() + "   meshId:" + deviceBean.getMeshId() + "   byte:" + bytesToString(bytes));
        // The same mesh id, node id, fixed code, mode and payload are recorded before the send,
        // with the code and mode as strings.
        recordPassThrough(deviceBean.getMeshId(),deviceBean.getNodeId(),String.valueOf(131072004),String.valueOf(mode),bytes);
        TuyaOSMesh.service().passThroughByLocal(deviceBean.getMeshId(),deviceBean.getNodeId(),131072004,mode,bytes, new IResultCallback() {
            @Override
            public void onError(String s, String s1) {
                LoadingUtils.hideLoading();
                L.i(TAG,"onError" +s);
                handleErrorCode(s);
            }

            @Override
            public void onSuccess() {
                successCount.incrementAndGet();
                sentCommands.put(deviceCurrentId,sentList);
                L.i(TAG,"success ");
                if(commands.isEmpty()){
                    LoadingUtils.hideLoading();
                    L.i(TAG,"success finish");
                    TuyaSdk.getEventBus().post(new SceneTaskSavedEvent());
                    onTaskSaved();
                }else {
                    sendCommands(commands);
                }
            }
        });
    }



    /**
     * Builds a log string of signed decimal byte values with no separator, e.g. {1, -2, 16} gives
     * "1-216".
     */
    private String bytesToString(byte[] bytes) {
        StringBuilder stringBuilder = new StringBuilder();
        for (byte b:
                bytes) {
            stringBuilder.append(b);
        }
        return  stringBuilder.toString();
    }


    /**
     * Maps the three known error codes to specific messages; any other code shows the generic
     * device error.
     */
    private void handleErrorCode(String s) {
        switch (s) {
            case "13006":
                ToastUtils.showToast(activity, activity.getString(AppResources5.StringRes.ty_lamp_local_scene_mesh_off_line));
                break;
            case "11002":
                ToastUtils.showToast(activity, activity.getString(AppResources5.StringRes.ty_lamp_local_scene_device_is_remove));
                break;
            case "15002":
                ToastUtils.showToast(activity, activity.getString(AppResources5.StringRes.ty_lamp_local_scene_time_out));
                break;
            default:
                ToastUtils.showToast(activity, activity.getString(AppResources5.StringRes.ty_lamp_local_scene_device_error));
                break;
        }
    }
}
