/*
 * Runs a lighting scene either on local hardware or through the cloud rule API. executeScene first
 * rejects a null scene or one with no actions. It then classifies the scene as a new-style gateway
 * scene, a sig-mesh pass-through, a scene whose every action is a device action on a locally
 * online device, or a cloud scene, and dispatches to the matching executor. The local executors
 * look up the device and Bluetooth-mesh plugins from PluginManager on every call, store them in
 * fields, and answer 10003 through the callback when a plugin is absent. Several local paths drop
 * back to executeCloudScene when a device, gateway or link is missing, so the one caller-supplied
 * callback is threaded through every path.
 */
package com.tuya.sdk.scene.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.core.PluginManager;
import com.tuya.sdk.scene.bean.ExecuteStatus;
import com.tuya.sdk.scene.bean.SceneExecuteType;
import com.tuya.sdk.scene.model.SceneModel;
import com.tuya.smart.home.sdk.api.ITuyaLightingExecuteManager;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.interior.api.ITuyaBlueMeshPlugin;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.device.bean.CommunicationEnum;
import com.tuya.smart.sdk.TuyaBaseSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;

/**
 * Executes lighting scenes locally when possible, otherwise in the cloud.
 */
public class TuyaLightingExecuteManager implements ITuyaLightingExecuteManager {

    /**
     * Lazily created singleton; volatile so the double-checked locking in getInstance publishes a
     * fully constructed object to other threads.
     */
    private static volatile TuyaLightingExecuteManager mTuyaExecuteManager;
    /**
     * Each lookup in getDevice and getDevicePlugin overwrites this, so it holds only the most
     * recent PluginManager answer, possibly null.
     */
    private ITuyaDevicePlugin mITuyaDevicePlugin;
    /**
     * Overwritten by each getMeshPlugin call, so it holds only the most recent lookup result,
     * possibly null.
     */
    private ITuyaBlueMeshPlugin mITuyaBlueMeshPlugin;
    /**
     * Cloud scene model; created in the constructor and recreated in executeCloudScene if it is
     * ever null.
     */
    private SceneModel mSceneModel;
    /**
     * Action executor value that isCanDoOnLocal requires on every action before a scene may run
     * device by device.
     */
    public static final String ACTION_TYPE_DEVICE = "dpIssue";

    /**
     * Key in an action's extraProperty that executeNewLocalScene reads as a fallback communication
     * id when no action device is cached.
     */
    public static final String ACTION_COMMUNICATION_ID = "communicationId";

    /**
     * extraInfo key whose Boolean true value routes a scene to the sig-mesh pass-through path; any
     * other type or value counts as false.
     */
    public static final String SCENE_EXTRA_LOCAL_SIG_MESH = "localSigMesh";
    /**
     * extraInfo key holding the local scene id, which is hex-decoded into the pass-through
     * payload.
     */
    public static final String SCENE_EXTRA_LOCAL_SIG_MESH_LOCAL_ID = "sigMeshLocalId";
    /**
     * extraInfo key holding the mesh id passed as the first argument of passThroughByLocal.
     */
    public static final String SCENE_EXTRA_LOCAL_SIG_MESH_ID = "sigMeshMeshId";

    private TuyaLightingExecuteManager() {
        mSceneModel = new SceneModel();
    }

    public static TuyaLightingExecuteManager getInstance() {
        if (mTuyaExecuteManager == null) {
            synchronized (TuyaLightingExecuteManager.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // creating an instance.
                if (mTuyaExecuteManager == null) {
                    mTuyaExecuteManager = new TuyaLightingExecuteManager();
                }
            }
        }
        return mTuyaExecuteManager;
    }

    @Override
    public void executeScene(SceneBean sceneBean, IResultCallback callback) {
        // A null scene is answered with 10001; an absent callback is tolerated on this and every
        // other error path.
        if (sceneBean == null) {
            if (callback != null) {
                callback.onError("10001", "sceneBean must not be null");
            }
            return;
        }

        // Only a null or empty action list fails here (10002); device presence and online state
        // are checked later, during dispatch.
        ExecuteStatus status = checkSceneStatus(sceneBean);
        if (status != ExecuteStatus.EXECUTE_CAN_DO) {

            if (callback != null) {
                callback.onError("10002", "no action can execute");
            }
            return;
        }

        // Classification precedence is fixed in checkSceneExecuteType; changing its order changes
        // which executor runs a scene that matches several rules.
        SceneExecuteType type = checkSceneExecuteType(sceneBean);
        switch (type) {

            case NEW_LOCAL_SCENE:
                executeNewLocalScene(sceneBean, callback);
                break;

            case NET_LOCAL_SCENE:
                executeSceneOnLocal(sceneBean, callback);
                break;

            case ZIGBEE_LOCAL_SCENE:
                executeZigbee(sceneBean, callback);
                break;

            case WITHOUT_MESH_LOCAL_SCENE:
                executeWithoutMeshScene(sceneBean, callback);
                break;

            case CLOUD_SCENE:
                executeCloudScene(sceneBean, callback);
                break;
            // For these values neither an executor nor the callback is invoked, so the caller
            // receives no result.
            case CLOUD_WITH_SUPPLEMENT:
            default:
                break;
        }
    }

