/*
 * Classifies devices by comparing category codes with the standard category enum. A device counts
 * as a switch when its product category equals the second-level switch code. It counts as lighting
 * or electrician when its parent category equals the matching top-level code. One instance is kept
 * in a static field and handed out by getInstance, though the public constructor also lets callers
 * build others.
 */
package com.tuya.smart.lighting.sdk.presenter;

import android.text.TextUtils;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.lighting.sdk.api.IAreaDataUtils;
import com.tuya.smart.lighting.sdk.util.StandardCategoryHelper;
import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * @use 基于灯光sdk 与其他sdk 相互调用的数据转化
 */
@Deprecated
public class TuyaLightingDataUtilsManager implements IAreaDataUtils {
    public final String TAG = "TuyaLightingDataUtilsManager";

    public TuyaLightingDataUtilsManager() {
    }

    /**
     * Creates the instance on the first call while holding the class lock, so later calls return
     * that same object.
     */
    public static TuyaLightingDataUtilsManager getInstance() {
        synchronized (TuyaLightingDataUtilsManager.class) {
            if (null == instance) {
                synchronized (TuyaLightingDataUtilsManager.class) {
                    instance = new TuyaLightingDataUtilsManager();
                }
            }
            return instance;
        }
    }

    public static TuyaLightingDataUtilsManager instance;

    @Override
    public boolean isSwitch(DeviceBean deviceBean) {
        if (null == deviceBean) {
            L.e(TAG, "devicebean = null");
            return false;
        }
        // Compares the product's own category, not the parent category that the other two checks
        // use.
        String category = deviceBean.getProductBean().getCategory();
        return StandardCategoryHelper.SecondCategory.SWITCH.getType().equals(category);
    }

    @Override
    public boolean isLightingDevice(DeviceBean deviceBean) {

        // A null device or an empty parent category gives false here without logging, unlike the
        // two other checks.
        if (null == deviceBean || TextUtils.isEmpty(deviceBean.getParentCategory())) {
            return false;
        }

        return StandardCategoryHelper.Category.LIGHTING.getType().equals(deviceBean.getParentCategory());

    }


    @Override
    public boolean isElectricianDevice(DeviceBean deviceBean) {
        if (null == deviceBean) {
            L.e(TAG, "devicebean = null");
            return false;
        }
        if (TextUtils.isEmpty(deviceBean.getParentCategory())) {
            return false;
        }

        return StandardCategoryHelper.Category.ELECTRICIAN.getType().equals(deviceBean.getParentCategory());
    }
}
