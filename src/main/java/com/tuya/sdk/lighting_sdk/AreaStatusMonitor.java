/*
 * Bridges area events to the app's registered listeners. The constructor subscribes this object to
 * the SDK event bus, to DevStatusDispatcher, and to the area module when the group pack plugin
 * provides one. A dp change for an area is first checked against AreaCacheImpl and merged into the
 * cached dps through DataUtils. It is then sent to the status listeners together with the parsed
 * power and switch values. Device-count events and device online events go to the device status
 * listeners instead. destroy() undoes each subscription the constructor made and should be the
 * last call.
 */
package com.tuya.sdk.lighting_sdk;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.api.ITuyaLightingGroupPackPlugin;
import com.tuya.smart.interior.event.DevUpdateEvent;
import com.tuya.smart.lighting.sdk.api.IAreaDeviceStatusListener;
import com.tuya.smart.lighting.sdk.api.IAreaStatusChangedListener;
import com.tuya.smart.lighting.sdk.enums.DpFuncName;
import com.tuya.smart.lighting.sdk.interior.api.IDevStatusListener;
import com.tuya.smart.lighting.sdk.util.DataUtils;
import com.tuya.smart.sdk.TuyaBaseSdk;
import com.tuya.smart.sdk.api.ITuyaDeviceListManager;
import com.tuya.smart.sdk.api.area.IAreaListener;
import com.tuya.smart.sdk.api.area.ITuyaAreaModule;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.DevUpdateEventArgs;

public class AreaStatusMonitor implements DevUpdateEvent, IDevStatusListener, IAreaListener {

    public static final String logTag = "TuyaAreaStatusMonitor";

    /**
     * Listeners for per-area dp, power and switch updates; addStatusListener keeps equal listeners
     * from being added twice.
     */
    public final CopyOnWriteArrayList<IAreaStatusChangedListener> statusListeners;

    /**
     * Listeners for device-count and device-online events; addDeviceStatusListener keeps equal
     * listeners from being added twice.
     */
    public final CopyOnWriteArrayList<IAreaDeviceStatusListener> deviceStatusListeners;

    public ITuyaAreaModule areaModule;

    public AreaStatusMonitor() {
        TuyaBaseSdk.getEventBus().register(this);
        // The area module exists only when the group pack plugin is present; without it areaModule
        // stays null and destroy() skips it.
        ITuyaLightingGroupPackPlugin plugin = PluginManager.service(ITuyaLightingGroupPackPlugin.class);
        if (plugin != null) {
            areaModule = plugin.newAreaModuleInstance();
            //区域状态监听
            areaModule.registerAreaListener(this);
        }
        statusListeners = new CopyOnWriteArrayList<>();
        deviceStatusListeners =new CopyOnWriteArrayList<>();
        // The dispatcher is registered after both lists are built, so its first onDpUpdate
        // callback already finds non-null lists.
        DevStatusDispatcher.getInstance().addListener(this);
    }
    /**
     * 添加区域状态监听器
     * @param listener
     */
    public void addStatusListener(IAreaStatusChangedListener listener) {
        // contains compares with equals, so a listener equal to one already held is not added
        // again.
        if (!statusListeners.contains(listener)) {
            statusListeners.add(listener);
        }
    }

    /**
     * 设备数量变化回调
     *
     * @param areaId 区域id
     * @param number 区域下设备数量
     */
    @Override
    public void onAreaDeviceNumberChanged(String areaId, long number) {
        // With no listeners the event is dropped, not queued for later listeners.
        if (deviceStatusListeners == null || deviceStatusListeners.size() == 0) {
            return;
        }
        for (IAreaDeviceStatusListener listener : deviceStatusListeners) {
            listener.onDeviceNumberChanged(areaId, number);
        }
    }

