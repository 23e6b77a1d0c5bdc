/*
 * Sends data points to a device group, first as a mesh multicast and, if that fails, as a local
 * ZigBee group publish. sendDps stores the callback and converts the code-keyed JSON into an
 * id-keyed string using the group's cached product; any failed check or empty conversion ends the
 * attempt. Outcomes are tallied in successCount and failureCount, which the asynchronous callbacks
 * update. A mesh device instance is created once per group id and reused from deviceCache.
 */
package com.tuya.sdk.lighting_sdk;

import android.text.TextUtils;
import android.util.LongSparseArray;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshDevice;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.device.standard.DpConverterUtil;
import com.tuya.smart.interior.api.ITuyaBlueMeshPlugin;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.lighting.sdk.interior.bean.ControlInfoBean;
import com.tuya.smart.lighting.sdk.util.DataUtils;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.ProductBean;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicInteger;

public class MeshGroupController {
    public static final String EMPTY = "";
    public IResultCallback callback;
    public GroupBean group;
    public final ITuyaBlueMeshPlugin blueMeshPlugin;
    public final ITuyaDevicePlugin devicePlugin;
    /**
     * Keyed by group id; holds the mesh device instance made for that group so later sends reuse
     * it.
     */
    public final LongSparseArray<Object> deviceCache;
    public LinkedList<ControlInfoBean> controlQueue;
    //通过mesh网络和本地控制表发送成功数量
    public volatile AtomicInteger successCount;
    /**
     * Counts sends that failed a check or failed on both the mesh and ZigBee paths; it is updated
     * from asynchronous callbacks, hence the atomic counter.
     */
    public volatile AtomicInteger failureCount;

    public MeshGroupController(GroupBean group) {
        this.group = group;
        this.blueMeshPlugin = PluginManager.service(ITuyaBlueMeshPlugin.class);
        this.devicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
        this.deviceCache = new LongSparseArray<>();
        this.controlQueue = new LinkedList<>();
        this.successCount = new AtomicInteger();
        this.failureCount = new AtomicInteger();
    }


    /**
     * Replaces any callback from an earlier send, then runs synchronously up to the asynchronous
     * multicast.
     */
    public void sendDps(String dps, IResultCallback callback) {
        this.callback = callback;
        sendDpsViaMesh(dps);
    }

    private void sendDpsViaMesh(String dps) {

        // Each guard logs, adds one to failureCount with code 40000, and returns before any mesh
        // device is created.
        if (null == blueMeshPlugin) {
            L.e("", "mBlueMeshPlugin =null");
            onSendError("40000", "mBlueMeshPlugin =null");
            return;
        }

        if (null == group) {
            L.e("", "mesh  group is null");
            onSendError("40000", "mesh  group is null");
            return;
        }


        if (TextUtils.isEmpty(group.getMeshId())) {
            L.e("", "mesh id = null");
            onSendError("40000", "mesh id = null");
            return;
        }

        // Conversion returns an empty string when the product is not cached, and the next check
        // turns that into a failure.
        String dpsIds = convertDps(group, dps);
        L.d("", "dps:" + dpsIds + "  dpCode:" + dps);

        if (TextUtils.isEmpty(dpsIds)) {
            L.e("", "dps is empty");
            onSendError("40000", "dps is empty");
            return;
        }

        ITuyaBlueMeshDevice tuyaBlueMeshDevice;
        // Only the group id is checked here, so a cached instance keeps the mesh id it was created
        // with.
        if (deviceCache.get(group.getId()) == null) {
            tuyaBlueMeshDevice = blueMeshPlugin.newSigMeshDeviceInstance(group.getMeshId());
            deviceCache.put(group.getId(), tuyaBlueMeshDevice);
        }else {
            tuyaBlueMeshDevice = (ITuyaBlueMeshDevice) deviceCache.get(group.getId());
        }
        // The multicast uses the group's local id and category. Its success raises successCount
        // directly, without the log line of onSendSuccess.
        tuyaBlueMeshDevice.multicastDps(group.getLocalId(), group.getCategory(), dpsIds, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                // mesh multicast failed: fall back to local zigbee group control
                devicePlugin.newGroupInstance(group.getId()).publishZigBeeGroupDpsByLocal(dpsIds, new IResultCallback() {
                    // On both ZigBee outcomes, the gateway for this mesh id is reported removed to
                    // LocalConnectManager before the result is counted.
                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        L.e("", "zigbee control failure " + errorMessage);
                        LocalConnectManager.getInstance().onGatewayRemoved(group.getMeshId());
                        onSendError(errorCode, errorMessage);
                    }

                    @Override
                    public void onSuccess() {
                        L.d("", "zigbee send success " + group.getId());
                        LocalConnectManager.getInstance().onGatewayRemoved(group.getMeshId());
                        onSendSuccess();
                    }
                });
            }

            @Override
            public void onSuccess() {
                successCount.getAndIncrement();
            }
        });
    }


    /**
     * errorCode is ignored; only the message is logged and the failure counted.
     */
    public void onSendError(String errorCode, String errorMessage) {
        L.e("", "send error " + errorMessage);
        failureCount.getAndIncrement();
    }

    public void onSendSuccess() {
        L.d("", "send success");
        successCount.getAndIncrement();
    }

    /**
     * Parses the code-keyed JSON into a map and lets DataUtils.getDpCode map it against the
     * product. DpConverterUtil then turns the codes into a dp-id string for the group's product
     * id.
     */
    private String convertDps(GroupBean group, String dps) {
        ProductBean productBean = devicePlugin.getTuyaSmartDeviceInstance().getProductBean(group.getProductId());
        if (productBean == null) {
            L.e("", "product is null");
            return EMPTY;
        }

        HashMap<String, Object> codes = DataUtils.getDpCode(productBean, JSON.parseObject(dps, new TypeReference<HashMap<String, Object>>() {

        }));

        String dpIds = DpConverterUtil.convertCodes2IdsByPid(group.getProductId(), codes);
        L.i("", "dsp:" + dpIds);
        return dpIds;
    }

}
