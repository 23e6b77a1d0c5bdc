/*
 * Controls one area through its data-point string, sending each command over two paths: the area
 * control manager for the home and area, and the shared SIG mesh local publisher. The control
 * manager exists only when an area was given, and the second constructor also picks its control
 * mode. getDps and getTemperaturePercent read the area's current data-point string, and onDestroy
 * releases the control manager.
 */
package com.tuya.sdk.lighting_sdk;

import android.text.TextUtils;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.device.bean.ValueSchemaBean;
import com.tuya.smart.lighting.sdk.api.IAreaControlManager;
import com.tuya.smart.lighting.sdk.api.IAreaSigMeshLocalPublish;
import com.tuya.smart.lighting.sdk.area.StandardDpsHelper;
import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.lighting.sdk.enums.ControlModeEnum;
import com.tuya.smart.lighting.sdk.util.Constant;
import com.tuya.smart.lighting.sdk.util.PercentUtils;
import com.tuya.smart.sdk.api.IResultCallback;

public class StandardAreaDpsManager2 extends StandardAreaDpsManager {

    public static final String TAG = "LightingStandardAreaDpsManager";

    public IAreaControlManager controlManager;
    public AreaBean area;
    public long homeId;

    public final IAreaSigMeshLocalPublish sigMeshPublisher;

    public StandardAreaDpsManager2(long homeId, AreaBean area) {
        this.area = area;
        this.homeId = homeId;
        // Without an area no control manager is made, so the control-manager path only logs an
        // error and getDps returns an empty string.
        if (area != null) {
            this.controlManager = ControlManagerFactory.getInstance().
                    createControlManager(homeId, this.area.getAreaId());
        }
        this.sigMeshPublisher = AreaSigMeshPublisher.getInstance();
    }

    public StandardAreaDpsManager2(long homeId, AreaBean area, ControlModeEnum mode) {
        this.area = area;
        this.homeId = homeId;
        if (area != null) {
            this.controlManager = ControlManagerFactory.getInstance().
                    createControlManager(homeId, this.area.getAreaId(), mode);
        }

        this.sigMeshPublisher = AreaSigMeshPublisher.getInstance();

    }

    @Override
    public void control(String dps, IResultCallback callback) {
        publishDps(dps, callback);
    }

    @Override
    public String getDps() {
        if (area != null) {
            return area.getDps();
        }
        return "";
    }

    @Override
    public int getTemperaturePercent() {
        String dps = getDps();
        if (TextUtils.isEmpty(dps)) {
            return 0;
        }
        // Reads the temperature value from the data-point string and scales it into a percent
        // against the temperature schema's min and max. An empty string returns 0 before the
        // schema is consulted.
        int temp = StandardDpsHelper.getAreaTempValue(dps);
        ValueSchemaBean bean = Constant.getTempratureSchemaProperty();
        return PercentUtils.valueToPercent(temp, bean.getMin(), bean.getMax());
    }


    @Override
    public void onDestroy() {
        if (controlManager != null) {
            controlManager.onDestroy();
        }
    }

    @Override
    public void publishDps(String dps, IResultCallback callback) {
        // Both paths run in turn with the same caller callback, and the SIG mesh path runs whether
        // or not the control manager was present.
        publishViaControlManager(dps, callback);
        publishSigMesh(dps, callback);
    }

    private void publishViaControlManager(String dps, IResultCallback callback) {
        if (controlManager != null) {
            controlManager.publish(dps, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    if (callback != null) {
                        callback.onError(code, error);
                    }
                }

                @Override
                public void onSuccess() {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }
            });
        } else {
            L.e(TAG, "iAreaControlManager = null");
        }
    }


    private void publishSigMesh(String dps, IResultCallback callback) {
        if (sigMeshPublisher != null) {
            // The area object itself is passed, so a null area reaches the publisher as well.
            sigMeshPublisher.publish(homeId, dps, area, callback);
        }

    }

}
