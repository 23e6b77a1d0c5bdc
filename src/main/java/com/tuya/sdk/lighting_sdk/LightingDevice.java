/*
 * Implements ILightingDevice for one device id by passing each call to an ITuyaDevice that the
 * device plugin creates in the constructor. queryDev instead goes through the device list manager
 * taken from the same plugin. Every other method returns without doing anything when tuyaDevice is
 * null. In that case the given callback is never invoked, so a caller waiting on it gets no
 * result.
 */
package com.tuya.sdk.lighting_sdk;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.device.api.IPropertyCallback;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.lighting.sdk.api.ILightingDevice;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IDeviceListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.ITuyaDeviceListManager;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.enums.TYDevicePublishModeEnum;

import java.io.File;
import java.util.List;
import java.util.Map;

public class LightingDevice implements ILightingDevice {

    public String devId;

    /**
     * One device instance per wrapper, shared by all calls, so onDestroy ends it for every later
     * call on this object.
     */
    public final ITuyaDevice tuyaDevice;

    public final ITuyaDeviceListManager deviceListManager;

    /**
     * PluginManager must return the device plugin here, since the constructor dereferences it
     * without a check.
     */
    public LightingDevice(String devId) {
        this.devId = devId;
        ITuyaDevicePlugin plugin = PluginManager.service(ITuyaDevicePlugin.class);
        tuyaDevice = plugin.newDeviceInstance(devId);
        deviceListManager = plugin.getTuyaSmartDeviceInstance();
    }

    @Override
    public void getDeviceProperty(IPropertyCallback<Map> iPropertyCallback) {
        if (tuyaDevice == null) {
            return;
        }
        tuyaDevice.getDeviceProperty(iPropertyCallback);
    }

    @Override
    public void getDp(String s, IResultCallback iResultCallback) {
        if (tuyaDevice == null) {
            return;
        }
        tuyaDevice.getDp(s, iResultCallback);
    }

    @Override
    public void getDpList(List<String> list, IResultCallback iResultCallback) {
        if (tuyaDevice == null) {
            return;
        }
        tuyaDevice.getDpList(list, iResultCallback);
    }

    /**
     * Reports false instead of delegating when no device instance exists.
     */
    @Override
    public boolean isMqttConnect() {
        if (tuyaDevice == null) {
            return false;
        }
        return tuyaDevice.isMqttConnect();
    }

    @Override
    public void onDestroy() {
        if (tuyaDevice == null) {
            return;
        }
        tuyaDevice.onDestroy();
    }

    @Override
    public void publishCommands(Map<String, Object> map, IResultCallback iResultCallback) {
        if (tuyaDevice == null) {
            return;
        }
        tuyaDevice.publishCommands(map, iResultCallback);
    }

    @Override
    public void publishDps(String s, IResultCallback iResultCallback) {
        if (tuyaDevice == null) {
            return;
        }
        tuyaDevice.publishDps(s, iResultCallback);
    }

    @Override
    public void queryData(String s, IResultCallback iResultCallback) {
        if (tuyaDevice == null) {
            return;
        }
        tuyaDevice.queryData(s, iResultCallback);
    }

    @Override
    public void queryDev(ITuyaDataCallback<DeviceBean> iTuyaDataCallback) {
        // Goes through the list manager by devId rather than through tuyaDevice, so it has no null
        // guard on the device instance.
        deviceListManager.queryDev(devId, iTuyaDataCallback);
    }

    @Override
    public void registerDevListener(IDevListener iDevListener) {
        if (tuyaDevice == null) {
            return;
        }
        tuyaDevice.registerDevListener(iDevListener);
    }

    @Override
    public void registerDeviceListener(IDeviceListener iDeviceListener) {
        if (tuyaDevice == null) {
            return;
        }
        tuyaDevice.registerDeviceListener(iDeviceListener);
    }

    @Override
    public void removeDevice(IResultCallback iResultCallback) {
        if (tuyaDevice == null) {
            return;
        }
        tuyaDevice.removeDevice(iResultCallback);
    }

    @Override
    public void renameDevice(String s, IResultCallback iResultCallback) {
        if (tuyaDevice == null) {
            return;
        }
        tuyaDevice.renameDevice(s, iResultCallback);
    }

    @Override
    public void resetFactory(IResultCallback iResultCallback) {
        if (tuyaDevice == null) {
            return;
        }
        tuyaDevice.resetFactory(iResultCallback);
    }

    @Override
    public void saveDeviceProperty(String s, String s1, IResultCallback iResultCallback) {
        if (tuyaDevice == null) {
            return;
        }
        tuyaDevice.saveDeviceProperty(s, s1, iResultCallback);
    }

    @Override
    public void unRegisterDevListener() {
        if (tuyaDevice == null) {
            return;
        }
        tuyaDevice.unRegisterDevListener();
    }

    @Override
    public void updateIcon(File file, IResultCallback iResultCallback) {
        if (tuyaDevice == null) {
            return;
        }
        tuyaDevice.updateIcon(file, iResultCallback);
    }

    /**
     * Overload that passes a TYDevicePublishModeEnum through unchanged as the second argument.
     */
    @Override
    public void publishDps(String dps, TYDevicePublishModeEnum iResultCallback, IResultCallback iResultCallback1) {
        if (tuyaDevice == null) {
            return;
        }
        tuyaDevice.publishDps(dps, iResultCallback, iResultCallback1);
    }
}
