/*
 * Keeps a bounded set of local gateway connections, chosen from devices recently seen on the LAN.
 * Discovery callbacks store one timestamped package per device and may connect a device at once; a
 * timer discards packages older than expireSeconds. Gateway lists requested through
 * collectGateways or connectArea are first cut down to devices with a current package. They are
 * then queued, and a list added to an empty queue is handed at once to manageConnections, which
 * picks a strategy by list size and drops other connections to make room. Connection state lives
 * in connectedDevices, while the hardware plugin does the actual adding and deleting of gateways.
 */
package com.tuya.sdk.lighting_sdk;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.base.event.NetWorkStatusEvent;
import com.tuya.smart.android.base.event.NetWorkStatusEventModel;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.hardware.bean.HgwBean;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.api.ITuyaHardwarePlugin;
import com.tuya.smart.interior.device.ITuyaHardwareOnlineStatusListener;
import com.tuya.smart.interior.hardware.ITuyaHardware;
import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.lighting.sdk.interior.api.IDevStatusListener;
import com.tuya.smart.lighting.sdk.interior.bean.DeviceGrade;
import com.tuya.smart.lighting.sdk.interior.bean.DeviceUDPPackage;
import com.tuya.smart.lighting.sdk.util.AreaUtil;
import com.tuya.smart.sdk.TuyaBaseSdk;
import com.tuya.smart.sdk.api.ITuyaSearchDeviceListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.enums.DeviceActiveEnum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

public class LocalConnectManager implements NetWorkStatusEvent, ITuyaHardwareOnlineStatusListener, ITuyaSearchDeviceListener {
    public static final String TAG = "TuyaLightingLocalConnectManager";
    /**
     * This cap is checked by discovery-driven connects and by onGatewayRemoved; manageConnections
     * uses the same limit of 8 written inline.
     */
    public static final int maxConnectNum = 8;
    public static LocalConnectManager instance;
    /**
     * Each entry marks a gateway this manager asked the hardware layer to add. Its priority starts
     * at 0 and is raised each time a connect request finds the gateway already connected and
     * locally online.
     */
    public final CopyOnWriteArrayList<DeviceGrade> connectedDevices = new CopyOnWriteArrayList<>();
    /**
     * Holds one package per device found active on the LAN; onDeviceFind replaces the old package
     * to refresh its timestamp.
     */
    public final CopyOnWriteArraySet<DeviceUDPPackage> discoveredPackages = new CopyOnWriteArraySet<>();
    /**
     * A FIFO of gateway id lists waiting to be connected; the head is the list being worked on.
     */
    public final LinkedList<CopyOnWriteArrayList<String>> pendingGroups;
    public final Timer timer;
    public final TimerTask timerTask;
    public final ITuyaDevicePlugin devicePlugin;
    public final ITuyaHardwarePlugin hardwarePlugin;
    public final CopyOnWriteArrayList<IDevStatusListener> statusListeners;
    /**
     * Packages whose age in whole seconds exceeds this value are dropped at the next timer run.
     * Because the timer runs every 60 s, a package can outlive this limit by up to about a minute.
     */
    public static int expireSeconds = 6;
    /**
     * Cleared by destroy, so a timer run that is already under way does nothing.
     */
    public boolean running = true;

    public LocalConnectManager() {
        this.devicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
        if (this.devicePlugin != null) {
            // Registers for LAN discovery and hardware online-status callbacks, but only when the
            // device plugin is present.
            this.devicePlugin.getTuyaSmartDeviceInstance().discoveredLanDevice(this);
            this.devicePlugin.getTuyaSmartDeviceInstance().registerTuyaHardwareOnlineStatusListener(this);
        }
        this.hardwarePlugin = PluginManager.service(ITuyaHardwarePlugin.class);
        this.statusListeners = new CopyOnWriteArrayList<>();
        this.pendingGroups = new LinkedList<>();

        TuyaBaseSdk.getEventBus().register(this);
        this.timer = new Timer();
        this.timerTask = new TimerTask() {
            public void run() {
                if (!LocalConnectManager.this.running) {
                    return;
                }

                LocalConnectManager.this.removeExpiredPackages();
            }
        };

        // The first cleanup runs after 5 s, then once every 60 s.
        this.timer.schedule(timerTask, 5000L, 60000L);
    }

