/*
 * Sends area-wide lighting commands (switch, brightness, color temperature, color, mode, scene) to
 * an area's SIG Mesh groups. Each publish method builds a dp JSON keyed by dp codes through
 * StandardDpsHelper and asks the area manager for the area's SIG Mesh groups. For each group it
 * fetches the product schema and calls sendDps, which rewrites the codes into that schema's dp ids
 * and multicasts to the group's local id. The caller's callback is wired into every group's send,
 * so an area with three groups can report up to three results and an area with no groups reports
 * none. A null area returns without any callback.
 */
package com.tuya.sdk.lighting_sdk;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.device.bean.ValueSchemaBean;
import com.tuya.smart.interior.api.ITuyaBlueMeshPlugin;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.lighting.sdk.api.IAreaSigMeshLocalPublish;
import com.tuya.smart.lighting.sdk.api.ILightingAreaPlugin;
import com.tuya.smart.lighting.sdk.area.StandardDpsHelper;
import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.lighting.sdk.enums.AreaDpMode;
import com.tuya.smart.lighting.sdk.enums.LightDefaultSceneType;
import com.tuya.smart.lighting.sdk.util.Constant;
import com.tuya.smart.lighting.sdk.util.PercentUtils;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AreaSigMeshPublisher implements IAreaSigMeshLocalPublish {
    /**
     * Not final: sendDps looks the plugin up again when the constructor got null.
     */
    public ITuyaBlueMeshPlugin tuyaBlueMeshPlugin;
    public static volatile AreaSigMeshPublisher instance;
    public final ILightingAreaPlugin lightingAreaPlugin;
    public final ITuyaDevicePlugin tuyaDevicePlugin;
    public final static String logTag = AreaSigMeshPublisher.class.getSimpleName();

    /**
     * Plugins are resolved once at construction; only the mesh plugin is retried later.
     */
    public AreaSigMeshPublisher() {
        tuyaBlueMeshPlugin = PluginManager.service(ITuyaBlueMeshPlugin.class);
        lightingAreaPlugin = PluginManager.service(ILightingAreaPlugin.class);
        tuyaDevicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
    }

    /**
     * Double-checked locking on the volatile field creates one shared publisher.
     */
    public static AreaSigMeshPublisher getInstance() {
        if (instance == null) {
            synchronized (AreaSigMeshPublisher.class) {
                if (instance == null) {
                    instance = new AreaSigMeshPublisher();
                }
            }
        }
        return instance;
    }

    @Override
    public void publish(long homeId, String s, AreaBean areaBean, IResultCallback iResultCallback) {
        if (areaBean == null) {
            return;
        }
        // Groups are fetched from the area manager on every call; nothing here caches them.
        List<GroupBean> groupBeans = lightingAreaPlugin.getAreaManager().getSigMeshGroupsInfo(areaBean.getAreaId());
        for (GroupBean bean : groupBeans) {
            // The schema is fetched per group because the dp ids that a code maps to come from
            // each group's own product.
            Map<String, SchemaBean> schemaMap = tuyaDevicePlugin.getTuyaSmartDeviceInstance().getProductBean(bean.getProductId()).getSchemaInfo().getSchemaMap();
            sendDps(bean.getMeshId(), schemaMap, bean.getLocalId(), bean.getCategory(), s, iResultCallback);
        }
    }

    /**
     *
     * @param homeId
     * @param areaBean
     * @param temp 0~100的色温百分百
     * @param iResultCallback
     */
    @Override
    public void publishAreaTemp(long homeId, AreaBean areaBean, int temp, IResultCallback iResultCallback) {
        // The 0 to 100 percentage is converted into a value inside the temperature schema's min
        // and max before the dp JSON is built.
        ValueSchemaBean valueSchemaBean = Constant.getTempratureSchemaProperty();
        int targetValue = PercentUtils.percentToValue(temp, valueSchemaBean.getMin(), valueSchemaBean.getMax());
        String areaTempDp = StandardDpsHelper.getAreaTempratureDps(targetValue);
        // The dp string is built before this check, so a null area still pays for the conversion
        // but sends nothing.
        if (areaBean == null) {
            return;
        }
        List<GroupBean> groupBeans = lightingAreaPlugin.getAreaManager().getSigMeshGroupsInfo(areaBean.getAreaId());
        for (GroupBean bean : groupBeans) {
            Map<String, SchemaBean> schemaMap = tuyaDevicePlugin.getTuyaSmartDeviceInstance().getProductBean(bean.getProductId()).getSchemaInfo().getSchemaMap();
            sendDps(bean.getMeshId(), schemaMap, bean.getLocalId(), bean.getCategory(), areaTempDp, iResultCallback);
        }
    }

    /**
     *
     * @param homeId
     * @param areaBean
     * @param brightness 0~100的亮度百分百
     * @param iResultCallback
     */
    @Override
    public void publishBrightness(long homeId, AreaBean areaBean, int brightness, IResultCallback iResultCallback) {
        // Same flow as publishAreaTemp, but scaled against the brightness schema's range.
        ValueSchemaBean valueSchemaBean = Constant.getBrightSchemaProperty();
        int targetValue = PercentUtils.percentToValue(brightness, valueSchemaBean.getMin(), valueSchemaBean.getMax());
        String areaBrightnessDps = StandardDpsHelper.getAreaBrightDps(targetValue);
        if (areaBean == null) {
            return;
        }
        List<GroupBean> groupBeans = lightingAreaPlugin.getAreaManager().getSigMeshGroupsInfo(areaBean.getAreaId());
        for (GroupBean bean : groupBeans) {
            Map<String, SchemaBean> schemaMap = tuyaDevicePlugin.getTuyaSmartDeviceInstance().getProductBean(bean.getProductId()).getSchemaInfo().getSchemaMap();
            sendDps(bean.getMeshId(), schemaMap, bean.getLocalId(), bean.getCategory(), areaBrightnessDps, iResultCallback);
        }
    }

    /**
     * 发送区域颜色信号
     *
     * @param homeId
     * @param areaBean
     * @param data
     * @param callback
     */
    @Override
    public void publishColorData(long homeId, AreaBean areaBean, String data, IResultCallback callback) {
        // The color data string is handed to the helper as given; no range conversion happens
        // here.
        String areaColorDps = StandardDpsHelper.getAreaColorDps(data);
        if (areaBean == null) {
            return;
        }
        List<GroupBean> groupBeans = lightingAreaPlugin.getAreaManager().getSigMeshGroupsInfo(areaBean.getAreaId());
        for (GroupBean bean : groupBeans) {
            Map<String, SchemaBean> schemaMap = tuyaDevicePlugin.getTuyaSmartDeviceInstance().getProductBean(bean.getProductId()).getSchemaInfo().getSchemaMap();
            sendDps(bean.getMeshId(), schemaMap, bean.getLocalId(), bean.getCategory(), areaColorDps, callback);
        }
    }

    @Override
    public void publishSceneMode(long homeId, AreaBean areaBean, AreaDpMode mode, IResultCallback callback) {
        // Switch, mode and scene values need no scaling, so the helper builds their dp JSON
        // directly from the argument.
        String modeDps = StandardDpsHelper.getModeDps(mode);
        if (areaBean == null) {
            return;
        }
        List<GroupBean> groupBeans = lightingAreaPlugin.getAreaManager().getSigMeshGroupsInfo(areaBean.getAreaId());
        for (GroupBean bean : groupBeans) {
            Map<String, SchemaBean> schemaMap = tuyaDevicePlugin.getTuyaSmartDeviceInstance().getProductBean(bean.getProductId()).getSchemaInfo().getSchemaMap();
            sendDps(bean.getMeshId(), schemaMap, bean.getLocalId(), bean.getCategory(), modeDps, callback);
        }
    }

    @Override
    public void publishSceneStatus(long homeId, AreaBean areaBean, LightDefaultSceneType type, IResultCallback callback) {
        String sceneDps = StandardDpsHelper.getSceneDps(type);
        if (areaBean == null) {
            return;
        }
        List<GroupBean> groupBeans = lightingAreaPlugin.getAreaManager().getSigMeshGroupsInfo(areaBean.getAreaId());
        for (GroupBean bean : groupBeans) {
            Map<String, SchemaBean> schemaMap = tuyaDevicePlugin.getTuyaSmartDeviceInstance().getProductBean(bean.getProductId()).getSchemaInfo().getSchemaMap();
            sendDps(bean.getMeshId(), schemaMap, bean.getLocalId(), bean.getCategory(), sceneDps, callback);
        }
    }

    @Override
    public void publishSwitch(long homeId, AreaBean areaBean, boolean isOn, IResultCallback callback) {
        String areaSwitchDps = StandardDpsHelper.getAreaSwitchDps(isOn);
        if (areaBean == null) {
            return;
        }
        List<GroupBean> groupBeans = lightingAreaPlugin.getAreaManager().getSigMeshGroupsInfo(areaBean.getAreaId());
        for (GroupBean bean : groupBeans) {
            Map<String, SchemaBean> schemaMap = tuyaDevicePlugin.getTuyaSmartDeviceInstance().getProductBean(bean.getProductId()).getSchemaInfo().getSchemaMap();
            sendDps(bean.getMeshId(), schemaMap, bean.getLocalId(), bean.getCategory(), areaSwitchDps, callback);
        }
    }

    /**
     * Shared send step for every publish method; the last string carries whichever command dp JSON
     * the caller built, despite its parameter name.
     */
    private void sendDps(String meshId, Map<String, SchemaBean> schemaMap, String localId, String category, String areaBrightnessDps, IResultCallback callback) {
        if (tuyaBlueMeshPlugin == null) {
            tuyaBlueMeshPlugin = PluginManager.service(ITuyaBlueMeshPlugin.class);
        }
        // Codes missing from the product's schema are dropped here, so a group whose product has
        // none of the codes is sent an empty JSON object.
        String quantResult = convertDpCodesToIds(schemaMap, areaBrightnessDps);
        // A fresh SIG Mesh device instance is obtained per mesh id; the wrapper logs each outcome
        // and forwards it only if the caller passed a callback.
        tuyaBlueMeshPlugin.newSigMeshDeviceInstance(meshId).multicastDps(localId, category, quantResult,schemaMap, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                L.e(logTag,"code:" + code + "----- error:" + error);
                if (callback != null) {
                    callback.onError(code, error);
                }
            }

            @Override
            public void onSuccess() {
                L.d(logTag,"Success");
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /**
     * Rewrites top-level keys from dp codes to dp ids. With a schema mapping id "1" to code
     * "switch_led", input {"switch_led":true,"unknown":5} becomes {"1":true}, and the unknown code
     * is logged. The result is built in a HashMap, so the input's key order is not kept.
     */
    public static String convertDpCodesToIds(Map<String, SchemaBean> schemaMap, String jsonString) {
        // 解析原始JSON字符串
        LinkedHashMap<String, Object> resultMap = JSONObject.parseObject(jsonString, new TypeReference<LinkedHashMap<String, Object>>() {
        });
        // 创建一个新的Map来存储转换后的结果
        Map<String, Object> convertedMap = new HashMap<>();

        // Entries are visited in the JSON's own order because the parse target is a LinkedHashMap.
        for (Map.Entry<String, Object> entry : resultMap.entrySet()) {
            String dpCode = entry.getKey();
            String dpId = findDpIdByCode(schemaMap, dpCode);
            if (!TextUtils.isEmpty(dpId)) {
                convertedMap.put(dpId, entry.getValue());
            } else {
                L.e(logTag, "dpCode:" + entry + "   not found dp");
            }
        }
        // 将转换后的Map转回JSON字符串
        return new JSONObject(convertedMap).toJSONString();
    }

    /**
     * Linear scan that returns the key of the first schema entry whose code matches; an empty
     * string signals no match, which convertDpCodesToIds treats as missing.
     */
    public static String findDpIdByCode(Map<String, SchemaBean> schemaMap, String code) {
        for (Map.Entry<String, SchemaBean> entry : schemaMap.entrySet()) {
            if (TextUtils.equals(entry.getValue().getCode(), code)) {
                return entry.getKey();
            }
        }
        return "";
    }
}
