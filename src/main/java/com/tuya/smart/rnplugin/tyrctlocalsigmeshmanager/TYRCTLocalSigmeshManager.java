/*
 * Exposes local mesh lighting operations to React Native JavaScript. Most bridge methods forward
 * their arguments to an SDK manager and return a JSON string, a Boolean or true. The
 * vendor-channel, group and multicast methods turn an SDK error code into a localized message
 * through convertErrorCode, while the relation and small-group methods forward the SDK's message
 * as is. The two vendor-channel methods also parse a hex payload, keep only the first two hex
 * digits of the command, and record a statistics event before sending. onHostResume and
 * onHostDestroy manage the presenter and the business helper.
 */
package com.tuya.smart.rnplugin.tyrctlocalsigmeshmanager;

import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.tuya.sdk.core.PluginManager;
import com.tuya.sdk.os.TuyaOSMesh;
import com.tuya.sdk.os.lighting.TuyaCommercialLightingArea;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaHomeDataManager;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.interior.api.ITuyaBlueMeshPlugin;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.DeviceLocalMeshTotalBean;
import com.tuya.smart.sdk.bean.SharkSmallGroupBean;
import com.tuya.smart.statapi.StatService;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.MicroContext;
import unnamed.SigMeshBusiness;
import unnamed.SigMeshPresenter;
import unnamed.SigmeshR;

/**
 * React Native bridge to local sig mesh operations. Each method reports through exactly one of its
 * two callbacks.
 */
public class TYRCTLocalSigmeshManager extends ReactContextBaseJavaModule implements LifecycleEventListener, ITYRCTLocalSigmeshManagerSpec {
    /**
     * Created in the constructor, released and set to null in onHostDestroy, and built again in
     * onHostResume only if it is null and an activity and an active catalyst instance exist.
     */
    private SigMeshPresenter mPresenter;
    /**
     * Serves getLocalSigMeshLocalId; onHostDestroy calls its onDestroy but does not replace it.
     */
    private SigMeshBusiness mBusiness = new SigMeshBusiness();
    /**
     * Event id under which vendorExecuteSceneLog records each vendor send.
     */
    public static final String POINT_VENDOR_DATA_SEND = "ty_fcr38f4ag5rwoihajqd4li3ndgdzjzmo";

    /**
     * SDK error codes that convertErrorCode maps to their own localized messages; every other code
     * gets the generic device-error message.
     */
    public static final String LOCAL_SIG_MESH_DEVICE_IS_REMOVE = "11002";
    public static final String LOCAL_SIG_MESH_GROUP_FULL = "13015";
    public static final String LOCAL_SIG_MESH_OFF_LINE = "13006";
    public static final String LOCAL_SIG_MESH_TIME_OUT = "15002";

    @Override
    public String getName() {
        // JavaScript reaches this module under this name.
        return "TYRCTLocalSigmeshManager";
    }


    /**
     * On success the result bean is serialized with fastjson and sent as a JSON string. On error
     * only the SDK message is sent and the code is dropped.
     */
    @ReactMethod
    public void getRelationDeviceList(int timeout, String uuid, final String meshAddress, int cid, String address, final Callback successCallback, final Callback errorCallback) {
        // 局域网mesh管理模块
        TuyaCommercialLightingArea.getLightingLocalMeshManager().getRelationDeviceList(timeout, uuid, meshAddress, cid, address, new ITuyaResultCallback<DeviceLocalMeshTotalBean>() {
            @Override
            public void onSuccess(DeviceLocalMeshTotalBean deviceLocalMeshTotalBean) {
                String jsonData = JSONObject.toJSONString(deviceLocalMeshTotalBean);
                successCallback.invoke(jsonData);

            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                errorCallback.invoke(errorMessage);
            }
        });

    }