    /**
     * destroy resets the instance to null, so the next call builds a fresh manager with new
     * registrations and a new timer.
     */
    public static LocalConnectManager getInstance() {
        synchronized (LocalConnectManager.class) {
            if (instance == null) {
                instance = new LocalConnectManager();
            }
        }

        return instance;
    }

    public void collectGateways(List<DeviceBean> devList) {
        CopyOnWriteArrayList<String> gwList = new CopyOnWriteArrayList<>();

        for (DeviceBean dev : devList) {
            if (dev == null) {
                continue;
            }

            // Only ZigBee or SIG mesh Wi-Fi gateways are collected; null entries are skipped.
            if (!dev.isZigBeeWifi() && !dev.isSigMeshWifi()) {
                continue;
            }

            gwList.add(dev.getDevId());
        }

        this.pruneUndiscovered(gwList);
        L.d(TAG, "gwList:" + gwList.size() + "  gwDevList:" + devList.size());
        // At most 7 gateways are kept.
        if (gwList.size() >= 8) {
            // Example: with 10 ids, indices 9, 8 and 7 are removed and 7 ids remain. Removing from
            // the end keeps the lower indices valid.
            for (int i = gwList.size() - 1; i >= 7; --i) {
                gwList.remove(i);
            }
        }

        this.enqueueGroup(gwList);
    }

    private void enqueueGroup(CopyOnWriteArrayList<String> gwList) {
        // A list added to an empty queue is processed at once. Otherwise it waits behind the head,
        // which connectDevices polls when autoDequeue is set.
        if (this.pendingGroups.isEmpty()) {
            this.pendingGroups.add(gwList);
            this.manageConnections(this.pendingGroups.element());
        } else {
            this.pendingGroups.add(gwList);
        }

    }

    public int connectArea(long areaId) {
        return this.connectAreaWithListener(areaId, null);
    }

    public int connectAreaWithListener(long areaId, IDevStatusListener devStatusListener) {
        CopyOnWriteArrayList<String> meshIds = this.getAreaMeshIds(areaId);
        this.pruneUndiscovered(meshIds);
        L.d(TAG, "connect gwlist size:" + meshIds.size());
        this.enqueueGroup(meshIds);
        // The listener is added after the connect request is queued, and duplicates are ignored.
        // The returned count is the number of mesh ids that passed discovery, not the number
        // actually connected.
        if (devStatusListener != null && !this.statusListeners.contains(devStatusListener)) {
            this.statusListeners.add(devStatusListener);
        }

        return meshIds.size();
    }

    private void pruneUndiscovered(CopyOnWriteArrayList<String> gwList) {
        // Removing during the loop is allowed because the iterator of a CopyOnWriteArrayList walks
        // a snapshot.
        for (String gwId : gwList) {
            if (!this.hasDiscoveredPackage(gwId)) {
                gwList.remove(gwId);
            }
        }

    }

    public void destroy() {
        if (this.devicePlugin != null) {
            this.devicePlugin.getTuyaSmartDeviceInstance().unRegisterTuyaHardwareOnlineStatusListener(this);
            this.devicePlugin.getTuyaSmartDeviceInstance().unRegisterDiscoveredLanDeviceListener(this);
        }

        // Each gateway is deleted from the hardware layer before the local lists are cleared.
        for (DeviceGrade device : connectedDevices) {
            this.disconnectDevice(device.getDevId());
        }

        this.connectedDevices.clear();
        this.discoveredPackages.clear();
        this.running = false;
        this.timer.cancel();
        this.timerTask.cancel();
        instance = null;
        this.pendingGroups.clear();
    }

    private void removeExpiredPackages() {
        long currentTimeMillis = System.currentTimeMillis();

        for (DeviceUDPPackage pkg : this.discoveredPackages) {
            // Integer division truncates the age: 6999 ms counts as 6 s and is kept, while 7000 ms
            // counts as 7 s and is removed.
            long age = (currentTimeMillis - pkg.getTimestamp()) / 1000L;
            if (age > (long)expireSeconds) {
                this.discoveredPackages.remove(pkg);
            }
        }
    }

