/*
 * Reads single values out of a dps JSON object and builds the matching one-key JSON commands. Each
 * getter goes through value(), which parses the whole string again on every call, then converts
 * the value to int or text. Each builder puts one key, the DpFuncName's dp name, into a fresh
 * JSONObject and serializes it. Getters and builders use the same DpFuncName per function, so a
 * command built here can be read back by the matching getter.
 */
package com.tuya.smart.lighting.sdk.area;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.lighting.sdk.enums.AreaDpMode;
import com.tuya.smart.lighting.sdk.enums.DpFuncName;
import com.tuya.smart.lighting.sdk.enums.LightDefaultSceneType;

/**
 * Reads an area's standard dps (a JSON object keyed by dp code) and builds the one-dp commands
 * that set them.
 */
public final class StandardDpsHelper {

    /**
     * Static helpers only; the private constructor prevents instances.
     */
    private StandardDpsHelper() {
    }

    private static Object value(String dps, DpFuncName name) {
        // Null or empty dps returns null without parsing, which the callers turn into 0 or empty
        // text.
        if (TextUtils.isEmpty(dps)) {
            return null;
        }
        // Malformed JSON makes parseObject throw, and that exception reaches the public getter's
        // caller; the null check covers text that parses to no object.
        JSONObject object = JSONObject.parseObject(dps);
        return object == null ? null : object.get(name.getDpName());
    }

    private static String command(DpFuncName name, Object value) {
        JSONObject object = new JSONObject();
        object.put(name.getDpName(), value);
        return object.toJSONString();
    }

    private static int intValue(String dps, DpFuncName name) {
        Object value = value(dps, name);
        // Numbers are cut to int, so a decimal such as 75.9 (a BigDecimal from fastjson) becomes
        // 75.
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        // A missing key gives 0; a string such as "80" is parsed to 80, while non-numeric text or
        // a boolean makes parseInt throw NumberFormatException.
        return value == null ? 0 : Integer.parseInt(String.valueOf(value));
    }

    private static String stringValue(String dps, DpFuncName name) {
        Object value = value(dps, name);
        // A missing key or empty dps gives an empty string rather than null, so callers can
        // compare the result without a null check.
        return value == null ? "" : String.valueOf(value);
    }

    public static boolean getAreaSwitchStatus(String dps) {
        // Compared as text, so both a JSON true and the string "true" count as on; anything else,
        // including a missing key, is off.
        return "true".equals(stringValue(dps, DpFuncName.SWITCH));
    }

    public static String getAreaSwitchDps(boolean isOn) {
        return command(DpFuncName.SWITCH, isOn);
    }

    public static String getAreaModeValue(String dps) {
        return stringValue(dps, DpFuncName.WOEK_MODE);
    }

    public static String getModeDps(AreaDpMode mode) {
        // The value sent is mode.getValue(), so getAreaModeValue later returns that value's text
        // form rather than an AreaDpMode.
        return command(DpFuncName.WOEK_MODE, mode.getValue());
    }

    public static int getAreaBrightValue(String dps) {
        return intValue(dps, DpFuncName.BRIGHT);
    }

    public static String getAreaBrightDps(int value) {
        return command(DpFuncName.BRIGHT, value);
    }

    public static int getAreaTempValue(String dps) {
        return intValue(dps, DpFuncName.TEMPERATURE);
    }

    public static String getAreaTempratureDps(int value) {
        return command(DpFuncName.TEMPERATURE, value);
    }

    public static String getAreaColorValue(String dps) {
        return stringValue(dps, DpFuncName.COLOUR);
    }

    public static String getAreaColorDps(String color) {
        return command(DpFuncName.COLOUR, color);
    }

    public static String getSceneValue(String dps) {
        return stringValue(dps, DpFuncName.SCENE);
    }

    public static String getSceneDps(LightDefaultSceneType type) {
        // As with mode, the value is type.getValue(), so getSceneValue returns its text form
        // rather than a LightDefaultSceneType.
        return command(DpFuncName.SCENE, type.getValue());
    }
}
