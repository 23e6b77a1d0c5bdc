// Stand-in for the platform SDK's home data manager and device/group caches: the device stand-in, backed by the cloud store.
package com.tuya.smart.home.sdk;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.device.event.GroupDpsUpdateEventModel;
import com.tuya.sdk.eventbus.EventBus;
import com.tuya.sdk.home.cache.TuyaHomeCache;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.hardware.bean.HgwBean;
import com.tuya.smart.android.mqtt.ITuyaMqttInterceptListener;
import com.tuya.smart.android.mqtt.MqttMessageBean;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.api.ITuyaHomeDataManager;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.interior.device.IDeviceMqttProtocolListener;
import com.tuya.smart.interior.device.ITuyaDevListCacheManager;
import com.tuya.smart.interior.device.ITuyaDeviceDataCacheManager;
import com.tuya.smart.interior.device.ITuyaGroupCache;
import com.tuya.smart.interior.device.ITuyaHardwareOnlineStatusListener;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.interior.device.bean.GroupRespBean;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IDeviceListener;
import com.tuya.smart.sdk.api.IGroupListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ISubDevListener;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.ITuyaDeviceListManager;
import com.tuya.smart.sdk.api.ITuyaSearchDeviceListener;
import com.tuya.smart.sdk.api.bluemesh.IMeshDevListener;
import com.tuya.smart.sdk.bean.BlueMeshBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.ProductBean;
import com.tuya.smart.sdk.bean.SigMeshBean;
import com.tuya.smart.sdk.enums.DeviceActiveEnum;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.cloud.Cloud;
import standin.cloud.CloudHandlers;
import standin.user.SignIn;
import unnamed.DevUpdateEventArgs;

/**
 * The devices: each device's state is its row in the cloud store, so what the cloud handlers change
 * (names, areas, removal) and what a dp publish changes are one state.
 *
 * Rows read (fields as the platform DeviceBean/GroupBean JSON, extra ones ignored):
 * - table "devices": devId, name, iconUrl, productId, category, parentCategory, meshId (mesh network id, or the
 *   gateway's devId for a zigbee sub-device), nodeId, communicationId, isOnline, isLocalOnline (in local reach;
 *   else isOnline), areaId, power, mac,
 *   schema (JSON text of the dp list; else the product's), dps (object keyed by dp id), property (object).
 * - table "products": id, name, category, capability (2048 = sig mesh, 4096 = zigbee, else wifi),
 *   schemaInfo {schema, schemaExt}.
 * - table "groups": id, name, type, groupType, productId, category, meshId, localId, masterDevId,
 *   groupPackId, areaId, displayOrder, devIds (list of devId), dps.
 * - table "projects": the HomeBean fields (homeId, name, projectType, ...), read when TuyaHomeCache has no
 *   loaded copy; table "meshes": meshId, name,
 *   gid (home id), sigmesh (true for sig mesh); table "rooms" (if any): roomId, name, devIds.
 * A device is a gateway when another device names it as its meshId. A publish to an offline device answers
 * 13006, to an unknown device 11002; a change is reported on the main looper through the registered
 * listeners and on the event bus (DevUpdateEventArgs, GroupDpsUpdateEventModel), and the cloud reports the
 * device's areas on the MQTT retained channel.
 */