    public void onAreaRemoved(long areaId) {
    }

    public void onAreaDeviceChanged(long areaId) {
    }

    private void manageConnections(CopyOnWriteArrayList<String> gwList) {
        L.d(TAG, "manage tcp gwlist size:" + gwList.size() + "  devList size:" + this.connectedDevices.size() + " " + gwList.toString());
        // Up to 8 ids: surplus = connected + requested − already connected. Example: 5 connected,
        // 6 requested, 2 of them already connected gives 9, so 1 connection outside the list is
        // dropped. From 9 to 15 ids, every connection outside the list is dropped. At 16 or more,
        // connections outside the list are dropped and only the first 16 ids are connected, and
        // the list stays at the head of the queue.
        if (gwList.size() <= 8) {
            int totalConnectedCount = this.countConnected(gwList);
            int surplusCount = this.connectedDevices.size() + gwList.size() - totalConnectedCount;
            if (surplusCount > 8) {
                this.disconnectExtra(surplusCount - 8, gwList);
            }

            this.connectGroup(gwList);
        } else if (gwList.size() > 8 && gwList.size() < 16) {
            this.reconnectGroup(gwList);
        } else if (gwList.size() >= 16) {
            this.connectBatch(gwList);
        }

    }

    @Override
    public void onEvent(NetWorkStatusEventModel event) {
        // Any network status event drops all connections and discovery packages. Gateways must
        // then be rediscovered before collectGateways or connectArea will select them again.
        this.disconnectAll();
    }

    public CopyOnWriteArrayList<String> getAreaMeshIds(long areaId) {
        // An area missing from the cache yields an empty list. Otherwise the distinct mesh ids of
        // the area's groups of type 1 or 2 are collected.
        CopyOnWriteArrayList<String> meshList = new CopyOnWriteArrayList<>();
        AreaBean area = AreaCacheImpl.getInstance().get(areaId);
        if (area == null) {
            return meshList;
        }

        List<GroupBean> gwGroups = AreaUtil.traversalAreaGroup(area);

        for (GroupBean group : gwGroups) {
            if (group.getType() == 2 || group.getType() == 1) {
                if (!meshList.contains(group.getMeshId())) {
                    meshList.add(group.getMeshId());
                }
            }
        }

        return meshList;
    }

    private void connectBatch(CopyOnWriteArrayList<String> gwList) {
        // The connections outside this group are dropped to make room for it.
        List<String> toDisconnect = this.filterUnconnected(gwList);

        for (String devId : toDisconnect) {
            this.disconnectDevice(devId);
        }

        CopyOnWriteArrayList<String> newList = new CopyOnWriteArrayList<>();

        // Ids past index 15 are not connected by this call.
        for (int i = 0; i < 16 && i < gwList.size(); ++i) {
            newList.add(gwList.get(i));
        }

        this.connectDevices(newList, false);
    }

    private void reconnectGroup(CopyOnWriteArrayList<String> gwList) {
        List<String> toDisconnect = this.filterUnconnected(gwList);

        for (String devId : toDisconnect) {
            this.disconnectDevice(devId);
        }

        this.connectGroup(gwList);
    }

    private void connectGroup(CopyOnWriteArrayList<String> gwList) {
        this.connectDevices(gwList, true);
    }

    private void connectDevices(CopyOnWriteArrayList<String> gwList, boolean autoDequeue) {
        // An id that is already connected has its priority raised if its cached device is locally
        // online. If it is not online, it is re-added to the hardware layer. A connected id with
        // no cached device is left as it is.
        for (String devId : gwList) {
            if (!this.isConnected(devId)) {
                L.d(TAG, "connect devId :" + devId);
                this.connectDevice(devId);
            } else {
                DeviceBean dev = devicePlugin.getDevListCacheManager().getDev(devId);
                if (dev != null && dev.getIsLocalOnline()) {
                    this.increasePriority(devId);
                } else {
                    if (dev != null) {
                        L.d(TAG, "connect devId:" + devId + " localOnline:" + dev.getIsLocalOnline());
                        this.addHgwDevice(devId);
                    }
                }
            }
        }

        // The head is dequeued only after its ids have been handled. The next list is not started
        // from here.
        if (!this.pendingGroups.isEmpty() && autoDequeue) {
            this.pendingGroups.poll();
        }

    }

