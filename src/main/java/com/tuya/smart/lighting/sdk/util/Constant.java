/*
 * Holds a built-in schema of five lighting data points as JSON, which is parsed once into a list
 * of schema beans when the class loads. A lookup by code walks that list, and the property text of
 * a match is then parsed with fastjson into an enum or value schema bean. A missing code yields a
 * new empty bean instead of null. The mode helpers read the enum range of the work mode point and
 * pick entries by their position.
 */
package com.tuya.smart.lighting.sdk.util;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.device.bean.ValueSchemaBean;
import com.tuya.smart.lighting.sdk.enums.DpFuncName;
import com.tuya.smart.lighting.sdk.interior.bean.EnumSchemaExBean;

import java.util.List;

public final class   Constant {
    /**
     * Each entry has a code, an id, a read-write mode and a property object. The five points are a
     * bool switch, an enum mode whose range order matters to the mode helpers, two value points on
     * 0 to 1000 with scale 0 and step 1, and a string color capped at length 255.
     */
    public static final String SCHEMA_DATA = "[\n" +
            "    {\n" +
            "        \"mode\":\"rw\",\n" +
            "        \"code\":\"switch_led\",\n" +
            "        \"name\":\"Switch\",\n" +
            "        \"property\":{\n" +
            "            \"type\":\"bool\"\n" +
            "        },\n" +
            "        \"iconname\":\"icon-dp_power2\",\n" +
            "        \"id\":1,\n" +
            "        \"type\":\"obj\",\n" +
            "        \"desc\":\"\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"mode\":\"rw\",\n" +
            "        \"code\":\"work_mode\",\n" +
            "        \"name\":\"Mode\",\n" +
            "        \"property\":{\n" +
            "            \"range\":[\n" +
            "                \"white\",\n" +
            "                \"colour\",\n" +
            "                \"scene\",\n" +
            "                \"music\"\n" +
            "            ],\n" +
            "            \"type\":\"enum\"\n" +
            "        },\n" +
            "        \"iconname\":\"icon-dp_list\",\n" +
            "        \"id\":2,\n" +
            "        \"type\":\"obj\",\n" +
            "        \"desc\":\"\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"mode\":\"rw\",\n" +
            "        \"code\":\"bright_value\",\n" +
            "        \"name\":\"Bright\",\n" +
            "        \"property\":{\n" +
            "            \"unit\":\"\",\n" +
            "            \"min\":0,\n" +
            "            \"max\":1000,\n" +
            "            \"scale\":0,\n" +
            "            \"step\":1,\n" +
            "            \"type\":\"value\"\n" +
            "        },\n" +
            "        \"iconname\":\"icon-dp_sun\",\n" +
            "        \"id\":3,\n" +
            "        \"type\":\"obj\",\n" +
            "        \"desc\":\"\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"mode\":\"rw\",\n" +
            "        \"code\":\"temp_value\",\n" +
            "        \"name\":\"Temeprature\",\n" +
            "        \"property\":{\n" +
            "            \"min\":0,\n" +
            "            \"max\":1000,\n" +
            "            \"scale\":0,\n" +
            "            \"step\":1,\n" +
            "            \"type\":\"value\"\n" +
            "        },\n" +
            "        \"iconname\":\"icon-dp_half\",\n" +
            "        \"id\":4,\n" +
            "        \"type\":\"obj\",\n" +
            "        \"desc\":\"\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"mode\":\"rw\",\n" +
            "        \"code\":\"colour_data\",\n" +
            "        \"name\":\"Color\",\n" +
            "        \"property\":{\n" +
            "            \"type\":\"string\",\n" +
            "            \"maxlen\":255\n" +
            "        },\n" +
            "        \"iconname\":\"icon-dp_light\",\n" +
            "        \"id\":5,\n" +
            "        \"type\":\"obj\",\n" +
            "        \"desc\":\"\"\n" +
            "    }\n" +
            "]";

    /**
     * Parsed once when the class initialises, and every lookup below searches this one list, so
     * editing the JSON changes the result of all of them.
     */
    public static final List<SchemaBean> S_AREA_SCHEMA_LIST = JSONArray.parseArray(SCHEMA_DATA, SchemaBean.class);


    /**
     * Returns the first entry whose code equals the argument exactly, or null when none does; a
     * null argument also gives null, since equals is called on the entry's code.
     */
    public static SchemaBean foundSchemaBeanByCode(String code) {
        SchemaBean bean = null;
        for (SchemaBean schemaBean : S_AREA_SCHEMA_LIST) {
            if (schemaBean.getCode().equals(code)) {
                bean = schemaBean;
                break;
            }
        }
        return bean;
    }

    /**
     * The enum's dp name must equal a code in the schema above, or the empty bean comes back.
     */
    public static EnumSchemaExBean getModeSchemaProperty() {
        return getEnumSchemaExBeanByCode(DpFuncName.WOEK_MODE.getDpName());
    }

    /**
     * Only the property object of the matched schema is parsed, which for the work mode point
     * carries its range list.
     */
    public static EnumSchemaExBean getEnumSchemaExBeanByCode(String code) {
        SchemaBean schemaBean = foundSchemaBeanByCode(code);
        if (schemaBean != null) {
            return JSONObject.parseObject(schemaBean.getProperty(), EnumSchemaExBean.class);
        }
        return new EnumSchemaExBean();
    }

    public static ValueSchemaBean getBrightSchemaProperty() {
        return getValueSchemaBeanByCode(DpFuncName.BRIGHT.getDpName());
    }

    public static ValueSchemaBean getTempratureSchemaProperty() {
        return getValueSchemaBeanByCode(DpFuncName.TEMPERATURE.getDpName());
    }

    /**
     * Parses the property object of the matched point; for bright_value this gives min 0 and max
     * 1000. An unknown code gives a new bean rather than null.
     */
    public static ValueSchemaBean getValueSchemaBeanByCode(String code) {
        SchemaBean schemaBean = foundSchemaBeanByCode(code);
        if (schemaBean != null) {
            return JSONObject.parseObject(schemaBean.getProperty(), ValueSchemaBean.class);
        }
        return new ValueSchemaBean();
    }

    /**
     * Relies on the range order in the schema: index 0 is white, 1 is colour and 2 is scene.
     * Reordering the range in the JSON changes what these three helpers return.
     */
    public static String getModeWhite() {
        EnumSchemaExBean bean = getModeSchemaProperty();
        List<String> range = bean.getRange();
        return range.get(0);
    }

    public static String getModeColor() {
        EnumSchemaExBean bean = getModeSchemaProperty();
        List<String> range = bean.getRange();
        return range.get(1);
    }

    public static String getModeScene() {
        EnumSchemaExBean bean = getModeSchemaProperty();
        List<String> range = bean.getRange();
        return range.get(2);
    }

    /**
     * 入参错误
     */
    public static final int ERR_DATA_ILLEGAL = 40001;

    /**
     * 指令下发失败
     */
    public static final int ERR_SEND_COMMAND_FAILED = 40000;

    /**
     * 群组控制功能执行失败
     */
    public static final int ERR_CONTROL_FAILURE = 40002;

}
