/*
 * Process-wide singleton that finds and connects to the current home's SIG mesh, then routes mesh
 * node events to per-device listeners. startSearch lazily sets up the mesh from the home's first
 * SIG mesh and then scans. Each new MAC found is normalised and queued; a background collector
 * gathers up to five within two seconds and hands the batch to the main thread. There the cloud is
 * asked which MACs belong to the home, and a matching scanned device is connected. The connected
 * flag then stops further batching, and release resets all search state so the next startSearch
 * begins again from setup.
 */
package unnamed;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.os.TuyaOSMesh;
import com.tuya.sdk.os.lighting.TuyaCommercialLightingDevice;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshDevice;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshSearch;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshSearchListener;
import com.tuya.smart.android.blemesh.bean.MeshClientStatusEnum;
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.android.blemesh.builder.SearchBuilder;
import com.tuya.smart.android.common.task.TuyaExecutor;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.interior.device.bean.ProjectDeviceMacBean;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.bluemesh.IMeshDevListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.SigMeshBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public class SigMeshManager implements ITuyaBlueMeshSearchListener, IMeshDevListener {
    public static final String TAG = SigMeshManager.class.getSimpleName();

    /**
     * Set only after the mesh device and client are set up in initMesh2; cleared by release.
     */
    private volatile boolean initialized = false;

    private SigMeshBean sigMeshBean;

    /**
     * Together with initialized, gates initMesh2: setup runs only while both are unset.
     */
    private volatile String meshId;

    private ITuyaBlueMeshSearch searcher;

    private ITuyaBlueMeshDevice meshDevice;

    public UUID[] serviceUUIDs = new UUID[]{
            UUID.fromString("00001828-0000-1000-8000-00805f9b34fb")
    };

    private SigMeshManager() {
    }


    /**
     * One listener per device id; a later registerListener for the same id replaces the earlier
     * one.
     */
    private final Map<String, IDevListener> devListeners = new HashMap<>();

    /**
     * Raw scanned MAC to its normalised form; used so each device is queued once per search.
     */
    private final Map<String, String> macAddressMap = new ConcurrentHashMap<>();

    /**
     * Normalised MAC to scan result, looked up when the cloud answer names a MAC; stopSearch does
     * not clear it, only startSearch and release do.
     */
    private final Map<String, SearchDeviceBean> searchedDevices = new ConcurrentHashMap<>();

    /**
     * Normalised MACs waiting for the collector, in scan order.
     */
    private final LinkedBlockingQueue<String> pendingMacs = new LinkedBlockingQueue<>();

    private final SafeHandler mainHandler = new SafeHandler(Looper.getMainLooper());

    /**
     * The batch being collected. Its MACs are taken out of it when the lookup is sent, so a
     * later collector can fill it while that lookup is in flight.
     */
    private final List<String> batchMacList = new CopyOnWriteArrayList<>();

    /**
     * True from the moment a collector is scheduled until its batch reaches sendBatchRequest.
     */
    private final AtomicBoolean searching = new AtomicBoolean(false);

    /**
     * Set once a connection is started; makes scheduleBatchRequest return early until release.
     */
    private final AtomicBoolean connected = new AtomicBoolean(false);



    /**
     * Holder idiom: the instance is created when SingletonHolder is first initialised, that is on
     * the first getInstance call.
     */
    public static SigMeshManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Maps the mesh node id to its device bean and forwards the dps to that device's listener
     * under its devId; nodes with no bean or no listener are ignored.
     */
    @Override
    public void onDpUpdate(String nodeId, String dpStr, boolean isOnline) {
        DeviceBean device = meshDevice.getMeshSubDevBeanByNodeId(nodeId);
        if (device != null) {
            IDevListener devListener = devListeners.get(device.getDevId());
            if (devListener != null) {
                devListener.onDpUpdate(device.getDevId(), dpStr);
            }
        }
    }

    @Override
    public void onRawDataUpdate(byte[] data) {

    }

    /**
     * Both lists are handled the same way: each node's reported status comes from its device
     * bean's getIsOnline, not from which list it appeared in.
     */
    @Override
    public void onStatusChanged(List<String> onlines, List<String> offlines, String meshId) {
        if (onlines != null) {
            L.d(TAG, "onStatusChanged  onLine:" + onlines.toString());
        }
        if (offlines != null) {
            L.d(TAG, "onStatusChanged  offline:" + offlines.toString());
        }
        if (onlines != null) {
            for (String online : onlines) {
                DeviceBean device = meshDevice.getMeshSubDevBeanByNodeId(online);
                if (device != null) {
                    notifyStatusChanged(device, device.getIsOnline());
                }
            }
        }
        if (offlines != null) {
            for (String offline : offlines) {
                DeviceBean device = meshDevice.getMeshSubDevBeanByNodeId(offline);
                if (device != null) {
                    notifyStatusChanged(device, device.getIsOnline());
                }
            }
        }
    }

    @Override
    public void onNetworkStatusChanged(String node, boolean status) {

    }

    @Override
    public void onDevInfoUpdate(String devId) {
        IDevListener devListener = devListeners.get(devId);
        if (devListener != null) {
            devListener.onDevInfoUpdate(devId);
        }
    }

    @Override
    public void onRemoved(String devId) {
        IDevListener devListener = devListeners.get(devId);
        if (devListener != null) {
            devListener.onRemoved(devId);
        }
    }

    /**
     * Example: 'AA:BB:CC:DD:EE:FF' becomes 'aabbccddeeff', which keys searchedDevices and is the
     * form later compared with the MACs the cloud returns. A repeat of a raw MAC is not queued
     * again but still calls scheduleBatchRequest.
     */
    @Override
    public void onSearched(SearchDeviceBean devBean) {
        String macAdress = devBean.macAdress;
        if (!macAddressMap.containsKey(macAdress)) {
            String mac = macAdress.replaceAll(":", "").toLowerCase();
            macAddressMap.put(devBean.macAdress, mac);
            searchedDevices.put(mac, devBean);
            pendingMacs.add(mac);
        }
        scheduleBatchRequest();
    }

    @Override
    public void onSearchFinish() {
        L.w(TAG, "onSearchFinish: ");
    }

    /**
     * Clears every collection from a previous search first, so stale MACs cannot be batched. The
     * connected check only logs, and the search still restarts. Nothing is scanned when setup
     * fails, for example with no home id or no SIG mesh in the home.
     */
    public synchronized void startSearch() {
        if(connected.get()){
            L.d(TAG,"sigMesh has connected");
        }
        macAddressMap.clear();
        batchMacList.clear();
        searchedDevices.clear();
        pendingMacs.clear();
        initMesh2();
        if (!initialized || sigMeshBean == null) {
            return;
        }
        SearchBuilder searchBuilder = new SearchBuilder();
        searchBuilder.setServiceUUIDs(serviceUUIDs).setTimeOut(10)
                .setTuyaBlueMeshSearchListener(this)
                .build();
        searcher = TuyaOSMesh.activator().newTuyaBlueMeshSearch(searchBuilder);
        searcher.startSearch();
    }

    private void scheduleBatchRequest() {
        if(connected.get()){
            L.d(TAG,"sigMesh has connected");
            return;
        }
        // Set as the collector is scheduled, so that results arriving before it runs start no second one.
        if (!searching.compareAndSet(false, true)) {
            return;
        }
        TuyaExecutor.getInstance().executeSingleThread(new Runnable() {
            @Override
            public void run() {
                long start = System.currentTimeMillis();
                // 最多等待2秒或攒够5个MAC地址后再批量查询
                do {
                    // The loop polls without blocking, taking at most one MAC per pass. Example: 7
                    // queued MACs give a batch of 5 at once and leave 2 in pendingMacs; 2 MACs
                    // with no more arrivals keep it spinning until 2 s pass, then give a batch of
                    // 2.
                    if (!pendingMacs.isEmpty()) {
                        batchMacList.add(pendingMacs.remove());
                    }
                } while (System.currentTimeMillis() - start < 2 * 1000 && batchMacList.size() < 5);

                // The lookup itself is started from the main thread, where sendBatchRequest runs.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        sendBatchRequest();
                    }
                });
            }
        });
    }

    /**
     * An empty batch, where the window closed before any MAC arrived, sends nothing and
     * reschedules only if MACs are waiting.
     */
    private void sendBatchRequest() {
        searching.getAndSet(false);
        L.d(TAG, "startRequest: " + batchMacList.toString());
        if (batchMacList.isEmpty()) {
            if (!pendingMacs.isEmpty()) {
                scheduleBatchRequest();
            }
            return;
        }
        // Using removeAll of this snapshot instead of clear keeps any MAC that a newer collector
        // added after the copy.
        final List<String> requestMacs = new ArrayList<>(batchMacList);
        batchMacList.removeAll(requestMacs);
        TuyaCommercialLightingDevice.getSearchMacManager().getDeviceListByMac(
                LightingProjectManager.getInstance().getHomeId(),
                JSONObject.toJSONString(requestMacs.toArray()), new ITuyaDataCallback<ProjectDeviceMacBean>() {
                    @Override
                    public void onSuccess(ProjectDeviceMacBean projectDeviceMacBean) {
                        L.d(TAG, "onSuccess: " + (projectDeviceMacBean != null && projectDeviceMacBean.getDevices() != null
                                ? projectDeviceMacBean.getDevices().size() : 0));
                        // An empty answer means none of these MACs were returned for the home; the
                        // next batch is started only if more MACs are waiting.
                        if (projectDeviceMacBean == null || projectDeviceMacBean.getDevices() == null || projectDeviceMacBean.getDevices().isEmpty()) {
                            if (!pendingMacs.isEmpty()) {
                                scheduleBatchRequest();
                                return;
                            }
                            return;
                        }
                        // If several returned MACs were scanned, the last one in the response
                        // wins; if none were, deviceBean stays null and connectDevice does
                        // nothing.
                        SearchDeviceBean deviceBean = null;
                        for (DeviceRespBean device : projectDeviceMacBean.devices) {
                            if (searchedDevices.containsKey(device.getMac())) {
                                deviceBean = searchedDevices.get(device.getMac());
                            }
                        }
                        connectDevice(deviceBean);
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        L.e(TAG, "onError: " + errorCode + " errorMessage:" + errorMessage);
                        // The MACs of the failed batch are not re-queued; the new collector only
                        // picks up what is still pending.
                        scheduleBatchRequest();
                    }
                });
    }

    /**
     * Stops scanning, which also clears the dedupe map and queue, before connecting to the home's
     * first SIG mesh. It then marks the manager connected, so scheduleBatchRequest returns early
     * from then on.
     */
    private synchronized void connectDevice(SearchDeviceBean device) {
        if (sigMeshBean == null || device == null) {
            return;
        }
        stopSearch();
        TuyaOSMesh.getTuyaSigMeshClient().startConnect(sigMeshBean, device);
        connected.getAndSet(true);
    }

    /**
     * Runs only before the first successful setup. It gives up silently when the home id is zero
     * or negative, when there is no home bean, or when there is no SIG mesh. Otherwise it takes
     * the first SIG mesh, registers this object for its node events and initialises the mesh
     * client, and only then marks itself initialized.
     */
    private void initMesh2() {
        if (!initialized && ResourceFormatter.isEmpty(meshId)) {
            long homeId = LightingProjectManager.getInstance().getHomeId();
            if (homeId <= 0) {
                return;
            }
            ITuyaHome home = TuyaHomeSdk.newHomeInstance(homeId);
            if (home.getHomeBean() == null) {
                L.w(TAG, "getHomeBean is null ");
                return;
            }
            List<SigMeshBean> sigMeshList = home.getHomeBean().getSigMeshList();
            if (sigMeshList != null && !sigMeshList.isEmpty()) {
                sigMeshBean = sigMeshList.get(0);
            }
            if (sigMeshBean == null) {
                L.w(TAG, "SigMeshBean is null");
                return;
            }
            meshDevice = TuyaHomeSdk.newSigMeshDeviceInstance(sigMeshBean.getMeshId());
            meshDevice.registerMeshDevListener(this);
            TuyaHomeSdk.getTuyaSigMeshClient().initMesh(sigMeshBean.getMeshId());
            initialized = true;
            meshId = sigMeshBean.getMeshId();
        }
    }


    /**
     * searchedDevices and batchMacList are left intact, so a lookup already in flight can still
     * find its scanned device.
     */
    public void stopSearch() {
        if (searcher != null) {
            searcher.stopSearch();
        }
        macAddressMap.clear();
        pendingMacs.clear();
    }


    /**
     * When the mesh client is already connected, asks the mesh locally for every node's online
     * status; otherwise a new search is started, which connects when the cloud confirms a scanned
     * MAC.
     */
    public void queryOnlineStatus() {
        if (TuyaHomeSdk.getTuyaSigMeshClient().getStatus() == MeshClientStatusEnum.CONNECTED) {
            if (meshDevice != null) {
                meshDevice.queryAllOnLineStatusByLocal(null);
            }
        } else {
            startSearch();
        }
    }

    public void registerListener(String devId, IDevListener listener) {
        devListeners.put(devId, listener);
    }

    /**
     * Removes only when the given listener is still the one registered, so an earlier owner's
     * unregister does not drop a newer listener for the same devId.
     */
    public void unregisterListener(String devId, IDevListener listener) {
        if (listener.equals(devListeners.get(devId))) {
            devListeners.remove(devId);
        }
    }

    /**
     * When isBleMeshWifi is true, the same online value is also sent to each of the device's
     * sub-devices that has a listener; other devices notify only themselves.
     */
    private void notifyStatusChanged(DeviceBean device, boolean isOnline) {
        if (device.isBleMeshWifi()) {
            IDevListener devListener = devListeners.get(device.getDevId());
            if (devListener != null) {
                devListener.onStatusChanged(device.getDevId(), isOnline);
            }
            List<DeviceBean> subDevices = TuyaHomeSdk.getDataInstance().getSubDeviceBean(device.getDevId());
            for (DeviceBean subDev : subDevices) {
                IDevListener subDevListener = devListeners.get(subDev.getDevId());
                if (subDevListener != null) {
                    subDevListener.onStatusChanged(subDev.getDevId(), isOnline);
                }
            }
        } else {
            IDevListener devListener = devListeners.get(device.getDevId());
            if (devListener != null) {
                devListener.onStatusChanged(device.getDevId(), isOnline);
            }
        }
    }

    /**
     * Resets initialized and meshId together, so the next startSearch runs initMesh2 again; the
     * mesh is destroyed only if setup had completed. Registered device listeners are kept.
     */
    public void release() {
        stopSearch();
        if(initialized){
            TuyaHomeSdk.getTuyaSigMeshClient().destroyMesh(meshId);
        }
        if (meshDevice != null) {
            meshDevice.unRegisterMeshDevListener();
            meshDevice.onDestroy();
        }
        sigMeshBean = null;
        initialized = false;
        connected.getAndSet(false);
        searching.getAndSet(false);
        meshId = null;
        macAddressMap.clear();
        searchedDevices.clear();
        pendingMacs.clear();
        batchMacList.clear();
    }

    static class SingletonHolder {
        private static SigMeshManager instance = new SigMeshManager();
    }
}