    private int countConnected(CopyOnWriteArrayList<String> gwList) {
        if (this.connectedDevices.isEmpty()) {
            return 0;
        } else if (gwList.isEmpty()) {
            return 0;
        } else {
            int totalConnectedCount = 0;

            for (String devId : gwList) {
                if (this.isConnected(devId)) {
                    ++totalConnectedCount;
                }
            }

            return totalConnectedCount;
        }
    }

    private void disconnectExtra(int surplus, CopyOnWriteArrayList<String> skipList) {
        // Removal order follows DeviceGrade's own comparison. Ids in skipList are never dropped,
        // so fewer than surplus may be disconnected.
        Collections.sort(this.connectedDevices);
        int count = 0;

        for (DeviceGrade device : this.connectedDevices) {
            if (!skipList.contains(device.getDevId())) {
                this.disconnectDevice(device.getDevId());
                ++count;
                if (count == surplus) {
                    return;
                }
            }
        }

    }

    public void disconnectDevice(String devId) {
        // The hardware delete runs before the local entries are removed, and every entry with this
        // id is removed.
        this.deleteDevice(devId);

        for (DeviceGrade device : this.connectedDevices) {
            if (device.getDevId().equals(devId)) {
                this.connectedDevices.remove(device);
            }
        }

    }

    private void increasePriority(String devId) {
        for (DeviceGrade device : this.connectedDevices) {
            if (device.getDevId().equals(devId)) {
                int priority = device.getPriority() + 1;
                device.setPriority(priority);
                L.d(TAG, "devId:" + devId + " add Priority to" + priority);
            }
        }

    }

    /**
     * Returns the connected ids that are absent from gwList. An empty gwList returns nothing, so
     * callers then disconnect nothing.
     */
    private List<String> filterUnconnected(CopyOnWriteArrayList<String> gwList) {
        List<String> result = new ArrayList<>();
        if (this.connectedDevices.isEmpty()) {
            return result;
        } else if (gwList.isEmpty()) {
            return result;
        } else {
            for (DeviceGrade device : this.connectedDevices) {
                if (!gwList.contains(device.getDevId())) {
                    result.add(device.getDevId());
                }
            }

            return result;
        }
    }

    private void connectDevice(String devId) {
        L.d(TAG, "connect to devId:" + devId);
        // The entry is recorded before the hardware add. The id therefore counts as connected even
        // if the plugin or its HgwBean is missing.
        this.connectedDevices.add(new DeviceGrade(devId, 0));
        this.addHgwDevice(devId);
    }

    private boolean isConnected(String devId) {
        for (DeviceGrade device : this.connectedDevices) {
            if (device.getDevId().equals(devId)) {
                return true;
            }
        }

        return false;
    }

    private void addHgwDevice(String devId) {
        ITuyaHardwarePlugin plugin = PluginManager.service(ITuyaHardwarePlugin.class);
        if (plugin != null) {
            ITuyaHardware hardware = plugin.getHardwareInstance();

            // When the hardware plugin or the HgwBean for this id is missing, nothing is added.
            HgwBean bean = hardware.getDevId(devId);
            if (bean != null) {
                hardware.addHgw(bean);
            }
        }

    }

    private void deleteDevice(String devId) {
        ITuyaHardwarePlugin plugin = PluginManager.service(ITuyaHardwarePlugin.class);
        if (plugin != null) {
            plugin.getHardwareInstance().deleteDev(devId);
        }

    }

    public void disconnectAll() {
        for (DeviceGrade device : this.connectedDevices) {
            this.disconnectDevice(device.getDevId());
        }

        // The pending queue is left untouched.
        this.discoveredPackages.clear();
    }


