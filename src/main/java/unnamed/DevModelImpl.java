/*
 * Holds the raw device list and rebuilds the per-category page and title lists from it whenever
 * the list, a name or the offline filter changes. Each rebuild reads online and switch state from
 * the SDK's device cache. A status listener is registered in the constructor and removed by
 * onDestroy; its events notify the listener without rebuilding.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.commonbiz.api.AbsDeviceService;
import com.tuya.smart.commonbiz.api.DeviceParseBean;
import com.tuya.smart.commonbiz.api.OnDeviceStatusListener;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.transfer.lighting.bean.CategoryUIDataBean;
import com.tuya.smart.transfer.lighting.bean.CategoryUITitleBean;
import com.tuya.smart.transfer.lighting.bean.ClientDevUIBean;
import com.tuya.smart.transfer.lighting.bean.IClientUiBean;
import com.tuya.smart.transfer.lighting.listener.DevListListener;
import com.tuya.smart.transfer.lighting.model.IDevModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The devices of a client list, split into one page per device category (in first-seen order).
 * Renames, switches and device events go back to the listener.
 */
public class DevModelImpl implements IDevModel {
    private final DevListListener listener;
    /**
     * The source list; dataBeans and titleBeans are derived from it and match index for index.
     */
    private final List<DeviceBean> devices = new ArrayList<>();
    private final List<CategoryUIDataBean> dataBeans = new ArrayList<>();
    private final List<CategoryUITitleBean> titleBeans = new ArrayList<>();
    private final AbsDeviceService deviceService =
            ServiceManager.getInstance().findService(AbsDeviceService.class.getName());
    /**
     * True by default, so offline devices are listed until a(false) is called.
     */
    private boolean showOffline = true;

    private final OnDeviceStatusListener statusListener = new OnDeviceStatusListener() {
        @Override
        public void onDpUpdate(String devId, String dpStr) {
            listener.b(devId);
        }

        @Override
        public void onStatusChanged(String devId, boolean online) {
            // Passes the built pages to ClientBeanUtils.updateOnlineStatus instead of rebuilding
            // them.
            ClientBeanUtils.updateOnlineStatus(devId, dataBeans);
            listener.b(devId);
        }

        @Override
        public void onDevInfoUpdate(String devId) {
            listener.b(devId);
        }
    };

    public DevModelImpl(Context context, DevListListener listener) {
        this.listener = listener;
        // Must be paired with onDestroy, which unregisters the same listener.
        deviceService.registerDeviceStatusListener(statusListener, null);
    }

    private void build() {
        Map<String, List<IClientUiBean>> pages = new LinkedHashMap<>();
        for (DeviceBean device : devices) {
            // Devices missing from the cache keep the online and switch values that
            // ClientDevUIBean was built with.
            DeviceBean cached = TuyaHomeSdk.getDataInstance().getDeviceBean(device.getDevId());
            ClientDevUIBean bean = new ClientDevUIBean(device);
            if (cached != null) {
                bean.setOnline(Boolean.TRUE.equals(cached.getIsOnline()));
                int status = deviceService.getClientParseBean(cached).getSwitchStatus();
                // Maps the parsed switch state to null (no switch), true (on) or false (any other
                // value).
                bean.setSwitch(null, status == DeviceParseBean.SWITCH_NONE ? null : status == DeviceParseBean.SWITCH_ON);
            }
            // The filter runs after the cached online state is applied, so it judges by the
            // current state.
            if (!showOffline && !bean.isOnline()) {
                continue;
            }
            // Null categories are grouped under the empty-string key.
            String category = device.getCategory() == null ? "" : device.getCategory();
            List<IClientUiBean> page = pages.get(category);
            if (page == null) {
                page = new ArrayList<>();
                pages.put(category, page);
            }
            page.add(bean);
        }
        dataBeans.clear();
        titleBeans.clear();
        // LinkedHashMap keeps categories in first-seen order, so page i and title i describe the
        // same category: devices in categories A, B, A give page A with two devices and page B
        // with one, with title counts 2 and 1.
        for (Map.Entry<String, List<IClientUiBean>> page : pages.entrySet()) {
            dataBeans.add(new CategoryUIDataBean(page.getValue()));
            titleBeans.add(ClientBeanUtils.createTitleBean(page.getKey(), page.getKey(), page.getValue().size()));
        }
    }

    @Override
    public List<CategoryUIDataBean> a() {
        // Returns the live lists, which the next rebuild clears and refills.
        return dataBeans;
    }

    @Override
    public List<CategoryUITitleBean> b() {
        return titleBeans;
    }

    @Override
    public void a(ITuyaResultCallback<List<CategoryUIDataBean>> callback) {
        // Hands a copy to the callback synchronously, so later rebuilds do not change what it
        // received.
        callback.onSuccess(new ArrayList<>(dataBeans));
    }

    @Override
    public void b(ITuyaResultCallback<List<CategoryUITitleBean>> callback) {
        callback.onSuccess(new ArrayList<>(titleBeans));
    }

    /** Sends dpId = status; a device without a named switch dp gets its parsed switch toggle. */
    @Override
    public void a(String devId, boolean status, String dpId) {
        String dps;
        // With no dp id, status is not used; the parsed switch dp's own dps string is sent
        // instead.
        if (dpId == null || dpId.isEmpty()) {
            DeviceBean bean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
            if (bean == null) {
                return;
            }
            dps = deviceService.getClientParseBean(bean).getSwitchDpParseBean().getDps();
        } else {
            JSONObject json = new JSONObject();
            // For example, dpId "1" with status true sends {"1":true}.
            json.put(dpId, status);
            dps = json.toJSONString();
        }
        deviceService.publishDps(devId, dps, null);
    }

    @Override
    public void a(final String devId, final String name) {
        TuyaHomeSdk.newDeviceInstance(devId).renameDevice(name, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                // On failure, the requested name goes back to the listener, and nothing is changed
                // locally.
                listener.a(devId, name);
            }

            @Override
            public void onSuccess() {
                for (DeviceBean device : devices) {
                    if (devId.equals(device.getDevId())) {
                        // Every device with that id is renamed before the rebuild, so the pages
                        // show the new name.
                        device.setName(name);
                    }
                }
                build();
                listener.a(devId);
            }
        });
    }

    @Override
    public void a(List<DeviceBean> list) {
        devices.clear();
        devices.addAll(list);
        build();
        listener.a();
    }

    @Override
    public void a(boolean showOffline) {
        this.showOffline = showOffline;
        build();
        listener.a();
    }

    @Override
    public void c() {
        // Turns the offline filter off, listing offline devices again and notifying the listener.
        a(true);
    }

    public void onDestroy() {
        deviceService.unregisterDeviceStatusListener(statusListener, null);
    }
}
