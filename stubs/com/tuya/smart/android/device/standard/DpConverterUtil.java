// Stand-in for the platform SDK's DpConverterUtil: dps keyed by dp code turned into dps keyed by dp id through the product schema.
package com.tuya.smart.android.device.standard;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.home.sdk.TuyaHomeDataManagerStandIn;
import com.tuya.smart.sdk.bean.ProductBean;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class DpConverterUtil {
    private DpConverterUtil() {
    }

    /** The dps as JSON keyed by dp id; codes the product lacks are left out; null for an unknown product. */
    public static String convertCodes2IdsByPid(String productId, HashMap<String, Object> codes) {
        ProductBean product = TuyaHomeDataManagerStandIn.get().getProductBean(productId);
        if (product == null || product.getSchemaInfo() == null || codes == null) {
            return null;
        }
        Map<String, SchemaBean> byCode = product.getSchemaInfo().getDpCodeSchemaMap();
        Map<String, Object> dps = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : codes.entrySet()) {
            SchemaBean dp = byCode.get(e.getKey());
            if (dp != null) {
                dps.put(dp.getId(), e.getValue());
            }
        }
        return JSON.toJSONString(dps);
    }
}