    /*
    * 因为兼容也没有mesh的场景，所以场景执行需要现将实体bean转成相应的dps
    * 然后调起透传方法
    * */
    private void executeWithoutMeshScene(SceneBean sceneBean, IResultCallback callback) {
        // No null check is needed because this path is chosen only when withoutMeshLocal found
        // extraInfo non-null with localSigMesh true; missing ids stay empty strings.
        Map<String, Object> extraInfo = sceneBean.getExtraInfo();

        String sigMeshLocalId = "";
        String sigMeshMeshId = "";
        if (extraInfo.get(SCENE_EXTRA_LOCAL_SIG_MESH_LOCAL_ID) != null) {
            sigMeshLocalId = String.valueOf(extraInfo.get(SCENE_EXTRA_LOCAL_SIG_MESH_LOCAL_ID));
        }
        if (extraInfo.get(SCENE_EXTRA_LOCAL_SIG_MESH_ID) != null) {
            sigMeshMeshId = String.valueOf(extraInfo.get(SCENE_EXTRA_LOCAL_SIG_MESH_ID));
        }

        // Takes the first two hex digits of a fixed constant's hexadecimal form and parses them
        // back as a base-16 int for the tuyaMeshId argument.
        int tuyaMeshId = Integer.parseInt(Integer.toHexString(13684743).substring(0, 2), 16);

        // An empty local id still yields a five-byte payload; see getExecuteDpValues.
        byte[] executeDpValues = getExecuteDpValues(sigMeshLocalId);

        ITuyaBlueMeshPlugin meshPlugin = getMeshPlugin();
        if (meshPlugin == null) {
            if (callback != null) {
                callback.onError("10003", "service error please try again");
            }
            return;
        }
        // The same callback is handed straight to the mesh service, together with the fixed third
        // argument as written.
        meshPlugin.getTuyaMeshService().passThroughByLocal(sigMeshMeshId, sigMeshLocalId, 131072004, tuyaMeshId, executeDpValues, callback);
    }

    /**
     * execute the scene actions locally on each device
     *
     * @param sceneBean the scene bean
     */
    private void executeSceneOnLocal(SceneBean sceneBean, IResultCallback callback) {
        // Each action is published on its own, and the same callback is handed to every publish.
        List<SceneTask> actions = sceneBean.getActions();
        for (SceneTask sceneTask : actions) {

            DeviceBean device = getDevice(sceneTask.getEntityId());

            // A device missing from the cache switches the whole scene to the cloud and stops the
            // loop, but actions earlier in the list have already been published locally.
            if (device == null) {
                executeCloudScene(sceneBean, callback);
                return;
            }

            // The executor properties map is serialised to a JSON string, the dps form that each
            // publishDps below receives.
            String property = JSONObject.toJSONString(sceneTask.getExecutorProperty());

            // Sig mesh is tested before BLE mesh, so a device reporting both takes the sig-mesh
            // path; anything else is treated as a plain device addressed by devId.
            if (device.isSigMesh()) {
                executeSigMeshDevice(device, property, callback);
            } else if (device.isBleMesh()) {
                executeMeshDevice(device, property, callback);
            } else {
                executeCommonDevice(device, property, callback);
            }
        }
    }

    private DeviceBean getDevice(String id) {
        // A missing device plugin is reported as a missing device, which callers treat as not
        // cached or not online.
        mITuyaDevicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
        if (mITuyaDevicePlugin == null) return null;
        return mITuyaDevicePlugin.getDevListCacheManager().getDev(id);
    }

    private ITuyaDevicePlugin getDevicePlugin() {
        // Returns the freshly looked-up plugin or null; the conditional yields the same value
        // either way.
        mITuyaDevicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
        return mITuyaDevicePlugin == null ? null : mITuyaDevicePlugin;
    }

    private ITuyaBlueMeshPlugin getMeshPlugin() {
        // Returns the freshly looked-up mesh plugin or null, as getDevicePlugin does.
        mITuyaBlueMeshPlugin = PluginManager.service(ITuyaBlueMeshPlugin.class);
        return mITuyaBlueMeshPlugin == null ? null : mITuyaBlueMeshPlugin;
    }