    /**
     * 在区域中的某个设备dps变化回调.
     *
     * @param areaId 区域id
     * @param dps    设备 dps
     */
    @Override
    public void onDpUpdate(long areaId, String dps) {
        // Dps for an area missing from AreaCacheImpl are logged and dropped before
        // DataUtils.updateDps touches any stored state.
        if ( AreaCacheImpl.getInstance().get(areaId) == null){
            L.e(logTag,"area id not exist in cache .areaID:" + areaId);
            return;
        }
        L.d(logTag, "fore dps:" + dps);
        if (statusListeners == null) {
            return;
        }
        L.d(logTag, "back dps:" + dps);
        // The incoming dps are merged into the area's stored dps first, so the POWER and SWITCH
        // values parsed next already include this update. SWITCH counts as on only when its parsed
        // text is exactly "true"; any other value, null included, gives false.
        DataUtils.updateDps(areaId, dps);
        String powerDP = DataUtils.parseDps(DpFuncName.POWER, areaId);
        boolean switchDP = "true".equals(DataUtils.parseDps(DpFuncName.SWITCH, areaId));

        // Each listener gets three calls in a fixed order: the raw dps, then power, then switch.
        for (IAreaStatusChangedListener listener : statusListeners) {
            listener.onDpUpdate(areaId, dps);
            listener.onAreaPowerUpdate(areaId, powerDP);
            listener.onAreaSwitchUpdate(areaId, switchDP);
        }
    }

    /**
     * 某区域内设备状态变化回调.
     *
     * @param areaId   区域id
     * @param isOnline true区域内在线，false区域内都离线
     */
    @Override
    public void onStatusChanged(String areaId, boolean isOnline) {
    }

    /**
     * 设备上下线回调
     *
     * @param args
     */
    @Override
    public void onEventMainThread(DevUpdateEventArgs args) {
        // Looks the device up in the device plugin's list; an unknown id ends the handler with an
        // error log and no listener calls.
        ITuyaDeviceListManager deviceListManager = PluginManager.service(ITuyaDevicePlugin.class).getTuyaSmartDeviceInstance();
        DeviceBean deviceBean = deviceListManager.getDev(args.getDevId());
        if (deviceBean == null) {
            L.e(logTag,"device is null");
            return;
        }
        if (deviceStatusListeners == null) {
            return;
        }
        for (IAreaDeviceStatusListener listener : deviceStatusListeners) {
            // Each listener receives the area that the device belongs to, looked up in
            // AreaCacheImpl by the device's area id.
            listener.onDeviceInAreaStatus(null, AreaCacheImpl.getInstance().get(deviceBean.getAreaId()));
        }
        L.d(logTag,"areaId:"+deviceBean.getAreaId()+"devId:"+args.getDevId()+" isonline:"+deviceBean.getIsOnline());
    }


    public void removeStatusListener(IAreaStatusChangedListener listener) {
        if (listener == null) {
            return;
        }
        if (statusListeners != null) {
            // The loop runs over a snapshot of the copy-on-write list, so removing the matching
            // listener inside it does not disturb the iteration.
            for (IAreaStatusChangedListener l : statusListeners) {
                if (!l.equals(listener)) {
                    continue;
                }
                statusListeners.remove(listener);
            }
        }
    }

    /**
     * 添加区域内设备变化监听器
     * @param listener
     */
    public void addDeviceStatusListener(IAreaDeviceStatusListener listener) {
        if (!deviceStatusListeners.contains(listener)) {
            deviceStatusListeners.add(listener);
        }
    }

    public void destroy() {
        L.e(logTag, "onDestroy()");
        //解除事件监听
        TuyaBaseSdk.getEventBus().unregister(this);
        if (areaModule != null) {
            areaModule.unRegisterAreaListener(this);
        }
        //清空状态监听器
        statusListeners.clear();
        //清空区域设备监听器
        deviceStatusListeners.clear();

        // Both lists are already empty here, so a dispatcher callback that arrives before this
        // removal reaches no listener.
        DevStatusDispatcher.getInstance().removeListener(this);
        if (areaModule != null) {
            // The area module is destroyed only after this monitor was unregistered from it above.
            areaModule.onDestroy();
        }
    }

    public void removeDeviceStatusListener(IAreaDeviceStatusListener listener) {
        if (listener == null) {
            return;
        }
        if (deviceStatusListeners != null) {
            for (IAreaDeviceStatusListener l : deviceStatusListeners) {
                if (!l.equals(listener)) {
                    continue;
                }
                // Removes the element found in the list, which equals the argument.
                deviceStatusListeners.remove(l);
            }
        }
    }

}
