// Stand-in for the platform SDK's SchemaMapper: a value dp's property JSON read as its range.
package com.tuya.smart.home.sdk.utils;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.device.bean.ValueSchemaBean;

public final class SchemaMapper {
    private SchemaMapper() {
    }

    public static ValueSchemaBean toValueSchema(String property) {
        return property == null ? null : JSON.parseObject(property, ValueSchemaBean.class);
    }
}