    private void executeCommonDevice(DeviceBean device, String property, IResultCallback callback) {
        ITuyaDevicePlugin devicePlugin = getDevicePlugin();
        if (devicePlugin == null) {
            if (callback != null) {
                callback.onError("10003", "service error please try again");
            }
            return;
        }
        // Plain devices are addressed by devId through a new device instance for each publish.
        devicePlugin.newDeviceInstance(device.getDevId()).publishDps(property, callback);
    }

    private void executeMeshDevice(DeviceBean device, String property, IResultCallback callback) {
        ITuyaBlueMeshPlugin meshPlugin = getMeshPlugin();
        if (meshPlugin == null) {
            if (callback != null) {
                callback.onError("10003", "service error please try again");
            }
            return;
        }
        // Mesh devices are addressed by mesh id for the instance and by node id and category for
        // the publish.
        meshPlugin.newBlueMeshDeviceInstance(device.getMeshId())
                .publishDps(device.getNodeId(), device.getCategory(), property, callback);
    }

    private void executeSigMeshDevice(DeviceBean device, String property, IResultCallback callback) {
        ITuyaBlueMeshPlugin meshPlugin = getMeshPlugin();
        if (meshPlugin == null) {
            if (callback != null) {
                callback.onError("10003", "service error please try again");
            }
            return;
        }
        // Same addressing as BLE mesh, but through the sig-mesh instance factory.
        meshPlugin.newSigMeshDeviceInstance(device.getMeshId())
                .publishDps(device.getNodeId(), device.getCategory(), property, callback);
    }

    private void executeZigbee(SceneBean sceneBean, IResultCallback callback) {
        //执行Zigbee本地场景的优先级高于云端
        boolean allLocalAction = isAllLocalAction(sceneBean);
        // The scene goes to the gateways only when every action carries gid, gwId and sid; one
        // incomplete action sends the whole scene to the cloud.
        if (allLocalAction) {
            executeZigbeeOnLocal(sceneBean, callback);
        } else {
            executeCloudScene(sceneBean, callback);
        }
    }

    /**
     * 在网关端执行zigbee本地场景
     *
     * @param sceneBean
     */
    private void executeZigbeeOnLocal(SceneBean sceneBean, IResultCallback callback) {

        List<SceneTask> actions = sceneBean.getActions();
        for (SceneTask action : actions) {
            Map<String, Object> extraProperty = action.getExtraProperty();
            // isAllLocalAction has already cast these three values and checked that they are
            // non-empty, so a non-String value would have thrown there first.
            String zgid = (String) extraProperty.get("gid");
            String zGwId = (String) extraProperty.get("gwId");
            String zbSceneid = (String) extraProperty.get("sid");

            ITuyaDevicePlugin devicePlugin = getDevicePlugin();
            if (devicePlugin == null) {
                if (callback != null) {
                    callback.onError("10003", "service error please try again");
                }
                return;
            }
            // Each action is sent to its own gateway's model, so a scene spanning several gateways
            // triggers one local execution per action, all sharing the callback.
            devicePlugin.getDevModel(TuyaBaseSdk.getApplication(), zGwId)
                    .localSceneExecute(zgid, zbSceneid, callback);
        }

    }

    /**
     * 校验场景是否应该由某个网关控制
     */
    private boolean isCanDoOnLocal(List<SceneTask> actions) {
        for (SceneTask action : actions) {
            // An empty list passes here, but checkSceneStatus rejects empty scenes before this
            // runs; any non-device action forces the cloud path.
            if (!action.getActionExecutor().equals(ACTION_TYPE_DEVICE)) return false;
            if (!isDeviceLocalOnline(action.getEntityId())) return false;
        }
        return true;
    }

    /**
     * 判断场景中的设备是否zigbee
     */
    private boolean filterZigbee(List<SceneTask> actions) {
        for (SceneTask action : actions) {
            DeviceBean device = getDevice(action.getEntityId());
            //只要场景中存在一个不存在或非zigbee的设备，则返回false
            if (device == null || !device.isZigBeeSubDev()) return false;
        }
        return true;
    }


    private boolean isDeviceLocalOnline(String id) {

        DeviceBean device = getDevice(id);
        if (device == null) return false;

        // When the device's communication id names a cached device, that gateway's local-online
        // flag decides; otherwise the device's own flag is used.
        DeviceBean gateway = getDevice(device.getCommunicationId());
        if (gateway != null) {
            return gateway.getIsLocalOnline();
        } else {
            return device.getIsLocalOnline();
        }
    }