    @ReactMethod
    public void addRelationDevice(String uuid, String meshAddress, String productKey, final Callback successCallback, final Callback errorCallback) {
        // The SDK's Boolean result is passed straight to JavaScript; relieveRelationDevice and
        // allRelationDevice below follow the same pattern.
        TuyaCommercialLightingArea.getLightingLocalMeshManager().addRelationDevice(uuid, meshAddress, productKey, new ITuyaResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean bool) {
                successCallback.invoke(bool);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                errorCallback.invoke(errorMessage);
            }
        });
    }

    @ReactMethod
    public void relieveRelationDevice(String uuid, String meshAddress, String macAddress,
                                      final Callback successCallback, final Callback errorCallback) {
        TuyaCommercialLightingArea.getLightingLocalMeshManager().relieveRelationDevice(uuid, meshAddress, macAddress, new ITuyaResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean bool) {
                successCallback.invoke(bool);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                errorCallback.invoke(errorMessage);
            }
        });
    }

    @ReactMethod
    public void allRelationDevice(String meshAddress, String deviceId, String product_id, String groupName, final Callback successCallback, final Callback errorCallback) {
        TuyaCommercialLightingArea.getLightingLocalMeshManager().allRelationDevice(meshAddress, deviceId, product_id, groupName, new ITuyaResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean bool) {
                successCallback.invoke(bool);

            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                errorCallback.invoke(errorMessage);
            }
        });
    }

    /**
     * Sends a vendor command to a device over the local mesh. Before sending, it resolves
     * meshAddress to the device's node id when the SDK's data cache knows a device under that
     * value.
     */
    @ReactMethod
    public void vendorChannel(String deviceID, String meshAddress, int command, String cmdData, final Callback successCallback, final Callback errorCallback) {
        // An empty payload is rejected before any parsing, logging or sending.
        if (cmdData == null || cmdData.length() == 0) {
            errorCallback.invoke("error params");
            return;
        }
        byte[] bytes = toBytes(cmdData);
        // Only the first two hex digits of the command are kept. 0x1234 gives "1234", which
        // becomes "12", or 18. 0xA gives "a", one digit, so it stays 10. -1 gives "ffffffff",
        // which becomes 255.
        String string = Integer.toHexString(command);
        if (string.length() >= 2) {
            string = string.substring(0, 2);
            command = Integer.parseInt(string, 16);
        }
        ITuyaHomeDataManager tuyaHomeSdkDataInstance = TuyaHomeSdk.getDataInstance();
        // The lookup uses meshAddress as the device key. If no device is found, the value is sent
        // as given.
        DeviceBean deviceBean = tuyaHomeSdkDataInstance.getDeviceBean(meshAddress);
        if (deviceBean != null) {
            meshAddress = deviceBean.getNodeId();
        }

        // The event is logged before sending, so it is recorded even when the send later fails.
        // The same fixed value is passed both to the log and to the call.
        vendorExecuteSceneLog(deviceID, meshAddress, 131072004, command, bytes);
        //获取mesh实例
        TuyaOSMesh.service().passThroughByLocal(deviceID, meshAddress, 131072004, command, bytes, new IResultCallback() {
            @Override
            public void onSuccess() {
                successCallback.invoke(true);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                String res = convertErrorCode(errorCode);
                // convertErrorCode returns a string for every code, so JavaScript receives the
                // localized text, which is the generic device-error message for unlisted codes.
                errorCallback.invoke(res == null ? errorMessage : res);
            }
        });

    }

    /**
     * Maps an SDK error code to a localized string from the app's resources. It never returns
     * null, because the default branch covers every other code.
     */
    private String convertErrorCode(String code) {
        String res = null;
        switch (code){
            case LOCAL_SIG_MESH_TIME_OUT:
                res = getReactApplicationContext().getString(SigmeshR.string.ty_lamp_local_scene_time_out);
                break;
            case LOCAL_SIG_MESH_DEVICE_IS_REMOVE:
                res = getReactApplicationContext().getString(SigmeshR.string.ty_lamp_local_scene_device_is_remove);
                break;
            case LOCAL_SIG_MESH_OFF_LINE:
                res = getReactApplicationContext().getString(SigmeshR.string.ty_lamp_local_scene_mesh_off_line);
                break;
            case LOCAL_SIG_MESH_GROUP_FULL:
                res = getReactApplicationContext().getString(SigmeshR.string.ty_lamp_local_scene_group_is_full);
                break;
            default:
                res = getReactApplicationContext().getString(SigmeshR.string.ty_lamp_local_scene_device_error);
                break;
        }
        return res;
    }

    // Parses a hex string into bytes, two characters per byte
    public static byte[] toBytes(String hex) {
        if (hex == null || hex.trim().equals("")) {
            return new byte[0];
        }

        // Two characters make each byte, so a trailing odd character is ignored. "0aff" gives {10,
        // -1}, and "abc" gives one byte, 0xab.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < hex.length() / 2; i++) {
            // A pair that is not valid hex is logged and left as 0, and parsing continues with the
            // next pair.
            try {
                bytes[i] = (byte) (0xff & Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bytes;
    }

    /**
     * Same as vendorChannel, but meshAddress is sent as given, with no lookup for a node id.
     */
    @ReactMethod
    public void vendorChannelWithLocalId(String deviceID, String meshAddress, int command, String cmdData, final Callback successCallback, final Callback errorCallback) {
        if (cmdData == null || cmdData.length() == 0) {
            errorCallback.invoke("error params");
            return;
        }
        byte[] bytes = toBytes(cmdData);

        String string = Integer.toHexString(command);
        if (string.length() >= 2) {
            string = string.substring(0, 2);
            command = Integer.parseInt(string, 16);
        }

        vendorExecuteSceneLog(deviceID, meshAddress, 131072004, command, bytes);
        //获取mesh实例
        TuyaOSMesh.service().passThroughByLocal(deviceID, meshAddress, 131072004, command, bytes, new IResultCallback() {
            @Override
            public void onSuccess() {
                successCallback.invoke(true);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                String res = convertErrorCode(errorCode);
                errorCallback.invoke(res == null ? errorMessage : res);
            }
        });

    }

    @ReactMethod
    public void getLocalSigMeshLocalId(String meshId, String meshAddress, final Callback successCallback, final Callback errorCallback) {
        // Succeeds with the string result from SigMeshBusiness. On failure the response's errorMsg
        // is sent.
        mBusiness.requestLocalId(meshId, meshAddress, new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, String s, String s2) {
                errorCallback.invoke(businessResponse.errorMsg);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, String s, String s2) {
                successCallback.invoke(s);
            }
        });
    }

    @ReactMethod
    public void getSharkSmallGroup(String meshId, final Callback successCallback, final Callback errorCallback) {
        // The group list is sent as a fastjson string. On error the SDK message is forwarded
        // without conversion.
        TuyaCommercialLightingArea.getLightingLocalMeshManager().getSharkSmallGroupList(meshId, new ITuyaResultCallback<List<SharkSmallGroupBean>>() {

            @Override
            public void onSuccess(List<SharkSmallGroupBean> list) {
                String jsonData = JSONObject.toJSONString(list);
                successCallback.invoke(jsonData);
            }

            @Override
            public void onError(String s, String s1) {
                errorCallback.invoke(s1);
            }
        });
    }

    @ReactMethod
    public void addDeviceToLocalGroup(String meshId, String smallGroupId, String nodeId, final Callback successCallback, final Callback errorCallback) {
        // All three ids must be non-null and non-empty, or the call fails at once with "error
        // params".
        if (meshId == null || meshId.isEmpty() || smallGroupId == null || smallGroupId.isEmpty() || nodeId == null || nodeId.isEmpty()) {
            errorCallback.invoke("error params");
            return;
        }

        // A local group instance is built for each call with the constant "FFFF" as its third
        // argument, and SDK errors are localized.
        TuyaHomeSdk.newBlueMeshLocalGroupInstance(meshId, smallGroupId, "FFFF").addDevice(nodeId, new IResultCallback() {
            @Override
            public void onError(String s, String s1) {
                String res = convertErrorCode(s);
                errorCallback.invoke(res == null ? s1 : res);
            }

            @Override
            public void onSuccess() {
                successCallback.invoke(true);
            }
        });
    }

    @ReactMethod
    public void removeDeviceToLocalGroup(String meshId, String groupId, String nodeId, final Callback successCallback, final Callback errorCallback) {
        // Same checks and error mapping as addDeviceToLocalGroup, but the device is removed.
        if (meshId == null || meshId.isEmpty() || groupId == null || groupId.isEmpty() || nodeId == null || nodeId.isEmpty()) {
            errorCallback.invoke("error params");
            return;
        }

        TuyaHomeSdk.newBlueMeshLocalGroupInstance(meshId, groupId, "FFFF").removeDevice(nodeId, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                String s = convertErrorCode(code);
                errorCallback.invoke(s == null ? error : s);
            }

            @Override
            public void onSuccess() {
                successCallback.invoke(true);
            }
        });
    }

    @ReactMethod
    public void localMulticastDps(String nodeId, String dpId, String dpValue, String dpType, final Callback successCallback, final Callback errorCallback) {
        // No arguments are checked here. A sig mesh device instance is created for nodeId on each
        // call, and SDK errors are localized.
        PluginManager.service(ITuyaBlueMeshPlugin.class)
            .newSigMeshDeviceInstance(nodeId)
            .multicastDps(dpId, dpValue, dpType, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    String errorMessage = convertErrorCode(code);
                    errorCallback.invoke(errorMessage == null ? error : errorMessage);
                }

                @Override
                public void onSuccess() {
                    successCallback.invoke(true);
                }
            });
    }

    public TYRCTLocalSigmeshManager(ReactApplicationContext reactContext) {
        super(reactContext);
        mPresenter = new SigMeshPresenter(reactContext);

    }

    @Override
    public void onHostResume() {
        // Rebuilds the presenter only after onHostDestroy has cleared it, and only while an
        // activity and an active catalyst instance are present.
        if (mPresenter == null && getCurrentActivity() != null && getReactApplicationContext().hasActiveCatalystInstance()) {

            mPresenter = new SigMeshPresenter(getReactApplicationContext());
        }
    }

    @Override
    public void onHostPause() {

    }

    @Override
    public void onHostDestroy() {

        // The presenter is nulled so that onHostResume can build a new one. mBusiness is only told
        // to destroy itself.
        if (mPresenter != null) {
            mPresenter.onDestroy();
            mPresenter = null;
        }

        if (mBusiness != null) {
            mBusiness.onDestroy();
        }
    }

    private void vendorExecuteSceneLog(String uuid, String meshAddress, int cid, int command, byte[] data) {

        // Logging is skipped when no StatService is registered with the service manager.
        StatService service = ((StatService) MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName()));
        if (service != null) {
            Map<String, String> map = new HashMap<>();
            map.put("meshId", uuid);
            map.put("localId", meshAddress);
            map.put("modeId", String.valueOf(cid));
            map.put("opCode", String.valueOf(command));
            // Arrays.toString writes signed byte values, for example "[10, -1]" for the payload
            // "0aff".
            map.put("executeDpValues", Arrays.toString(data));
            map.put("type", "RN");
            service.logEvent(POINT_VENDOR_DATA_SEND, map);
        }
    }
}
