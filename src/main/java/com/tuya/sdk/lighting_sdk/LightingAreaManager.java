/*
 * Holds four area-event components (area change, area setting change, device-in-area change and
 * area status) and routes each register, unregister and getter call to the matching one. A shared
 * instance is built lazily through Builder with default components. build creates any component
 * left unset, so none of the four fields is null after build. onDestroy passes teardown on to all
 * four in a fixed order.
 */
package com.tuya.sdk.lighting_sdk;

import com.tuya.smart.lighting.sdk.api.DeviceAreaObserver;
import com.tuya.smart.lighting.sdk.api.IAreaChangedTrigger;
import com.tuya.smart.lighting.sdk.api.IAreaSettingChangedTrigger;
import com.tuya.smart.lighting.sdk.api.IAreaStatusChangedListener;
import com.tuya.smart.lighting.sdk.api.IDeviceChangedInAreaTrigger;
import com.tuya.smart.lighting.sdk.api.ILightingAreaObserverManager;
import com.tuya.smart.lighting.sdk.api.OnAreaChangeObserver;
import com.tuya.smart.lighting.sdk.api.OnAreaSettingChangeObserver;
import com.tuya.smart.sdk.api.area.IAreaListener;

public final class LightingAreaManager implements ILightingAreaObserverManager {

    public final AreaChangeNotifier areaChangeTrigger;
    public final AreaSettingDispatcher areaSettingChangeTrigger;
    public final AreaObserverTrigger deviceAreaTrigger;
    public final AreaStatusMonitor tuyaAreaStatusMonitor;

    public static LightingAreaManager instance;

    /**
     * synchronized so that concurrent first calls create only one instance; that instance uses all
     * four default components, since no setter is called.
     */
    public static synchronized LightingAreaManager getInstance() {
        if (instance == null) {
            instance = new LightingAreaManager.Builder().build();
        }
        return instance;
    }

    @Override
    public IAreaChangedTrigger getAreaChangeTrigger() {
        return areaChangeTrigger;
    }

    @Override
    public IAreaSettingChangedTrigger getAreaSettingChangeTrigger() {
        return areaSettingChangeTrigger;
    }

    @Override
    public IDeviceChangedInAreaTrigger getDeviceAreaTrigger() {
        return deviceAreaTrigger;
    }

    @Override
    public IAreaListener getTuyaAreaStatusMonitor() {
        return tuyaAreaStatusMonitor;
    }

    /**
     * The status monitor is torn down through destroy, while the other three use onDestroy.
     */
    @Override
    public void onDestroy() {
        areaChangeTrigger.onDestroy();
        areaSettingChangeTrigger.onDestroy();
        deviceAreaTrigger.onDestroy();
        tuyaAreaStatusMonitor.destroy();
    }

    /**
     * Copies the builder's fields as they are; only build fills in missing ones. If a Builder
     * reaches this constructor without going through build, a null component makes the delegating
     * methods throw NullPointerException.
     */
    public LightingAreaManager(Builder builder) {
        areaChangeTrigger = builder.areaChangeTrigger;
        areaSettingChangeTrigger = builder.areaSettingChangeTrigger;
        deviceAreaTrigger = builder.deviceAreaTrigger;
        tuyaAreaStatusMonitor = builder.tuyaAreaStatusMonitor;
    }

    @Override
    public void registerAreaChangeObserver(OnAreaChangeObserver observer) {
        areaChangeTrigger.addObserver(observer);
    }

    @Override
    public void registerAreaSettingChangeObserver(OnAreaSettingChangeObserver observer) {
        areaSettingChangeTrigger.addObserver(observer);
    }

    /**
     * Status listeners go to the status monitor, the same object that getTuyaAreaStatusMonitor
     * returns as an area listener.
     */
    @Override
    public void registerAreaStatusChangedListener(IAreaStatusChangedListener listener) {
        tuyaAreaStatusMonitor.addStatusListener(listener);
    }

    @Override
    public void registerDeviceAreaObserver(DeviceAreaObserver deviceAreaObserver) {
        this.deviceAreaTrigger.addObserver(deviceAreaObserver);
    }

    @Override
    public void unregisterAreaChangeObserver(OnAreaChangeObserver observer) {
        this.areaChangeTrigger.removeObserver(observer);
    }

    @Override
    public void unregisterAreaSettingChangeObserver(OnAreaSettingChangeObserver observer) {
        this.areaSettingChangeTrigger.removeObserver(observer);
    }

    @Override
    public void unregisterAreaStatusChangedListener(IAreaStatusChangedListener listener) {
        tuyaAreaStatusMonitor.removeStatusListener(listener);
    }

    @Override
    public void unregisterDeviceAreaObserver(DeviceAreaObserver deviceAreaObserver) {
        deviceAreaTrigger.removeObserver(deviceAreaObserver);
    }

    /**
     * Each setter returns the builder for chaining. A setter given null just leaves that component
     * for build to default.
     */
    public static class Builder {

        public AreaChangeNotifier areaChangeTrigger;
        public AreaSettingDispatcher areaSettingChangeTrigger;
        public AreaObserverTrigger deviceAreaTrigger;
        public AreaStatusMonitor tuyaAreaStatusMonitor;

        public Builder() {
        }

        public Builder setAreaChangeTrigger(AreaChangeNotifier areaChangeTrigger) {
            this.areaChangeTrigger = areaChangeTrigger;
            return this;
        }

        public Builder setAreaSettingChangeTrigger(AreaSettingDispatcher areaSettingChangeTrigger) {
            this.areaSettingChangeTrigger = areaSettingChangeTrigger;
            return this;
        }

        public Builder setDeviceAreaTrigger(AreaObserverTrigger deviceAreaTrigger) {
            this.deviceAreaTrigger = deviceAreaTrigger;
            return this;
        }

        public Builder setTuyaAreaStatusMonitor(AreaStatusMonitor tuyaAreaStatusMonitor) {
            this.tuyaAreaStatusMonitor = tuyaAreaStatusMonitor;
            return this;
        }


        /**
         * Creates a fresh default for each component that is still null, then hands this builder
         * to the constructor, so callers can override any subset of the four.
         */
        public LightingAreaManager build() {

            if (areaChangeTrigger == null) {
                areaChangeTrigger = new AreaChangeNotifier();
            }
            if (areaSettingChangeTrigger == null) {
                areaSettingChangeTrigger = new AreaSettingDispatcher();
            }
            if (deviceAreaTrigger == null) {
                deviceAreaTrigger = new AreaObserverTrigger();
            }
            if (tuyaAreaStatusMonitor == null) {
                tuyaAreaStatusMonitor = new AreaStatusMonitor();
            }
            return new LightingAreaManager(this);
        }
    }
}