    /**
     * 执行新版本的本地场景
     *
     * @param sceneBean
     */
    private void executeNewLocalScene(SceneBean sceneBean, IResultCallback callback) {

        List<SceneTask> actions = sceneBean.getActions();
        String communicationId = null;
        DeviceBean deviceBean = null;

        // Walks the actions until the first one whose device is cached, while communicationId
        // keeps the last non-null extraProperty value seen so far. Example: action A (uncached,
        // communicationId gw1) then action B (cached) ends with deviceBean B and communicationId
        // gw1, which the next block replaces with B's own communication id.
        for (SceneTask action : actions) {

            Map<String, Object> extraProperty = action.getExtraProperty();
            if (extraProperty != null && extraProperty.containsKey(ACTION_COMMUNICATION_ID)) {
                Object communicationIdObj = extraProperty.get(ACTION_COMMUNICATION_ID);
                if (communicationIdObj != null) {
                    communicationId = String.valueOf(communicationIdObj);
                }
            }

            deviceBean = getDevice(action.getEntityId());
            if (deviceBean != null) {
                break;
            }
        }

        // Neither a cached device nor an explicit communication id leaves nothing local to
        // address.
        if (deviceBean == null && communicationId == null) {
            executeCloudScene(sceneBean, callback);
            return;
        }

        boolean isLocalOnline = false;
        boolean isMqttOnline = false;

        if (deviceBean != null) {
            // A cached device's own communication id takes precedence over any id read from
            // extraProperty.
            communicationId = deviceBean.getCommunicationId();
            if (TextUtils.isEmpty(communicationId)) {
                executeCloudScene(sceneBean, callback);
                return;

            } else if (communicationId.equals(deviceBean.getDevId())) {
                // The device communicates for itself, so its mesh id becomes the target; both
                // online flags stay false here.
                communicationId = deviceBean.getMeshId();
            } else {
                // A separate communication device supplies the LAN and MQTT online states when it
                // is cached; if it is not, the mesh id becomes the target and both flags stay
                // false.
                DeviceBean communicationDevice = getDevice(communicationId);
                if (communicationDevice != null) {
                    isLocalOnline = communicationDevice.getCommunicationOnline(CommunicationEnum.LAN);
                    isMqttOnline = communicationDevice.getCommunicationOnline(CommunicationEnum.MQTT);
                } else {
                    communicationId = deviceBean.getMeshId();
                }
            }
        } else {
            // Only the extraProperty id is known here; an uncached communication device leaves
            // both flags false.
            DeviceBean communicationDevice = getDevice(communicationId);
            if (communicationDevice != null) {
                isLocalOnline = communicationDevice.getCommunicationOnline(CommunicationEnum.LAN);
                isMqttOnline = communicationDevice.getCommunicationOnline(CommunicationEnum.MQTT);
            }
        }

        // LAN is tried before MQTT; with neither flag set, the scene runs in the cloud.
        if (isLocalOnline) {

            executeNewLocalSceneForLocalOnline(communicationId, sceneBean, callback);

        } else if (isMqttOnline) {

            executeNewLocalSceneForMqtt(communicationId, sceneBean, callback);

        } else {
            executeCloudScene(sceneBean, callback);
        }
    }

    private void executeNewLocalSceneForMqtt(String communicationId, SceneBean sceneBean, IResultCallback callback) {
        ITuyaDevicePlugin devicePlugin = getDevicePlugin();
        if (devicePlugin == null) {
            if (callback != null) {
                callback.onError("10003", "service error please try again");
            }
            return;
        }
        // Asks the communication device's model to run the rule by ruleId over MQTT.
        devicePlugin.getDevModel(TuyaBaseSdk.getApplication(), communicationId)
                .sceneExecuteMqtt(sceneBean.getRuleId(), callback);
    }

    private void executeNewLocalSceneForLocalOnline(String communicationId, SceneBean sceneBean, IResultCallback callback) {
        ITuyaDevicePlugin devicePlugin = getDevicePlugin();
        if (devicePlugin == null) {
            if (callback != null) {
                callback.onError("10003", "service error please try again");
            }
            return;
        }
        // Runs the rule by ruleId over the LAN link of the communication device.
        devicePlugin.getDevModel(TuyaBaseSdk.getApplication(), communicationId)
                .localSceneExecuteNew(sceneBean.getRuleId(), callback);
    }