public final class TuyaHomeDataManagerStandIn implements ITuyaHomeDataManager, ITuyaDeviceListManager,
        ITuyaDevListCacheManager, ITuyaDeviceDataCacheManager, ITuyaGroupCache {

    public static final String CODE_NOT_FOUND = "11002";
    public static final String CODE_OFFLINE = "13006";
    public static final String CODE_NAME_EMPTY = "11001";

    private static final int CAPABILITY_SIG_MESH = 2048;
    private static final int CAPABILITY_ZIGBEE = 4096;

    private static final TuyaHomeDataManagerStandIn INSTANCE = new TuyaHomeDataManagerStandIn();

    private final Handler main = new Handler(Looper.getMainLooper());
    /** Devices, products and groups the SDK was handed that the store does not hold. */
    private final Map<String, JSONObject> extraDevices = new ConcurrentHashMap<>();
    private final Map<String, ProductBean> extraProducts = new ConcurrentHashMap<>();
    private final Map<Long, JSONObject> extraGroups = new ConcurrentHashMap<>();

    private final Map<String, List<IDevListener>> devListeners = new ConcurrentHashMap<>();
    private final Map<String, List<IDeviceListener>> deviceListeners = new ConcurrentHashMap<>();
    private final Map<Long, List<IGroupListener>> groupListeners = new ConcurrentHashMap<>();
    private final Map<String, List<IMeshDevListener>> meshListeners = new ConcurrentHashMap<>();
    private final Map<String, List<ISubDevListener>> subDevListeners = new ConcurrentHashMap<>();
    private final List<ITuyaHardwareOnlineStatusListener> hardwareListeners = new CopyOnWriteArrayList<>();
    private final Map<Class<?>, List<IDeviceMqttProtocolListener>> mqttListeners = new ConcurrentHashMap<>();
    private final List<ITuyaMqttInterceptListener> retainListeners = new CopyOnWriteArrayList<>();

    public static TuyaHomeDataManagerStandIn get() {
        return INSTANCE;
    }

    private TuyaHomeDataManagerStandIn() {
    }

    // ---- rows ----

    private JSONObject deviceRow(String devId) {
        if (devId == null) {
            return null;
        }
        JSONObject row = Cloud.get().find("devices", "devId", devId);
        return row != null ? row : extraDevices.get(devId);
    }

    private List<JSONObject> deviceRows() {
        List<JSONObject> rows = new ArrayList<>();
        synchronized (Cloud.get()) {
            for (Object o : Cloud.get().table("devices")) {
                rows.add((JSONObject) o);
            }
        }
        for (JSONObject extra : extraDevices.values()) {
            if (Cloud.get().find("devices", "devId", extra.getString("devId")) == null) {
                rows.add(extra);
            }
        }
        return rows;
    }

    private JSONObject groupRow(long groupId) {
        JSONObject row = Cloud.get().find("groups", "id", groupId);
        return row != null ? row : extraGroups.get(groupId);
    }

    private List<JSONObject> groupRows() {
        List<JSONObject> rows = new ArrayList<>();
        synchronized (Cloud.get()) {
            for (Object o : Cloud.get().table("groups")) {
                rows.add((JSONObject) o);
            }
        }
        for (JSONObject extra : extraGroups.values()) {
            if (Cloud.get().find("groups", "id", extra.getLongValue("id")) == null) {
                rows.add(extra);
            }
        }
        return rows;
    }

    private static JSONObject dpsOf(JSONObject row) {
        JSONObject dps = row.getJSONObject("dps");
        if (dps == null) {
            dps = new JSONObject(new LinkedHashMap<String, Object>());
            row.put("dps", dps);
        }
        return dps;
    }

    private static boolean online(JSONObject row) {
        return row.getBooleanValue("isOnline");
    }

    // ---- beans ----

    private DeviceBean toDevice(JSONObject row) {
        DeviceBean bean = row.toJavaObject(DeviceBean.class);
        bean.setDps(new LinkedHashMap<>(dpsOf(row)));
        if (!row.containsKey("isLocalOnline")) {
            bean.setIsLocalOnline(bean.getIsOnline());
        }
        ProductBean product = getProductBean(bean.getProductId());
        bean.setProductBean(product);
        String schema = row.getString("schema");
        if (schema == null && product != null && product.getSchemaInfo() != null) {
            schema = product.getSchemaInfo().getSchema();
        }
        bean.setSchemaMap(schemaById(schema));
        bean.setKind(kindOf(row, product));
        return bean;
    }

    private String kindOf(JSONObject row, ProductBean product) {
        int capability = 0;
        JSONObject productRow = Cloud.get().find("products", "id", row.getString("productId"));
        if (productRow != null) {
            capability = productRow.getIntValue("capability");
        }
        String devId = row.getString("devId");
        for (JSONObject other : deviceRows()) {
            if (devId.equals(other.getString("meshId")) && !devId.equals(other.getString("devId"))) {
                JSONObject subProduct = Cloud.get().find("products", "id", other.getString("productId"));
                int subCapability = subProduct == null ? 0 : subProduct.getIntValue("capability");
                return (subCapability & CAPABILITY_SIG_MESH) != 0 ? "sigMeshGateway" : "zigbeeGateway";
            }
        }
        if ((capability & CAPABILITY_SIG_MESH) != 0) {
            return "sigMesh";
        }
        if ((capability & CAPABILITY_ZIGBEE) != 0) {
            return "zigbeeSub";
        }
        return "wifi";
    }

    /** The dp list (JSON text) keyed by dp id; each SchemaBean's property is its property object's JSON text. */
    private static Map<String, SchemaBean> schemaById(String schema) {
        Map<String, SchemaBean> map = new LinkedHashMap<>();
        if (schema == null || schema.isEmpty()) {
            return map;
        }
        for (Object o : JSON.parseArray(schema)) {
            JSONObject dp = (JSONObject) o;
            SchemaBean bean = new SchemaBean();
            bean.setId(dp.getString("id"));
            bean.setCode(dp.getString("code"));
            bean.setName(dp.getString("name"));
            bean.setType(dp.getString("type"));
            bean.setMode(dp.getString("mode"));
            JSONObject property = dp.getJSONObject("property");
            if (property != null) {
                bean.setProperty(property.toJSONString());
                bean.setSchemaType(property.getString("type"));
            }
            map.put(bean.getId(), bean);
        }
        return map;
    }

    private static Map<String, SchemaBean> byCode(Map<String, SchemaBean> byId) {
        Map<String, SchemaBean> map = new LinkedHashMap<>();
        for (SchemaBean bean : byId.values()) {
            map.put(bean.getCode(), bean);
        }
        return map;
    }

    private static GroupBean toGroup(JSONObject row) {
        return row.toJavaObject(GroupBean.class);
    }

    // ---- ITuyaHomeDataManager ----

    @Override
    public DeviceBean getDeviceBean(String devId) {
        JSONObject row = deviceRow(devId);
        return row == null ? null : toDevice(row);
    }

    @Override
    public GroupBean getGroupBean(long groupId) {
        JSONObject row = groupRow(groupId);
        return row == null ? null : toGroup(row);
    }

    @Override
    public DeviceRespBean getDevRespBean(String devId) {
        JSONObject row = deviceRow(devId);
        return row == null ? null : row.toJavaObject(DeviceRespBean.class);
    }

    /**
     * The home the SDK loaded (TuyaHomeCache); else the project row with its mesh networks, which is then kept
     * there so that what the SDK sets on it stays.
     */
    @Override
    public HomeBean getHomeBean(long homeId) {
        HomeBean loaded = TuyaHomeCache.getInstance().getHome(homeId);
        if (loaded != null) {
            return loaded;
        }
        JSONObject row = Cloud.get().find("projects", "homeId", homeId);
        if (row == null) {
            return null;
        }
        HomeBean bean = row.toJavaObject(HomeBean.class);
        List<SigMeshBean> sigMeshes = new ArrayList<>();
        List<BlueMeshBean> meshes = new ArrayList<>();
        for (Object o : Cloud.get().table("meshes")) {
            JSONObject mesh = (JSONObject) o;
            if (mesh.getLongValue("gid") == homeId) {
                if (mesh.getBooleanValue("sigmesh")) {
                    sigMeshes.add(mesh.toJavaObject(SigMeshBean.class));
                } else {
                    meshes.add(mesh.toJavaObject(BlueMeshBean.class));
                }
            }
        }
        bean.setSigMeshList(sigMeshes);
        bean.setMeshList(meshes);
        TuyaHomeCache.getInstance().putHome(homeId, bean);
        return bean;
    }

    @Override
    public List<DeviceBean> getSubDeviceBean(String gatewayId) {
        List<DeviceBean> list = new ArrayList<>();
        for (JSONObject row : deviceRows()) {
            if (gatewayId != null && gatewayId.equals(row.getString("meshId"))) {
                list.add(toDevice(row));
            }
        }
        return list;
    }

    @Override
    public Object getDp(String devId, String dpId) {
        JSONObject row = deviceRow(devId);
        return row == null ? null : dpsOf(row).get(dpId);
    }

    @Override
    public Map<String, Object> getDps(String devId) {
        JSONObject row = deviceRow(devId);
        return row == null ? null : new LinkedHashMap<>(dpsOf(row));
    }

    @Override
    public Map<String, SchemaBean> getSchema(String devId) {
        DeviceBean bean = getDeviceBean(devId);
        return bean == null ? null : bean.getSchemaMap();
    }

    @Override
    public RoomBean getDeviceRoomBean(String devId) {
        for (Object o : Cloud.get().table("rooms")) {
            JSONObject room = (JSONObject) o;
            JSONArray devIds = room.getJSONArray("devIds");
            if (devIds != null && devIds.contains(devId)) {
                return room.toJavaObject(RoomBean.class);
            }
        }
        return null;
    }

    // ---- ITuyaDeviceListManager / caches ----

    @Override
    public DeviceBean getDev(String devId) {
        return getDeviceBean(devId);
    }

    @Override
    public void queryDev(String devId, ITuyaDataCallback<DeviceBean> callback) {
        final DeviceBean bean = getDeviceBean(devId);
        if (bean == null) {
            error(callback, CODE_NOT_FOUND, "device " + devId + " not found");
        } else {
            success(callback, bean);
        }
    }

    /** Devices (DeviceRespBean or DeviceBean) the store lacks are kept as rows of their own. */
    @Override
    public void addDevList(List<?> devices) {
        if (devices == null) {
            return;
        }
        for (Object device : devices) {
            JSONObject row = (JSONObject) JSON.toJSON(device);
            String devId = row.getString("devId");
            if (devId != null && Cloud.get().find("devices", "devId", devId) == null) {
                extraDevices.put(devId, row);
            }
        }
    }

    @Override
    public void getSchema(List<?> devices, ITuyaDataCallback<List<DeviceBean>> callback) {
        addDevList(devices);
        List<DeviceBean> list = new ArrayList<>();
        if (devices != null) {
            for (Object device : devices) {
                DeviceBean bean = getDeviceBean(((JSONObject) JSON.toJSON(device)).getString("devId"));
                if (bean != null) {
                    list.add(bean);
                }
            }
        }
        success(callback, list);
    }

    @Override
    public void addProductList(List<ProductBean> products) {
        if (products == null) {
            return;
        }
        for (ProductBean product : products) {
            if (product != null && product.getId() != null) {
                extraProducts.put(product.getId(), product);
            }
        }
    }

    @Override
    public ProductBean getProductBean(String productId) {
        if (productId == null) {
            return null;
        }
        ProductBean product = extraProducts.get(productId);
        if (product == null) {
            JSONObject row = Cloud.get().find("products", "id", productId);
            if (row == null) {
                return null;
            }
            product = row.toJavaObject(ProductBean.class);
        }
        ProductBean.SchemaInfo info = product.getSchemaInfo();
        if (info != null && info.getSchemaMap() == null) {
            Map<String, SchemaBean> byId = schemaById(info.getSchema());
            info.setSchemaMap(byId);
            info.setDpCodeSchemaMap(byCode(byId));
        }
        return product;
    }

    /** The LAN: every online wifi device or gateway in the store is found, as activated. */
    @Override
    public void discoveredLanDevice(final ITuyaSearchDeviceListener listener) {
        for (JSONObject row : deviceRows()) {
            final DeviceBean bean = toDevice(row);
            if (online(row) && (bean.isWifiDevice() || bean.isZigBeeWifi() || bean.isSigMeshWifi())) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onDeviceFind(bean.getDevId(), DeviceActiveEnum.ACTIVED);
                    }
                });
            }
        }
    }

    @Override
    public void unRegisterDiscoveredLanDeviceListener(ITuyaSearchDeviceListener listener) {
    }

    @Override
    public void registerTuyaHardwareOnlineStatusListener(ITuyaHardwareOnlineStatusListener listener) {
        // Listeners kept here are never called anywhere in this stub, so no hardware online-status
        // change reaches them. The SDK reports such changes to them.
        hardwareListeners.add(listener);
    }

    @Override
    public void unRegisterTuyaHardwareOnlineStatusListener(ITuyaHardwareOnlineStatusListener listener) {
        hardwareListeners.remove(listener);
    }

    @Override
    public void registerDeviceMqttListener(Class<?> protocol, IDeviceMqttProtocolListener listener) {
        // Listeners kept here are never called anywhere in this stub, so no MQTT message of the
        // protocol class reaches them. The SDK delivers the device messages of that protocol to
        // them.
        listeners(mqttListeners, protocol).add(listener);
    }

    /** A listener on the MQTT retained-message channel (the cloud's area reports). */
    public void registerRetainListener(ITuyaMqttInterceptListener listener) {
        if (listener != null && !retainListeners.contains(listener)) {
            retainListeners.add(listener);
        }
    }

    @Override
    public boolean checkGw(HgwBean gateway) {
        return gateway != null && deviceRow(gateway.gwId) != null;
    }

    @Override
    public void getDeviceListByDevIds(List<String> devIds, ITuyaDataCallback<List<DeviceBean>> callback) {
        List<DeviceBean> list = new ArrayList<>();
        if (devIds != null) {
            for (String devId : devIds) {
                DeviceBean bean = getDeviceBean(devId);
                if (bean != null) {
                    list.add(bean);
                }
            }
        }
        success(callback, list);
    }

    @Override
    public void addGroup(GroupBean group) {
        if (group == null) {
            return;
        }
        JSONObject fields = (JSONObject) JSON.toJSON(group);
        JSONObject row = Cloud.get().find("groups", "id", group.getId());
        if (row != null) {
            row.putAll(fields);
        } else {
            extraGroups.put(group.getId(), fields);
        }
        notifyGroupInfo(group.getId());
    }

    @Override
    public GroupRespBean getGroupRespBean(long groupId) {
        JSONObject row = groupRow(groupId);
        return row == null ? null : row.toJavaObject(GroupRespBean.class);
    }

    @Override
    public List<GroupBean> getGroupList() {
        List<GroupBean> list = new ArrayList<>();
        for (JSONObject row : groupRows()) {
            list.add(toGroup(row));
        }
        return list;
    }

    // ---- the devices at work ----

    /** Sets dps on a device as the device would: unknown → 11002, offline → 13006; else stored and reported. */
    public void publishDps(String devId, String dps, IResultCallback callback) {
        JSONObject row = deviceRow(devId);
        if (row == null) {
            error(callback, CODE_NOT_FOUND, "device " + devId + " not found");
            return;
        }
        if (!online(row)) {
            error(callback, CODE_OFFLINE, "device " + devId + " offline");
            return;
        }
        JSONObject changes = parseDps(dps, callback);
        if (changes == null) {
            return;
        }
        apply(row, changes);
        success(callback);
    }

    /** Sets dps on every online device of a group, and on the group; reported for the group and each device. */
    public void publishGroupDps(long groupId, String dps, IResultCallback callback) {
        JSONObject group = groupRow(groupId);
        if (group == null) {
            error(callback, CODE_NOT_FOUND, "group " + groupId + " not found");
            return;
        }
        JSONObject changes = parseDps(dps, callback);
        if (changes == null) {
            return;
        }
        JSONArray devIds = group.getJSONArray("devIds");
        if (devIds != null) {
            for (Object devId : devIds) {
                JSONObject row = deviceRow(String.valueOf(devId));
                if (row != null && online(row)) {
                    apply(row, changes);
                }
            }
        }
        dpsOf(group).putAll(changes);
        final long id = group.getLongValue("id");
        final String text = changes.toJSONString();
        final Map<String, Object> codes = toCodes(getProductBean(group.getString("productId")), changes);
        for (final IGroupListener listener : listeners(groupListeners, id)) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onDpUpdate(id, text);
                    listener.onDpCodeUpdate(id, codes);
                }
            });
        }
        post(new GroupDpsUpdateEventModel(id, text));
        success(callback);
    }

    private JSONObject parseDps(String dps, IResultCallback callback) {
        try {
            JSONObject changes = JSON.parseObject(dps);
            if (changes == null || changes.isEmpty()) {
                error(callback, "PARAM_ILLEGAL", "no dps");
                return null;
            }
            return changes;
        } catch (RuntimeException e) {
            error(callback, "PARAM_ILLEGAL", "dps are not JSON: " + dps);
            return null;
        }
    }

    private void apply(JSONObject row, JSONObject changes) {
        dpsOf(row).putAll(changes);
        final String devId = row.getString("devId");
        final String text = changes.toJSONString();
        final DeviceBean bean = toDevice(row);
        final Map<String, Object> codes = toCodes(bean.getProductBean(), changes);
        for (final IDevListener listener : listeners(devListeners, devId)) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onDpUpdate(devId, text);
                }
            });
        }
        for (final IDeviceListener listener : listeners(deviceListeners, devId)) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onDpUpdate(devId, codes);
                }
            });
        }
        final String meshId = bean.getMeshId();
        if (meshId != null) {
            for (final IMeshDevListener listener : listeners(meshListeners, meshId)) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onDpUpdate(bean.getNodeId(), text, false);
                    }
                });
            }
            for (final ISubDevListener listener : listeners(subDevListeners, meshId)) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSubDevDpUpdate(bean.getNodeId(), text);
                    }
                });
            }
        }
        post(new DevUpdateEventArgs(devId));
        reportAreas(row.getLongValue("areaId"));
    }

    /**
     * The cloud's area report over MQTT (protocol 47 on the signed-in user's area topic, retained): the light
     * state by dp code of the device's area and of each area above it, as the cloud computes it.
     */
    private void reportAreas(long areaId) {
        User user = SignIn.current();
        JSONObject area = Cloud.get().find("areas", "areaId", areaId);
        if (user == null || area == null) {
            return;
        }
        JSONObject data = new JSONObject();
        data.put("areaId", areaId);
        data.put("dps", CloudHandlers.areaDps(areaId));
        JSONObject body = new JSONObject();
        body.put("data", data);
        final MqttMessageBean message = new MqttMessageBean(47, user.getPartnerIdentity() + "/mb/" + user.getUid(), body);
        for (final ITuyaMqttInterceptListener listener : retainListeners) {
            main.post(() -> {
                if (!listener.onMessageIntercept(message)) {
                    listener.onMessageReceived(message);
                }
            });
        }
        reportAreas(area.getLongValue("parentAreaId"));
    }

    private static Map<String, Object> toCodes(ProductBean product, JSONObject changes) {
        Map<String, Object> codes = new LinkedHashMap<>();
        Map<String, SchemaBean> schema = product == null || product.getSchemaInfo() == null
                ? null : product.getSchemaInfo().getSchemaMap();
        for (Map.Entry<String, Object> e : changes.entrySet()) {
            SchemaBean dp = schema == null ? null : schema.get(e.getKey());
            codes.put(dp == null ? e.getKey() : dp.getCode(), e.getValue());
        }
        return codes;
    }

    /**
     * Runs a scene of the store: each action sets its dps on its device ("dpIssue") or group ("deviceGroupDpIssue"),
     * or runs the scene it names ("ruleTrigger"; a scene already running in this run is not run again).
     */
    public void runScene(String ruleId, IResultCallback callback) {
        runScene(ruleId, callback, new HashSet<String>());
    }

    private void runScene(String ruleId, IResultCallback callback, Set<String> running) {
        JSONObject scene = Cloud.get().find("scenes", "ruleId", ruleId);
        if (scene == null) {
            scene = Cloud.get().find("scenes", "id", ruleId);
        }
        if (scene == null) {
            error(callback, CODE_NOT_FOUND, "scene " + ruleId + " not found");
            return;
        }
        JSONArray actions = scene.getJSONArray("actions");
        if (actions != null && running.add(scene.getString("id"))) {
            for (Object o : actions) {
                JSONObject action = (JSONObject) o;
                JSONObject dps = action.getJSONObject("executorProperty");
                if ("ruleTrigger".equals(action.getString("actionExecutor"))) {
                    runScene(action.getString("entityId"), null, running);
                }
                if (dps == null || dps.isEmpty()) {
                    continue;
                }
                if ("deviceGroupDpIssue".equals(action.getString("actionExecutor"))) {
                    publishGroupDps(action.getLongValue("entityId"), dps.toJSONString(), null);
                } else if ("dpIssue".equals(action.getString("actionExecutor"))) {
                    publishDps(action.getString("entityId"), dps.toJSONString(), null);
                }
            }
        }
        success(callback);
    }

    /** Renames a device in the store and reports the new info. */
    public void rename(String devId, String name, IResultCallback callback) {
        JSONObject row = deviceRow(devId);
        if (row == null) {
            error(callback, CODE_NOT_FOUND, "device " + devId + " not found");
            return;
        }
        if (name == null || name.trim().isEmpty()) {
            // The cloud refuses a blank device name.
            error(callback, CODE_NAME_EMPTY, "the name is empty");
            return;
        }
        row.put("name", name);
        notifyDevInfo(devId);
        success(callback);
    }

    /** Removes a device from the store (and from its groups) and reports it removed. */
    public void remove(final String devId, IResultCallback callback) {
        JSONObject row = deviceRow(devId);
        if (row == null) {
            error(callback, CODE_NOT_FOUND, "device " + devId + " not found");
            return;
        }
        synchronized (Cloud.get()) {
            Cloud.get().table("devices").remove(row);
        }
        extraDevices.remove(devId);
        for (JSONObject group : groupRows()) {
            JSONArray devIds = group.getJSONArray("devIds");
            if (devIds != null && devIds.remove(devId)) {
                notifyGroupInfo(group.getLongValue("id"));
            }
        }
        for (final IDevListener listener : listeners(devListeners, devId)) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onRemoved(devId);
                }
            });
        }
        for (final IMeshDevListener listener : listeners(meshListeners, String.valueOf(row.getString("meshId")))) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onRemoved(devId);
                }
            });
        }
        post(new DevUpdateEventArgs(devId));
        success(callback);
    }

    /** Adds a device to a group (or takes it out) in the store and reports the group's new info. */
    public void editGroupMember(long groupId, String devId, boolean add, IResultCallback callback) {
        JSONObject group = groupRow(groupId);
        if (group == null || deviceRow(devId) == null) {
            error(callback, CODE_NOT_FOUND, (group == null ? "group " + groupId : "device " + devId) + " not found");
            return;
        }
        JSONArray devIds = group.getJSONArray("devIds");
        if (devIds == null) {
            devIds = new JSONArray();
            group.put("devIds", devIds);
        }
        if (add && !devIds.contains(devId)) {
            devIds.add(devId);
        } else if (!add) {
            devIds.remove(devId);
        }
        notifyGroupInfo(groupId);
        success(callback);
    }

    /** Gives a group a new name and reports the group's new info. */
    public void renameGroup(long groupId, String name, IResultCallback callback) {
        JSONObject group = groupRow(groupId);
        if (group == null) {
            error(callback, CODE_NOT_FOUND, "group " + groupId + " not found");
            return;
        }
        if (name == null || name.isEmpty()) {
            // As the cloud refuses a pack's missing name.
            error(callback, "PARAM_ILLEGAL", "missing parameter name");
            return;
        }
        group.put("name", name);
        notifyGroupInfo(groupId);
        success(callback);
    }

    /** Takes a group out of the store and tells its listeners. */
    public void dismissGroup(final long groupId, IResultCallback callback) {
        JSONObject group = groupRow(groupId);
        if (group == null) {
            error(callback, CODE_NOT_FOUND, "group " + groupId + " not found");
            return;
        }
        synchronized (Cloud.get()) {
            Cloud.get().table("groups").remove(group);
        }
        extraGroups.remove(groupId);
        for (final IGroupListener listener : listeners(groupListeners, groupId)) {
            main.post(() -> listener.onGroupRemoved(groupId));
        }
        success(callback);
    }

    /** The group of a mesh with the given local id, made (as an empty group) when the store has none. */
    public long meshLocalGroup(String meshId, String localId) {
        for (JSONObject row : groupRows()) {
            if (meshId.equals(row.getString("meshId")) && localId.equals(row.getString("localId"))) {
                return row.getLongValue("id");
            }
        }
        JSONObject row = new JSONObject();
        long id = Cloud.get().nextId();
        row.put("id", id);
        row.put("meshId", meshId);
        row.put("localId", localId);
        row.put("devIds", new JSONArray());
        synchronized (Cloud.get()) {
            Cloud.get().table("groups").add(row);
        }
        return id;
    }

    /** The device of a mesh (or of a gateway) with the given node id, or null. */
    public DeviceBean meshNode(String meshId, String nodeId) {
        for (JSONObject row : deviceRows()) {
            if (meshId != null && meshId.equals(row.getString("meshId")) && nodeId != null
                    && nodeId.equals(row.getString("nodeId"))) {
                return toDevice(row);
            }
        }
        return null;
    }

    /** The devices of the store's mesh networks (sig mesh and bluetooth mesh devices). */
    public List<DeviceBean> meshNodes() {
        List<DeviceBean> list = new ArrayList<>();
        for (JSONObject row : deviceRows()) {
            DeviceBean bean = toDevice(row);
            if (bean.isSigMesh() || bean.isBleMesh()) {
                list.add(bean);
            }
        }
        return list;
    }

    /** The devices of a mesh network or gateway. */
    public List<DeviceBean> meshDevices(String meshId) {
        return getSubDeviceBean(meshId);
    }

    /** Reports each device's current dps through its listeners, as a device answering a query would. */
    public void reportDps(String devId, List<String> dpIds) {
        JSONObject row = deviceRow(devId);
        if (row == null) {
            return;
        }
        JSONObject current = new JSONObject(new LinkedHashMap<String, Object>());
        for (Map.Entry<String, Object> e : dpsOf(row).entrySet()) {
            if (dpIds == null || dpIds.contains(e.getKey())) {
                current.put(e.getKey(), e.getValue());
            }
        }
        final String text = current.toJSONString();
        for (final IDevListener listener : listeners(devListeners, devId)) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onDpUpdate(devId, text);
                }
            });
        }
    }

    /** A device's row property map (saved device properties). */
    public JSONObject properties(String devId) {
        JSONObject row = deviceRow(devId);
        if (row == null) {
            return null;
        }
        JSONObject property = row.getJSONObject("property");
        if (property == null) {
            property = new JSONObject();
            row.put("property", property);
        }
        return property;
    }

    /** A field of a device's row, or null. */
    public Object rowValue(String devId, String field) {
        JSONObject row = deviceRow(devId);
        return row == null ? null : row.get(field);
    }

    /** Sets a field of a device's row and reports the new info. */
    public void rowField(String devId, String field, Object value) {
        JSONObject row = deviceRow(devId);
        if (row != null) {
            row.put(field, value);
            notifyDevInfo(devId);
        }
    }

    /** Whether a node of the mesh is in local reach (its row's isLocalOnline, else isOnline). */
    public boolean meshInReach(String meshId) {
        for (JSONObject row : deviceRows()) {
            if (meshId.equals(row.getString("meshId"))
                    && row.getBooleanValue(row.containsKey("isLocalOnline") ? "isLocalOnline" : "isOnline")) {
                return true;
            }
        }
        return false;
    }

    /** Whether the device is in the store and online. */
    public boolean isOnline(String devId) {
        JSONObject row = deviceRow(devId);
        return row != null && online(row);
    }

    private void notifyDevInfo(final String devId) {
        for (final IDevListener listener : listeners(devListeners, devId)) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onDevInfoUpdate(devId);
                }
            });
        }
        post(new DevUpdateEventArgs(devId));
    }

    private void notifyGroupInfo(final long groupId) {
        for (final IGroupListener listener : listeners(groupListeners, groupId)) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onGroupInfoUpdate(groupId);
                }
            });
        }
    }

    /** Reports a mesh node's current dps to the mesh's listeners, as a local query answers. */
    public void reportMeshNode(String meshId, String devId) {
        JSONObject row = deviceRow(devId);
        if (row == null) {
            return;
        }
        final String nodeId = row.getString("nodeId");
        final String text = dpsOf(row).toJSONString();
        for (final IMeshDevListener listener : listeners(meshListeners, meshId)) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onDpUpdate(nodeId, text, true);
                }
            });
        }
    }

    /** Whether the id names a mesh network (or a gateway that devices name as their mesh). */
    public boolean isMeshId(String id) {
        if (id == null) {
            return false;
        }
        if (Cloud.get().find("meshes", "meshId", id) != null) {
            return true;
        }
        for (JSONObject row : deviceRows()) {
            if (id.equals(row.getString("meshId"))) {
                return true;
            }
        }
        return false;
    }

    /** Reports the online and offline devices of a mesh to its listeners. */
    public void reportMeshStatus(final String meshId) {
        final List<String> onlineNodes = new ArrayList<>();
        final List<String> offlineNodes = new ArrayList<>();
        for (JSONObject row : deviceRows()) {
            if (meshId.equals(row.getString("meshId"))) {
                (online(row) ? onlineNodes : offlineNodes).add(row.getString("nodeId"));
            }
        }
        for (final IMeshDevListener listener : listeners(meshListeners, meshId)) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onStatusChanged(onlineNodes, offlineNodes, meshId);
                }
            });
        }
    }

    // ---- listeners ----

    public void setDevListener(String devId, IDevListener listener) {
        List<IDevListener> list = listeners(devListeners, devId);
        if (listener != null && !list.contains(listener)) {
            list.add(listener);
        }
    }

    public void removeDevListener(String devId, IDevListener listener) {
        listeners(devListeners, devId).remove(listener);
    }

    public void setDeviceListener(String devId, IDeviceListener listener) {
        List<IDeviceListener> list = listeners(deviceListeners, devId);
        if (listener != null && !list.contains(listener)) {
            list.add(listener);
        }
    }

    public void removeDeviceListener(String devId, IDeviceListener listener) {
        listeners(deviceListeners, devId).remove(listener);
    }

    public void setGroupListener(long groupId, IGroupListener listener) {
        List<IGroupListener> list = listeners(groupListeners, groupId);
        if (listener != null && !list.contains(listener)) {
            list.add(listener);
        }
    }

    public void removeGroupListener(long groupId, IGroupListener listener) {
        listeners(groupListeners, groupId).remove(listener);
    }

    public void setMeshListener(String meshId, IMeshDevListener listener) {
        List<IMeshDevListener> list = listeners(meshListeners, meshId);
        if (listener != null && !list.contains(listener)) {
            list.add(listener);
        }
    }

    public void removeMeshListener(String meshId, IMeshDevListener listener) {
        listeners(meshListeners, meshId).remove(listener);
    }

    public void setSubDevListener(String gatewayId, ISubDevListener listener) {
        List<ISubDevListener> list = listeners(subDevListeners, gatewayId);
        if (listener != null && !list.contains(listener)) {
            list.add(listener);
        }
    }

    public void removeSubDevListener(String gatewayId, ISubDevListener listener) {
        listeners(subDevListeners, gatewayId).remove(listener);
    }

    private static <K, V> List<V> listeners(Map<K, List<V>> map, K key) {
        return map.computeIfAbsent(key, k -> new CopyOnWriteArrayList<>());
    }

    // ---- answers on the main looper ----

    public void success(final IResultCallback callback) {
        if (callback != null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess();
                }
            });
        }
    }

    public void error(final IResultCallback callback, final String code, final String message) {
        if (callback != null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(code, message);
                }
            });
        }
    }

    public <T> void success(final ITuyaDataCallback<T> callback, final T value) {
        if (callback != null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(value);
                }
            });
        }
    }

    public <T> void error(final ITuyaDataCallback<T> callback, final String code, final String message) {
        if (callback != null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(code, message);
                }
            });
        }
    }

    /** Runs an answer on the main looper. */
    public void answer(Runnable runnable) {
        main.post(runnable);
    }

    private static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