    @Override
    public void onDeviceFind(String devId, DeviceActiveEnum deviceActiveEnum) {
        // Only devices reported as activated are recorded; replacing the package refreshes its
        // timestamp.
        if (deviceActiveEnum.getType() == DeviceActiveEnum.ACTIVED.getType()) {
            DeviceUDPPackage existing = this.findDiscoveredPackage(devId);
            if (existing != null) {
                this.discoveredPackages.remove(existing);
            }

            this.discoveredPackages.add(new DeviceUDPPackage(devId, System.currentTimeMillis()));
            this.connectIfAllowed(devId);
        }

    }

    private void connectIfAllowed(String devId) {
        if (!this.isConnected(devId)) {
            if (this.hardwarePlugin != null) {
                HgwBean gw = this.hardwarePlugin.getHardwareInstance().getDevId(devId);
                boolean checkGw = this.devicePlugin.getDevListCacheManager().checkGw(gw);
                // Discovery connects only while fewer than 8 gateways are connected and the
                // gateway passes the cache manager's checkGw.
                if (this.connectedDevices.size() >= maxConnectNum) {
                    L.d(TAG, "over max connect num");
                    return;
                }

                if (!checkGw) {
                    return;
                }

                this.connectDevice(devId);
            }
        }
    }

    private DeviceUDPPackage findDiscoveredPackage(String devId) {
        for (DeviceUDPPackage pkg : this.discoveredPackages) {
            if (pkg.getDevId().equals(devId)) {
                return pkg;
            }
        }

        return null;
    }

    private boolean hasDiscoveredPackage(String devId) {
        for (DeviceUDPPackage pkg : this.discoveredPackages) {
            if (pkg.getDevId().equals(devId)) {
                return true;
            }
        }

        return false;
    }

    public void onDeviceOnlineStatusUpdate(HgwBean hgwBean, boolean hasService) {
        L.d(TAG, "devId:" + hgwBean.gwId + " online:" + hasService);
        // An offline report only affects connected gateways. The gateway is dropped along with its
        // package, so it is not selected again until it is rediscovered. An online report goes to
        // the listeners registered through connectAreaWithListener.
        if (!hasService) {
            if (this.isConnected(hgwBean.gwId)) {
                this.disconnectDevice(hgwBean.gwId);
                DeviceUDPPackage pkg = this.findDiscoveredPackage(hgwBean.gwId);
                this.discoveredPackages.remove(pkg);
            }
        } else {
            if (this.statusListeners != null && this.statusListeners.size() != 0) {
                for (IDevStatusListener listener : this.statusListeners) {
                    listener.onStatusChanged(hgwBean.gwId, hasService);
                }
            }
        }

    }

    public void enqueueDevice(String gwId) {
        // A single-gateway list is queued like any other list, but it skips discovery pruning and
        // is ignored when the gateway is already connected.
        if (!this.isConnected(gwId)) {
            CopyOnWriteArrayList<String> gwList = new CopyOnWriteArrayList<>();
            gwList.add(gwId);
            if (this.pendingGroups.isEmpty()) {
                this.pendingGroups.add(gwList);
                this.manageConnections(this.pendingGroups.element());
            } else {
                this.pendingGroups.add(gwList);
            }
        }

    }

    public List<String> getConnectedDeviceIds() {
        List<String> devIds = new ArrayList<>();
        for (DeviceGrade device : this.connectedDevices) {
            devIds.add(device.getDevId());
        }

        return devIds;
    }

    public void onGatewayRemoved(String gateway) {
        if (!this.pendingGroups.isEmpty()) {
            CopyOnWriteArrayList<String> list = this.pendingGroups.element();
            // Acts only when the gateway is in the head list. Above 8 connections, the gateway is
            // dropped and the first id in the list that is not connected is connected in its
            // place. Example: head [A,B,C] with B connected and A removed drops A, skips B and
            // connects C. At 8 or fewer connections, the head is simply dequeued.
            if (list.contains(gateway)) {
                if (this.connectedDevices.size() > maxConnectNum) {
                    this.disconnectDevice(gateway);
                    list.remove(gateway);
                    Iterator<String> iterator = list.iterator();

                    String devId;
                    do {
                        if (!iterator.hasNext()) {
                            return;
                        }

                        devId = iterator.next();
                    } while(this.isConnected(devId));

                    this.connectDevice(devId);
                } else {
                    this.pendingGroups.poll();
                }

            }
        }
    }
}