    private boolean isAllLocalAction(SceneBean sceneBean) {

        List<SceneTask> actions = sceneBean.getActions();
        for (SceneTask action : actions) {
            Map<String, Object> extraProperty = action.getExtraProperty();
            // A missing extraProperty, any empty gid, gwId or sid, or a gid equal to the text
            // "null" disqualifies the whole scene; an empty action list returns true.
            if (extraProperty == null) return false;
            String zgid = (String) extraProperty.get("gid");
            String zGwId = (String) extraProperty.get("gwId");
            String zbSceneid = (String) extraProperty.get("sid");
            if (TextUtils.isEmpty(zgid) || TextUtils.isEmpty(zGwId) || TextUtils.isEmpty(zbSceneid) || TextUtils.equals("null", zgid)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 在云端执行场景
     *
     * @param sceneBean
     * @param callback
     */
    private void executeCloudScene(SceneBean sceneBean, IResultCallback callback) {
        if (mSceneModel == null) {
            mSceneModel = new SceneModel();
        }
        // Only the ruleId is sent, so the bean's local fields play no part in cloud execution.
        mSceneModel.executeScene(sceneBean.getRuleId(), callback);
    }

    private SceneExecuteType checkSceneExecuteType(SceneBean sceneBean) {
        // The bean's new-local flag wins over everything, then the localSigMesh extra, then the
        // test that every action is a locally online device; anything else is cloud.
        if (sceneBean.isNewLocalScene()) {
            return SceneExecuteType.NEW_LOCAL_SCENE;
        }

        if (withoutMeshLocal(sceneBean)) {
            return SceneExecuteType.WITHOUT_MESH_LOCAL_SCENE;
        }

        if (isCanDoOnLocal(sceneBean.getActions())) {
            return SceneExecuteType.NET_LOCAL_SCENE;
        }

        return SceneExecuteType.CLOUD_SCENE;
    }

    private boolean withoutMeshLocal(SceneBean sceneBean) {
        Map<String, Object> extraInfo = sceneBean.getExtraInfo();
        if (extraInfo != null) {
            Object o = extraInfo.get(SCENE_EXTRA_LOCAL_SIG_MESH);
            // Only a real Boolean counts; a String such as "true", or a missing key, yields false.
            if (o instanceof Boolean) {
                return (boolean) o;
            }
        }

        return false;
    }

    private ExecuteStatus checkSceneStatus(SceneBean sceneBean) {
        List<SceneTask> actions = sceneBean.getActions();
        // Null and empty action lists both map to EXECUTE_ALL_REMOVE; any non-empty list is
        // accepted without inspecting its contents.
        if (actions == null || actions.isEmpty()) {
            return ExecuteStatus.EXECUTE_ALL_REMOVE;
        }
        return ExecuteStatus.EXECUTE_CAN_DO;
    }

    /*
    * 构造蓝牙mesh网关设备dps下发的数据
    * 数据格式如下：
    * 0x07           代表是dps下发的数据长度
    * 0x03           代表这是dps下发的数据
    * sigMeshLocalId 本地场景id
    * 0x00           时间延时，0代表无参数
    * */
    private byte[] getExecuteDpValues(String sigMeshLocalId) {
        // Five bytes hold the length byte, the command byte, two id bytes and the delay, so the id
        // must decode to at most two bytes or put throws BufferOverflowException. Example: id
        // "01ab" gives 07 03 01 ab 00, while an empty id gives 07 03 00 00 00 because the delay
        // lands at index 2 and the rest stay zero.
        final ByteBuffer cmdBuffer = ByteBuffer.allocate(5);
        cmdBuffer.put((byte) 0x07);
        cmdBuffer.put((byte) 0x03);
        byte[] cmdNode = toBytes(sigMeshLocalId);
        cmdBuffer.put(cmdNode);
        cmdBuffer.put((byte) 0x00);
        // array() returns the whole backing array, including any unwritten trailing zero bytes.
        final byte[] cmd = cmdBuffer.array();
        return cmd;
    }

    private byte[] toBytes(String source) {
        byte[] sourceBytes;
        // Null, empty or blank input yields an empty array rather than an error.
        if (source == null || source.trim().equals("")) {
            sourceBytes = new byte[0];
        } else {
            // Each pair of characters becomes one byte; an odd trailing character is dropped and a
            // non-hex pair throws NumberFormatException. Example: "0a1F" becomes {0x0a, 0x1f}, and
            // "ff" casts 255 to (byte) -1.
            sourceBytes = new byte[source.length() / 2];
            for (int i = 0; i < source.length() / 2; i++) {
                String subStr = source.substring(i * 2, (i + 1) * 2);
                sourceBytes[i] = (byte) Integer.parseInt(subStr, 16);
            }
        }


        return sourceBytes;
    }
}
