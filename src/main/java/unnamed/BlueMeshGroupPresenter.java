/*
 * Bridges a React Native panel to a Bluetooth mesh group. It keeps a mesh device handle built from
 * the panel device's mesh id, a plain device handle for properties and, when the group is in the
 * local cache, a mesh group handle. The constructor registers a node listener first, then looks up
 * the group and asks the mesh for the device's status locally. The listener filters data-point
 * reports down to the panel's node and to schema-known codes before emitting them to the panel.
 * Commands from the panel are multicast to the group's local id. On success they are echoed back
 * to the panel and merged into the cached device data.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.facebook.react.bridge.WritableMap;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshDevice;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshGroup;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.device.api.IPropertyCallback;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.bluemesh.activity.MeshAlarmActivity;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.sdk.api.IGroupListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.bluemesh.IMeshDevListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuyasmart.stencil.event.GroupNameEditEvent;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BlueMeshGroupPresenter extends BaseReactPresenter
        implements IGroupListener, GroupNameEditEvent {
    private static String TAG = "BlueMeshRNGroup jdoe";
    private final String devId;
    /**
     * Never null after construction: it falls back to an empty string when the device bean or its
     * mesh id is missing, and that value is still used to create the mesh device.
     */
    private String meshId;
    private long groupId;
    /**
     * Stays null when the group is not in the local cache; meshGroup is only created together with
     * it, and checkGroupReady tests meshGroup.
     */
    private GroupBean groupBean;
    private ITuyaBlueMeshDevice meshDevice;
    private ITuyaBlueMeshGroup meshGroup;
    private DeviceBean deviceBean;

    private String category;
    private ITuyaDevice tuyaDevice;
    private boolean pendingRefresh;

    /**
     * The mesh listener is in place before queryStatus asks for a status, and initGroup runs
     * before any panel command can reach checkGroupReady.
     */
    public BlueMeshGroupPresenter(Activity activity, String devId, long groupId) {
        super(activity);
        this.devId = devId;
        this.groupId = groupId;
        deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (deviceBean != null) {
            meshId = deviceBean.getMeshId();
        }
        if (meshId == null) {
            meshId = "";
        }
        meshDevice = TuyaHomeSdk.newBlueMeshDeviceInstance(meshId);
        tuyaDevice = TuyaHomeSdk.newDeviceInstance(devId);
        if (deviceBean != null) {
            category = deviceBean.getCategory();
        }
        L.d(TAG, "BlueMeshGroupPanelPresenter  groupId:" + groupId + "  mVendorId:" + category);
        meshDevice.registerMeshDevListener(new IMeshDevListener() {
            @Override
            public void onStatusChanged(List<String> onLines, List<String> offLines, String s) {

            }

            @Override
            public void onNetworkStatusChanged(String node, boolean status) {

            }

            @Override
            public void onDevInfoUpdate(String devId) {

            }

            @Override
            public void onRemoved(String devId) {

            }

            // Only reports for the panel's own node pass. An online report is always forwarded; an
            // offline one only while the device bean says the device is not locally online. For
            // example, isOnline false with getIsLocalOnline true is dropped.
            @Override
            public void onDpUpdate(String nodeId, String dpStr, boolean isOnline) {
                L.d(TAG, "nodeId:" + nodeId + "  dps:" + dpStr);
                if (nodeId.equals(deviceBean.getNodeId())) {
                    if (isOnline) {
                        pushDpUpdate(dpStr);
                    } else {
                        if (!deviceBean.getIsLocalOnline()) {
                            pushDpUpdate(dpStr);
                        }
                    }
                }
            }

            @Override
            public void onRawDataUpdate(byte[] data) {

            }
        });
        initGroup();
        queryStatus();
    }

    /**
     * Skipped when the device bean was not found. Otherwise it asks over the local mesh for the
     * node's status with no callback, so any reply can only reach this class through the listener
     * registered in the constructor.
     */
    private void queryStatus() {
        if (deviceBean == null) {
            return;
        }
        meshDevice.querySubDevStatusByLocal(category, deviceBean.getNodeId(), null);
    }

    /**
     * Leaves meshGroup null when the group is unknown to the cache, which makes checkGroupReady
     * fail and turns every sendDp into an early return.
     */
    private void initGroup() {
        groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(groupId);
        if (groupBean == null) {
            return;
        }
        meshGroup = TuyaHomeSdk.newBlueMeshGroupInstance(groupId);
        //注册群组公用回调
        meshGroup.registerGroupListener(this);
    }

    @Override
    public void updateDps(String dps) {
    }

    @Override
    public void gotoMoreActivity() {
        L.e(TAG, "rn gotoMoreActivity");
        MoreActivityLauncher.launch(activity, false, devId, groupId);
    }


    @Override
    public void getDp(String dpCode, IResultCallback callback) {
        L.e(TAG, "rn getDp:" + dpCode);
    }

    /**
     * The JSON is parsed only to hand its data-point keys, with the device category, to
     * DpCodeConverter.resolveCategory; the raw string is what gets multicast to the group's local
     * id. On success the caller's callback is told first, then the dps are echoed to the panel and
     * cached.
     */
    @Override
    public void sendDp(final String dps, final IResultCallback callback) {
        L.e(TAG, "rn send:" + dps);
        if (!checkGroupReady()) {
            return;
        }

        LinkedHashMap<String, Object> dpsMap = JSONObject.parseObject(dps,
                new TypeReference<LinkedHashMap<String, Object>>() {
                });
        meshDevice.multicastDps(groupBean.getLocalId(), DpCodeConverter.resolveCategory(dpsMap.keySet(),
                category), dps, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                L.e(TAG, "rn send onError :" + code + "  " + error);
                callback.onError(code, error);
            }

            @Override
            public void onSuccess() {
                L.d(TAG, "rn send onSuccess ");
                callback.onSuccess();
                saveDpsLocally(dps);
            }
        });
    }

    /**
     * When the group handle is missing, tells the panel the group is offline and returns false, so
     * sendDp sends nothing.
     */
    public boolean checkGroupReady() {
        if (meshGroup == null) {
            eventEmitter.emitOnlineStatus(false);
            return false;
        }
        return true;
    }

    /**
     * Emits the sent values as a dp update before merging them into the cached response bean's dps
     * map. A null map skips only the merge, and keys already cached are overwritten by the new
     * values.
     */
    private void saveDpsLocally(String dps) {
        DeviceRespBean devRespBean = TuyaHomeSdk.getDataInstance().getDevRespBean(devId);
        LinkedHashMap<String, Object> dpsMap = JSONObject.parseObject(dps,
                new TypeReference<LinkedHashMap<String, Object>>() {
                });
        Map<String, Object> dpsLocal = devRespBean.getDps();
        JSONObject jsonObject = new JSONObject(dpsMap);
        eventEmitter.emitDpUpdate(jsonObject.toJSONString());
        if (dpsLocal != null) {
            dpsLocal.putAll(dpsMap);
        }
    }

    @Override
    public void publishDps(final String dps, final IResultCallback callback) {
    }

    @Override
    public void onDpUpdate(long groupId, String dps) {
    }

    @Override
    public void onDpCodeUpdate(long groupId, Map<String, Object> data) {
    }

    @Override
    public void sendByIntranet(String dps, IResultCallback callback) {
        L.d(TAG, "rn sendByIntranet:" + dps);
    }

    /**
     * devId is passed as both the gateway id and the device id extra, alongside the group id and
     * mesh id held by this presenter.
     */
    @Override
    public void openAlarm(String dps, String alarmCode, int alarmType, int titleBgColor) {
        Intent intent = new Intent(activity, MeshAlarmActivity.class);
        intent.putExtra("extra_gwid", devId);
        intent.putExtra("extra_devid", devId);
        intent.putExtra("extra_dp", dps);
        intent.putExtra("extra_task_name", alarmCode);
        intent.putExtra("extra_repeat_mode", alarmType);
        intent.putExtra("extra_group_id", groupId);
        intent.putExtra("extra_title_background_color", titleBgColor);
        intent.putExtra("extra_mesh_id", meshId);
        ActivityNavigator.startActivity(activity, intent, 0, false);
    }

    @Override
    public void getDeviceProperty(IPropertyCallback<Map> callback) {
        tuyaDevice.getDeviceProperty(callback);
    }

    @Override
    public void saveDeviceProperty(String codes, String property, IResultCallback callback) {
        tuyaDevice.saveDeviceProperty(codes, property, callback);
    }

    /**
     * Listeners are unregistered before their handles are destroyed; meshGroup is null when
     * initGroup found no group, so it is checked separately.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (meshDevice != null) {
            meshDevice.unRegisterMeshDevListener();
        }
        if (meshDevice != null) {
            meshDevice.onDestroy();
        }
        tuyaDevice.onDestroy();
        if (meshGroup != null) {
            meshGroup.unRegisterGroupListener();
            meshGroup.onDestroy();
        }
    }


    @Override
    public void onGroupInfoUpdate(long groupId) {

    }

    @Override
    public void onGroupRemoved(long groupId) {
        L.d(TAG, "onRemoved" + groupId);
    }

    public int getMenuType() {
        L.e(TAG, "rn getMenuType");
        if (isAdmin()) {
            return 5;
        }
        return 7;
    }

    /**
     * Reads the group from the cache on each call instead of the bean held since construction, so
     * it reflects the cache at call time; an unknown group yields an empty string.
     */
    public String getGroupName() {
        GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(groupId);
        if (groupBean != null) {
            return groupBean.getName();
        }
        return "";
    }

    /**
     * Also reads the cache afresh and returns null for an unknown device instead of an empty map.
     */
    @Override
    public Object getDevInfo() {
        DeviceBean devInfo = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (devInfo == null) {
            return null;
        }
        return toWritableMap(devInfo);
    }

    @Override
    public WritableMap toWritableMap(DeviceBean devInfo) {
        L.d(TAG, "rn getDevInfo");
        return DeviceInfoMapper.toWritableMap(devInfo, groupId);
    }

    /**
     * Drops the whole update when the device has no schema map. Example: '{"1":true,"99":5}' with
     * schema keys 1 and 2 emits '{"1":true}'.
     */
    private void pushDpUpdate(String dps) {
        Map<String, SchemaBean> dpSchemaMap = deviceBean.getSchemaMap();
        if (dpSchemaMap != null) {
            LinkedHashMap<String, Object> dpsMap = JSONObject.parseObject(dps,
                    new TypeReference<LinkedHashMap<String, Object>>() {
                    });
            Map<String, Object> tmpMap = new HashMap<>();
            // 只保留schema中存在的DP
            for (Map.Entry<String, Object> entry : dpsMap.entrySet()) {
                if (dpSchemaMap.containsKey(entry.getKey())) {
                    tmpMap.put(entry.getKey(), entry.getValue());
                }
            }
            JSONObject jsonObject = new JSONObject(tmpMap);
            eventEmitter.emitDpUpdate(jsonObject.toJSONString());
        }
    }

    /**
     * A home refresh is passed straight to the panel as a refresh event.
     */
    @Override
    public void onEvent(HomeRefreshEvent event) {
        eventEmitter.emitRefresh();
    }

    public void onEvent(MeshStatusEvent event) {
        pendingRefresh = true;
    }
}
