/*
 * Implements area-level lighting controls on top of two abstract hooks: getDps, from which a
 * subclass returns the latest dps string, and control, which sends a dps string. Every getter
 * calls getDps afresh and parses one value out of it with StandardDpsHelper, returning a fixed
 * default when the string is null or empty. Every publish method builds a dps string with
 * StandardDpsHelper and passes it to control with the caller's callback. The request methods
 * delegate straight to the matching publish method, and brightness and temperature are converted
 * between percent and raw value with schema ranges from Constant.
 */
package com.tuya.sdk.lighting_sdk;

import android.text.TextUtils;

import com.tuya.smart.android.device.bean.ValueSchemaBean;
import com.tuya.smart.lighting.sdk.api.ILightingStandardAreaDpsManager;
import com.tuya.smart.lighting.sdk.area.StandardDpsHelper;
import com.tuya.smart.lighting.sdk.enums.AreaDpMode;
import com.tuya.smart.lighting.sdk.enums.LightDefaultSceneType;
import com.tuya.smart.lighting.sdk.util.Constant;
import com.tuya.smart.lighting.sdk.util.PercentUtils;
import com.tuya.smart.sdk.api.IResultCallback;

public abstract class StandardAreaDpsManager implements ILightingStandardAreaDpsManager {
    public static final String NAME = "LightingStandardAreaDpsManager";

    /**
     * 子类实现，下发 dps 指令
     */
    @Override
    public abstract void control(String dps, IResultCallback callback);

    /**
     * 子类实现，获取最新的 dps
     */
    @Override
    public abstract String getDps();

    @Override
    public boolean getSwitchStatus() {
        String dps = getDps();
        // A null or empty dps reads as off without calling the parser.
        return TextUtils.isEmpty(dps) ? false : StandardDpsHelper.getAreaSwitchStatus(dps);
    }

    @Override
    public void publishSwitchStatus(boolean spec, IResultCallback resultCallback) {
        control(StandardDpsHelper.getAreaSwitchDps(spec) , resultCallback);
    }

    @Override
    public void requestSwitchStatus(boolean spec, IResultCallback resultCallback) {
        // The request variant adds nothing: the callback gets whatever control reports for the
        // published dps.
        publishSwitchStatus(spec , resultCallback);
    }

    @Override
    public AreaDpMode getCurrentMode() {
        String dps = getDps();
        String mode = "";
        if (!TextUtils.isEmpty(dps)) {
            mode = StandardDpsHelper.getAreaModeValue(dps);
        }
        // With no dps the mode is AreaDpMode.translate of an empty string, so that enum decides
        // what an area without dps maps to.
        return AreaDpMode.translate(mode);
    }

    @Override
    public void publishWorkMode(AreaDpMode areaDpMode, IResultCallback resultCallback) {
        control(StandardDpsHelper.getModeDps(areaDpMode) , resultCallback);
    }

    @Override
    public void requestMode(AreaDpMode areaDpMode, IResultCallback resultCallback) {
        publishWorkMode(areaDpMode , resultCallback);
    }

    @Override
    public int getBrightPercent() {
        String codeBright = getDps();
        if (TextUtils.isEmpty(codeBright)) {
            return 0;
        } else {
            int value = StandardDpsHelper.getAreaBrightValue(codeBright);
            ValueSchemaBean valueSchemaBean = Constant.getBrightSchemaProperty();
            // The raw brightness is mapped to a percent within the brightness schema's min and
            // max; a missing dps yields 0 directly rather than the percent of the schema minimum.
            return PercentUtils.valueToPercent(value, valueSchemaBean.getMin(), valueSchemaBean.getMax());
        }
    }

    @Override
    public void publishBrightPercent(int bright, IResultCallback resultCallback) {
        ValueSchemaBean valueSchemaBean = Constant.getBrightSchemaProperty();
        // The percent is converted back to a raw value in the same brightness range before the dps
        // is built, so callers pass percents here, not raw values.
        int doubleValue = PercentUtils.percentToValue(bright, valueSchemaBean.getMin(), valueSchemaBean.getMax());
        control(StandardDpsHelper.getAreaBrightDps(doubleValue) , resultCallback);
    }


    @Override
    public void requestBrightPercent(int bright, IResultCallback resultCallback) {
       publishBrightPercent(bright , resultCallback);
    }

    @Override
    public int getTemperaturePercent() {
        String codeBright = getDps();
        if (TextUtils.isEmpty(codeBright)) {
            return 0;
        } else {
            int value = StandardDpsHelper.getAreaTempValue(codeBright);
            // Temperature uses its own schema range from Constant, not the brightness one, for the
            // same percent conversion.
            ValueSchemaBean valueSchemaBean = Constant.getTempratureSchemaProperty();
            return PercentUtils.valueToPercent(value, valueSchemaBean.getMin(), valueSchemaBean.getMax());
        }
    }

    @Override
    public void requestTemperaturePercent(int temperaturePercent, IResultCallback resultCallback) {
        publishTemperaturePercent(temperaturePercent , resultCallback);
    }

    @Override
    public void publishTemperaturePercent(int bright, IResultCallback resultCallback) {
        ValueSchemaBean valueSchemaBean = Constant.getTempratureSchemaProperty();
        // Converted with the temperature range, then wrapped by getAreaTempratureDps; the callback
        // result comes from control.
        int doubleValue = PercentUtils.percentToValue(bright, valueSchemaBean.getMin(), valueSchemaBean.getMax());
        control(StandardDpsHelper.getAreaTempratureDps(doubleValue) , resultCallback);
    }


    @Override
    public String getColorData() {

        String dps = getDps();
        if (TextUtils.isEmpty(dps)) {
            return "";
        } else {
            // The color value is returned as the helper extracts it, with no further conversion
            // here; a missing dps gives an empty string.
            return StandardDpsHelper.getAreaColorValue(dps);
        }
    }

    @Override
    public void publishColors(String s, IResultCallback resultCallback) {
        control(StandardDpsHelper.getAreaColorDps(s) , resultCallback);
    }

    @Override
    public void requestSetColorData(String color, IResultCallback resultCallback) {
          publishColors(color , resultCallback);
    }

    @Override
    public LightDefaultSceneType getSceneStatus() {
        String dps = getDps();
        String scene = "";
        if (!TextUtils.isEmpty(dps)) {
            scene = StandardDpsHelper.getSceneValue(dps);
        }
        // Scene follows the same pattern as mode: when dps is missing, LightDefaultSceneType
        // translates an empty string.
        return LightDefaultSceneType.translate(scene);
    }

    @Override
    public void requestSceneStatus(LightDefaultSceneType lightDefaultSceneType, IResultCallback resultCallback) {
        publishSceneStatus(lightDefaultSceneType , resultCallback);
    }

    @Override
    public void publishSceneStatus(LightDefaultSceneType lightDefaultSceneType, IResultCallback resultCallback) {
        control(StandardDpsHelper.getSceneDps(lightDefaultSceneType) , resultCallback);
    }

    /**
     * This base class holds nothing to release; subclasses that keep resources can override this
     * method.
     */
    @Override
    public void onDestroy() {

    }
}
