/*
 * Sends one control command (a dps JSON string) to every group of a lighting area and reports the
 * outcome through the caller's callback. Commands queue in pendingControls and run one at a time.
 * publish starts the head command when the queue was empty, and publishPending fans it out by
 * group type. Every group result ends in onSuccess or onError, of this object or of an inner
 * callback; each bumps the shared counters and calls notifyCallback. When the counters reach
 * groupCount, dequeueNext drops the head and starts the next command, while per-group publisher
 * instances stay cached in groupInstances until onDestroy.
 */
package com.tuya.sdk.lighting_sdk;

import android.text.TextUtils;
import android.util.LongSparseArray;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshDevice;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshGroup;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.device.standard.DpConverterUtil;
import com.tuya.smart.interior.api.ITuyaBlueMeshPlugin;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.api.ITuyaGroupPlugin;
import com.tuya.smart.interior.api.ITuyaHomePlugin;
import com.tuya.smart.lighting.sdk.api.IAreaControlManager;
import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.lighting.sdk.interior.bean.ControlInfoBean;
import com.tuya.smart.lighting.sdk.util.AreaUtil;
import com.tuya.smart.lighting.sdk.util.DataUtils;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaGroup;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.ProductBean;
import com.tuya.smart.sdk.enums.TYDevicePublishModeEnum;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class AreaControlManager extends BaseControlManager implements IAreaControlManager, IResultCallback {

    public static final String TAG = "SmartControlManager";

    public final long areaId;
    /**
     * FIFO of commands. The head is the one in flight and stays in the queue until all its group
     * results are counted, so a non-empty queue means a command is running.
     */
    public final LinkedList<ControlInfoBean> pendingControls;
    public final IAreaControlManager areaDelegate;
    public long homeId;
    /**
     * These count results for the head command only; dequeueNext resets both to zero before the
     * next command starts.
     */
    public volatile AtomicInteger successCount;
    public volatile AtomicInteger failureCount;
    /**
     * Callback of the head command, set by publishPending and nulled by onDestroy.
     */
    public IResultCallback currentCallback;
    /**
     * Keyed by group id. A value is an ITuyaGroup (cloud), an ITuyaBlueMeshDevice (sig mesh) or a
     * MeshGroupPublisher (local gateway), and the fallback paths swap one kind for another in the
     * same slot.
     */
    public final LongSparseArray<Object> groupInstances;
    /**
     * Number of group results the head command waits for; it is 1 when the area or its groups are
     * missing.
     */
    public int groupCount = 0;
    public final ITuyaDevicePlugin mDeviceService;
    public final ITuyaGroupPlugin mGroupPlugin;
    public final ITuyaBlueMeshPlugin mBlueMeshPlugin;
    public final ITuyaHomePlugin mHomeService;

    public AreaControlManager(long homeId, long areaId) {
        this.areaId = areaId;
        this.homeId = homeId;
        pendingControls = new LinkedList<>();
        areaDelegate = new AreaControlImpl(homeId, areaId);
        groupInstances = new LongSparseArray<>();
        mDeviceService = PluginManager.service(ITuyaDevicePlugin.class);
        mGroupPlugin = PluginManager.service(ITuyaGroupPlugin.class);
        mBlueMeshPlugin = PluginManager.service(ITuyaBlueMeshPlugin.class);
        mHomeService = PluginManager.service(ITuyaHomePlugin.class);
        successCount = new AtomicInteger();
        failureCount = new AtomicInteger();
    }

    @Override
    public void onDestroy() {
        // Each cached instance is destroyed according to its kind before the cache is cleared.
        for (int i = 0; i < groupInstances.size(); i++) {
            if (groupInstances.valueAt(i) instanceof ITuyaGroup) {
                ((ITuyaGroup) groupInstances.valueAt(i)).onDestroy();
            } else if (groupInstances.valueAt(i) instanceof ITuyaBlueMeshDevice) {
                ((ITuyaBlueMeshDevice) groupInstances.valueAt(i)).onDestroy();
            } else if (groupInstances.valueAt(i) instanceof MeshGroupPublisher) {
                ((MeshGroupPublisher) groupInstances.valueAt(i)).onDestroy();
            }
        }
        pendingControls.clear();
        groupInstances.clear();
        currentCallback = null;
        areaDelegate.onDestroy();
        // The counters are reset here. A group callback that arrives after onDestroy still finds
        // them and sees an empty queue.
        successCount.set(0);
        failureCount.set(0);
    }

    /**
     * Shared sink for group results: cloud publishes pass this object as their callback, and the
     * local precondition checks call it directly to count a group that could not be sent.
     */
    @Override
    public void onError(String code, String error) {
        L.d("SmartControlManager", "error:" + error + "  code:" + code);
        failureCount.getAndIncrement();
        notifyCallback();
    }

    @Override
    public void onSuccess() {
        successCount.getAndIncrement();
        notifyCallback();
    }

    /**
     * Sending starts only when the queue was empty. Otherwise the command waits until dequeueNext
     * reaches it, and its callback fires once that command's groups report.
     */
    @Override
    public synchronized void publish(String dps, IResultCallback callback) {
        if (pendingControls.isEmpty()) {
            pendingControls.add(new ControlInfoBean(dps, callback, false));
            publishPending();
        } else {
            pendingControls.add(new ControlInfoBean(dps, callback, false));
        }
    }

    /**
     * Parses dps as a JSON object, maps it with DataUtils.getDpCode against the group's product,
     * then converts it with DpConverterUtil.convertCodes2IdsByPid. Returns an empty string when
     * the product is not in the device cache, and every caller counts that as a failed group.
     */
    private String convertDps(GroupBean groupBean, String dps) {
        ProductBean productBean = mDeviceService.getTuyaSmartDeviceInstance().getProductBean(groupBean.getProductId());
        if (productBean == null) {
            L.e("SmartControlManager", "product is null");
            return "";
        }
        HashMap<String, Object> convertDP = JSON.parseObject(dps, new TypeReference<HashMap<String, Object>>() {
        });
        HashMap<String, Object> newDpCode = DataUtils.getDpCode(productBean, convertDP);
        String result = DpConverterUtil.convertCodes2IdsByPid(groupBean.getProductId(), newDpCode);
        L.i(TAG, "dsp:" + result);
        return result;
    }

    private void publishPending() {
        if (pendingControls.isEmpty()) return;

        // element() peeks without removing; the head is removed only in dequeueNext or by
        // onDestroy.
        ControlInfoBean controlInfoBean = pendingControls.element();
        currentCallback = controlInfoBean.callback;
        AreaBean areaBean = mHomeService.getRelationInstance().getAreaBeanByAreaId(areaId);
        // With no area bean (or no groups) the command counts as one failed group, so the head is
        // released.
        if (areaBean == null) {
            L.e("SmartControlManager", "areabean = null");
            groupCount = 1;
            onError("40001", "area not found");
            return;
        }
        List<GroupBean> groupBeans = AreaUtil.traversalAreaGroup(areaBean);
        if (groupBeans == null || groupBeans.size() == 0) {
            L.e("SmartControlManager", "group size is 0");
            groupCount = 1;
            onError("40002", "There's no group in this area");
            return;
        }
        // This is set before dispatch because a group can report synchronously through onError,
        // and notifyCallback compares against it.
        groupCount = groupBeans.size();

        // group type: 0 = wifi, 2 = zigbee, 1 = sig mesh
        for (GroupBean groupBean : groupBeans) {
            if (groupBean.getType() == 0) {
                publishWifi(groupBean.getId(), controlInfoBean.dps);
            } else if (groupBean.getType() == 2) {
                publishZigbeeGroup(groupBean, controlInfoBean.dps);
            } else if (groupBean.getType() == 1) {
                publishMeshGroup(groupBean, controlInfoBean.dps);
            }
        }
    }

    /**
     * Cloud path for a zigbee group. The cached instance is reused only when it is already a cloud
     * group. An empty slot, or one holding a local MeshGroupPublisher, gets a new ITuyaGroup,
     * which publishes in internet mode and reports to this object.
     */
    private void publishZigbee(GroupBean groupBean, String dps) {
        if (mDeviceService == null) {
            L.e("SmartControlManager", "mDeviceService == null");
            onError("40000", "zigbeeControl mDeviceService == null");
            return;
        }
        if (groupBean == null) {
            L.e("SmartControlManager", "zigbee groupbean is null");
            onError("40000", "zigbee groupbean is null");
            return;
        }
        String dpCodes = convertDps(groupBean, dps);
        if (TextUtils.isEmpty(dpCodes)) {
            L.e("SmartControlManager", "dps is empty");
            onError("40000", "zigbee dps is empty" + " groupId:" + groupBean.getId());
            return;
        }
        if (groupInstances.get(groupBean.getId()) == null ||
                groupInstances.get(groupBean.getId()) instanceof MeshGroupPublisher) {
            ITuyaGroup iTuyaGroup = mGroupPlugin.newGroupInstance(groupBean.getId());
            if (iTuyaGroup == null) {
                L.e("SmartControlManager", "iTuyaGroup == null");
                onError("40000", "iTuyaGroup == null");
                return;
            }
            iTuyaGroup.publishDps(dpCodes, TYDevicePublishModeEnum.TYDevicePublishModeInternet, this);
            // The instance is cached after the publish call, so later commands reuse the same
            // group instance.
            groupInstances.put(groupBean.getId(), iTuyaGroup);
        } else {
            ((ITuyaGroup) groupInstances.get(groupBean.getId())).publishDps(dpCodes, TYDevicePublishModeEnum.TYDevicePublishModeInternet, this);
        }
    }

    @Override
    public void publishMeshGroup(GroupBean groupBean, String dps) {
        if (mBlueMeshPlugin == null) {
            L.e("SmartControlManager", "mBlueMeshPlugin =null");
            onError("40000", "mBlueMeshPlugin =null");
            return;
        }
        if (groupBean == null) {
            L.e("SmartControlManager", "mesh  group is null");
            onError("40000", "mesh  group is null");
            return;
        }
        if (TextUtils.isEmpty(groupBean.getMeshId())) {
            L.e("SmartControlManager", "mesh id = null");
            onError("40000", "mesh id = null");
            return;
        }
        String dpCodes = convertDps(groupBean, dps);
        L.d("SmartControlManager", "dps:"+dpCodes+"  dpCode:"+dps);
        if (TextUtils.isEmpty(dpCodes)) {
            L.e("SmartControlManager", "dps is empty");
            onError("40000", "meshControl dps is empty" + " , groupId:" + groupBean.getId());
            return;
        }
        ITuyaBlueMeshDevice iTuyaBlueMeshDevice;
        // The instance is cached per group id. It holds the sig mesh device, or a cloud group
        // after a multicast failure has replaced it; then a new mesh device takes the slot.
        if (!(groupInstances.get(groupBean.getId()) instanceof ITuyaBlueMeshDevice)) {
            iTuyaBlueMeshDevice = mBlueMeshPlugin.newSigMeshDeviceInstance(groupBean.getMeshId());
            groupInstances.put(groupBean.getId(), iTuyaBlueMeshDevice);
        } else {
            iTuyaBlueMeshDevice = ((ITuyaBlueMeshDevice) groupInstances.get(groupBean.getId()));
        }
        // A failed multicast is not counted itself. The group's one result comes from the cloud
        // publish in the fallback, which reports to this manager.
        iTuyaBlueMeshDevice.multicastDps(groupBean.getLocalId(), groupBean.getCategory(), dpCodes, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                // mesh multicast failed, fall back to publishing through the cloud
                if (groupInstances.get(groupBean.getId()) != null && groupInstances.get(groupBean.getId()) instanceof ITuyaBlueMeshDevice) {
                    groupInstances.remove(groupBean.getId());
                }

                ITuyaGroup iTuyaGroup;
                if (groupInstances.get(groupBean.getId()) == null) {
                    iTuyaGroup = mGroupPlugin.newGroupInstance(groupBean.getId());
                    groupInstances.put(groupBean.getId(), iTuyaGroup);
                } else {
                    iTuyaGroup = ((ITuyaGroup) groupInstances.get(groupBean.getId()));
                }

                if (iTuyaGroup == null) {
                    L.e("SmartControlManager", "iTuyaGroup == null");
                    // AreaControlManager.this is needed because a plain onError here would call
                    // the anonymous callback's own method.
                    AreaControlManager.this.onError("40000", "iTuyaGroup == null");
                    return;
                }
                iTuyaGroup.publishDps(dpCodes, TYDevicePublishModeEnum.TYDevicePublishModeInternet, AreaControlManager.this);
            }

            @Override
            public void onSuccess() {
                successCount.getAndIncrement();
                notifyCallback();
            }
        });
    }

    /**
     * Runs after every counted result. Example with groupCount 3: fail, succeed, fail give totals
     * of 1, 2 and 3. Only the third total reaches the limit, so the counters are reset, the head
     * is polled and the next queued command, if any, is published.
     */
    private void dequeueNext() {
        if (successCount.intValue() + failureCount.intValue() >= groupCount) {
            successCount.set(0);
            failureCount.set(0);
            pendingControls.poll();
            if (pendingControls.isEmpty()) return;

            publishPending();
        }
    }

    @Override
    public void publishZigbeeGroup(GroupBean groupBean, String dps) {
        // publish locally when the gateway is connected, otherwise through the cloud
        if (LocalConnectManager.getInstance().getConnectedDeviceIds().contains(groupBean.getMeshId())) {
            MeshGroupPublisher meshGroupPublisher;
            if (!(groupInstances.get(groupBean.getId()) instanceof MeshGroupPublisher)) {
                meshGroupPublisher = new MeshGroupPublisher(groupBean.getMeshId(), groupBean.getId());
                groupInstances.put(groupBean.getId(), meshGroupPublisher);
            } else {
                meshGroupPublisher = ((MeshGroupPublisher) groupInstances.get(groupBean.getId()));
            }

            meshGroupPublisher.publish(dps, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    if (groupInstances.get(groupBean.getId()) != null && groupInstances.get(groupBean.getId()) instanceof MeshGroupPublisher) {
                        groupInstances.remove(groupBean.getId());
                    }

                    publishZigbee(groupBean, dps);
                }

                @Override
                public void onSuccess() {
                    successCount.getAndIncrement();
                    notifyCallback();
                }
            });
        } else {
            publishZigbee(groupBean, dps);
        }
    }

    /**
     * Reads the group bean from the group cache by id rather than using the area's copy. It then
     * publishes through a cached or new ITuyaGroup without a publish mode argument, reporting to
     * this object.
     */
    private void publishWifi(long groupId, String dps) {
        GroupBean groupBean = mGroupPlugin.getGroupCacheInstance().getGroupBean(groupId);
        if (groupBean == null) {
            L.e("SmartControlManager", "groupbean is null");
            onError("40000", "wifi groupbean is null, groupId:" + groupId);
            return;
        }
        String dpCodes = convertDps(groupBean, dps);
        if (TextUtils.isEmpty(dpCodes)) {
            L.e("SmartControlManager", "dps is empty");
            onError("40000", "wifi dps is empty" + " groupId:" + groupBean.getId());
            return;
        }
        if (groupInstances.get(groupId) == null) {
            ITuyaGroup iTuyaGroup = mGroupPlugin.newGroupInstance(groupId);
            if (iTuyaGroup == null) {
                L.e("SmartControlManager", "iTuyaGroup = null");
                onError("40000", "iTuyaGroup == null");
                return;
            }
            iTuyaGroup.publishDps(dpCodes, this);
            groupInstances.put(groupId, iTuyaGroup);
        } else {
            ((ITuyaGroup) groupInstances.get(groupId)).publishDps(dpCodes, this);
        }
    }

    /**
     * Reports the head command once per outcome. The first success of any group calls onSuccess
     * and sets hasSuccessCallback, so later successes stay silent; onError fires only when every
     * group failed and none succeeded. With groupCount 2, a success then a failure gives one
     * onSuccess and no onError.
     */
    private void notifyCallback() {
        if (successCount.intValue() > 0) {
            // The queue is empty here only after the head was removed, for example by onDestroy,
            // which also nulls currentCallback.
            if (pendingControls.isEmpty()) {
                if (currentCallback != null) {
                    currentCallback.onSuccess();
                }
            } else {
                ControlInfoBean controlInfoBean = pendingControls.element();
                if (currentCallback != null && !controlInfoBean.hasSuccessCallback) {
                    currentCallback.onSuccess();
                    controlInfoBean.setHasSuccessCallback(true);
                }
            }
        } else if (failureCount.intValue() >= groupCount) {
            if (currentCallback != null) {
                currentCallback.onError("40000", "");
            }
        }
        dequeueNext();
    }
}
