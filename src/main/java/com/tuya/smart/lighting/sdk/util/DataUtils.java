/*
 * Converts lighting data point values between area and device schemas and keeps the dps JSON on
 * cached area beans. getDpCode rewrites switch keys to a device's own switch codes and rescales
 * bright and temperature values. parseDps reads one key from an area's dps text, and updateDps
 * merges new text into it. toSimpleAreaBean copies an area tree, and updateAreaBean copies
 * category counts onto cached areas.
 */
package com.tuya.smart.lighting.sdk.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.tuya.sdk.lighting_sdk.AreaCacheImpl;
import com.tuya.sdk.lighting_sdk.DpTransferCache;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.device.bean.ValueSchemaBean;
import com.tuya.smart.home.sdk.bean.AreaDeviceSummaryBean;
import com.tuya.smart.home.sdk.bean.SimpleAreaBean;
import com.tuya.smart.home.sdk.utils.SchemaMapper;
import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.lighting.sdk.bean.DpTransferBean;
import com.tuya.smart.lighting.sdk.enums.DpFuncName;
import com.tuya.smart.sdk.bean.ProductBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class DataUtils {


    /**
     * Mutates and returns the same map. A product without schema info gets the map back untouched,
     * and keys rejected by isSpecialDP are skipped.
     */
    public static HashMap<String, Object> getDpCode(ProductBean productBean, HashMap<String, Object> inputMap) {

        if (productBean.getSchemaInfo() == null) {
            L.e("getDpCode", "getSchemaInfo = null");
            return inputMap;
        }
        Map<String, SchemaBean> schemaInfo = productBean.getSchemaInfo().getDpCodeSchemaMap();
        // Walks a copy of the entries, since entries are removed and added on the way.
        Iterator iter = new ArrayList<>(inputMap.entrySet()).iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            Object key = entry.getKey();
            String key1 = (String) key;

            if (!isSpecialDP(key1)) {
                continue;
            }

            // Each special key is compared against every point in the product schema, so a switch
            // key may end up written under several device codes.
            for (Map.Entry<String, SchemaBean> dpcode : schemaInfo.entrySet()) {

                SchemaBean value = dpcode.getValue();

                String key2 = value.getCode();

                // The transfer table is read from the cache under a fixed key. If it is absent,
                // the method returns at once and keeps any changes already made to the map.
                DpTransferBean dpTransferBean = (DpTransferBean) DpTransferCache.getInstance().get("dp_transfer_table");
                if (null == dpTransferBean) {
                    L.e("getDpCode", "dpTransferBean == null");
                    return inputMap;
                }
                // Example: switch_led=true, with a device point switch_1 that the transfer table's
                // switch_led entry contains, becomes switch_1=true, and switch_led is removed.
                if (key1.contains("switch") && dpTransferBean.getSwitch_led() != null && dpTransferBean.getSwitch_led().contains(key2)) {
                    inputMap.remove(key1);
                    inputMap.put(key2, entry.getValue());
                } else if (!key1.contains("switch") && key1.equals(key2)) {
                    ValueSchemaBean brightSchemaProperty;

                    if (key1.contains("bright_value")) {
                        brightSchemaProperty = Constant.getBrightSchemaProperty();
                    } else {
                        brightSchemaProperty = Constant.getTempratureSchemaProperty();
                    }

                    // The value is scaled as a fraction of the area range: (v) / (max − min).
                    // For example, 500 on 0–1000 gives 0.5. On a device range of 10–1000, that
                    // gives 10 + (int)(0.5 × 990) = 505. The value must be an Integer.
                    float percentTempratrue = (float) (int) entry.getValue() / (brightSchemaProperty.max - brightSchemaProperty.min);

                    // The device's own min and max come from its schema property, so the result
                    // lies in the device range; the int cast truncates toward zero.
                    ValueSchemaBean properties = SchemaMapper.toValueSchema(value.getProperty());

                    int Value = properties.min + (int) (percentTempratrue * (properties.max - properties.min));
                    inputMap.put(key1, Value);
                }
            }


        }

        return inputMap;
    }

    /**
     * 针对带 _v2 后缀的 dp code 去掉最后一段后缀
     */
    public static String dpCodeSplit(String dpCodeSourceV2) {
        // Returns null when the code has no _v2. Otherwise it cuts at the last underscore, so
        // light_v2 gives light and a_v2_b gives a_v2.
        if (!dpCodeSourceV2.contains("_v2")) {
            return null;
        } else {
            return dpCodeSourceV2.substring(0, dpCodeSourceV2.lastIndexOf("_"));
        }
    }

    /**
     * 开关 亮度 冷暖 功能点
     */
    public static boolean isSpecialDP(String key) {
        // Uses a substring match, so longer codes such as bright_value_v2 also count as special.
        return key.contains("bright_value") || key.contains("temp_value") || key.contains("led_switch") || key.contains("switch_led") || key.contains("switch_all");
    }


    /**
     * Returns an empty string when the area is not cached, has no dps, or lacks the key. Otherwise
     * the value is turned into text with String.valueOf, so the number 500 comes back as "500".
     */
    public static String parseDps(DpFuncName dpFuncName, long areaId) {
        String s = "";
        AreaBean remoteAreaBean = AreaCacheImpl.getInstance().get(areaId);
        if (remoteAreaBean != null && !TextUtils.isEmpty(remoteAreaBean.getDps())) {
            LinkedHashMap<String, Object> parseObject = JSONObject.parseObject(remoteAreaBean.getDps(), new TypeReference<LinkedHashMap<String, Object>>() {
            });
            if (parseObject.containsKey(dpFuncName.getDpName())) {
                s = String.valueOf(parseObject.get(dpFuncName.getDpName()));
                L.d("parseDps", "updateAreaBeanDps " + s);
            }
        } else {
            L.e("parseDps", "areabean = null");
            return "";
        }

        return s;
    }

    /**
     * Merges rather than replaces. When the stored dps is empty or equal to the new text, nothing
     * is written.
     */
    public static void updateDps(long areaId, String dps) {

        AreaBean remoteAreaBean = AreaCacheImpl.getInstance().get(areaId);
        if (null == remoteAreaBean) {
            L.e("updateDps", "areabean = null");
            return;
        }
        if (!TextUtils.isEmpty(remoteAreaBean.getDps()) && !remoteAreaBean.getDps().equals(dps)) {
            //如果有新的dps 数据 就 覆盖

            LinkedHashMap<String, Object> local = JSONObject.parseObject(remoteAreaBean.getDps(), new TypeReference<LinkedHashMap<String, Object>>() {
            });
            LinkedHashMap<String, Object> netData = JSONObject.parseObject(dps, new TypeReference<LinkedHashMap<String, Object>>() {
            });
            // Example: local {a:1, b:2} merged with new {b:3} gives {a:1, b:3}, and the local key
            // order comes first.
            local.putAll(netData);
            String s = JSONObject.toJSONString(local);

            remoteAreaBean.setDps(s);
        }
    }

    /**
     * 将AreaBean 转成 SimpleAreaBean
     */
    public static SimpleAreaBean toSimpleAreaBean(AreaBean areaBean) {
        // Copies id, parent id, name and type, then recurses into the children; a null or empty
        // child list yields an empty list, never null.
        SimpleAreaBean simpleAreaBean = new SimpleAreaBean();
        simpleAreaBean.setAreaId(areaBean.getAreaId());
        simpleAreaBean.setParentAreaId(areaBean.getParentAreaId());
        simpleAreaBean.setName(areaBean.getName());
        simpleAreaBean.setType(areaBean.getType());
        ArrayList<SimpleAreaBean> list = new ArrayList<>();
        if (areaBean.getAreas() != null && areaBean.getAreas().size() > 0) {
            for (AreaBean bean : areaBean.getAreas()) {
                list.add(toSimpleAreaBean(bean));
            }

        }
        simpleAreaBean.setAreas(list);
        return simpleAreaBean;
    }

    @Deprecated
    public static void updateAreaBean(List<AreaDeviceSummaryBean> areaDeviceSummaryBeans) {

        // Summaries whose area is not cached are skipped. The lighting entry sets the lighting
        // client count, and the all entry sets both the client count and, from its offline count,
        // the error count.
        for (AreaDeviceSummaryBean deviceSummaryBean : areaDeviceSummaryBeans) {

            AreaBean areaBean = AreaCacheImpl.getInstance().get(deviceSummaryBean.getAreaId());
            if (null == areaBean) {
                continue;
            }

            areaBean.setCategoryInfos(deviceSummaryBean.getCategoryInfos());

            if (deviceSummaryBean.getCategoryInfos() != null && deviceSummaryBean.getCategoryInfos().size() > 0) {

                for (AreaDeviceSummaryBean.CategoryInfo categoryInfo : deviceSummaryBean.getCategoryInfos()) {

                    if (TextUtils.equals(categoryInfo.getCategory(), StandardCategoryHelper.Category.LIGHTING.getType())) {
                        areaBean.setLightingClientCount(categoryInfo.getTotalCount());
                    }

                    if (TextUtils.equals(categoryInfo.getCategory(), StandardCategoryHelper.Category.ALL.getType())) {
                        areaBean.setClientCount(categoryInfo.getTotalCount());
                    }

                    if (TextUtils.equals(categoryInfo.getCategory(), StandardCategoryHelper.Category.ALL.getType())) {
                        areaBean.setErrorClientCount(categoryInfo.getOfflineCount());
                    }

                }

            }

        }
    }

}
