/*
 * Routes group-related paths to their screens, and for remote-control group setup checks the
 * device's area first. route looks the path up in activityMap, then handles special cases. Mesh
 * and Zigbee local groups go through checkAreaInfo, panel add and edit use static starters, and
 * group-pack requests need a nonzero areaId. Anything else starts the mapped activity with the
 * bundle. checkAreaInfo reads the area from cache or fetches it and records in isUnPartition
 * whether it is unpartitioned. goRemoteDeviceConfig reads that field to either show a toast or
 * open the sigmesh or Zigbee configuration screen.
 */
package com.tuya.smart.lighting.group.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.sdk.os.lighting.TuyaCommercialLightingArea;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.SimpleAreaBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.group.ui.view.GroupDeviceListActivity;
import com.tuya.smart.lighting.group.ui.view.GroupDeviceTypeActivity;
import com.tuya.smart.lighting.group.ui.view.RemoteGroupConfigActivity;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.HashMap;
import java.util.Map;

import unnamed.LightingProjectManager;
import unnamed.ModuleApp;
import unnamed.ToastUtils;

public class GroupModuleApp extends ModuleApp {

    /**
     * Maps each path to an activity; route ignores paths not in the table. Several paths share
     * GroupDeviceListActivity, so route tells them apart by path.
     */
    private static final Map<String, Class<? extends Activity>> activityMap = new HashMap<>();

    /**
     * Set by checkAreaInfo just before each goRemoteDeviceConfig call, which reads it.
     */
    private boolean isUnPartition = true;

    static {
        activityMap.put("group", GroupDeviceListActivity.class);
        activityMap.put("meshLocalGroup", GroupDeviceListActivity.class);
        activityMap.put("zigbee_pair", GroupDeviceListActivity.class);
        activityMap.put("group_panel_add", GroupDeviceListActivity.class);
        activityMap.put("group_panel_edit", GroupDeviceListActivity.class);
        activityMap.put("group_device_type", GroupDeviceTypeActivity.class);
    }

    @Override
    public void route(Context context, String path, Bundle bundle, int requestCode) {
        Class<? extends Activity> targetActivity = activityMap.get(path);
        if (targetActivity != null) {
            if (targetActivity.getCanonicalName().equals(GroupDeviceListActivity.class.getName())
                    && TextUtils.equals(path, "meshLocalGroup")) {
                // For this path the bundle must be non-null and carry devId; if the device is not
                // in the local data cache, nothing opens.
                String devId = bundle.getString("devId");
                DeviceBean localDeviceBean=TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
                if (localDeviceBean!=null){
                    String localId = bundle.getString("localId");
                    String productId=bundle.getString("vendorIds");
                    bundle.putString("extra_vendor_id", productId);
                    bundle.putString("extra_local_group_id", localId);
                    bundle.putString("extra_dev_id", devId);
                    // Type 2 is passed on so that goRemoteDeviceConfig picks
                    // startSigMeshRemoteControlEditGroupPack.
                    bundle.putInt("extra_group_type", 2);
                    checkAreaInfo(localDeviceBean.getAreaId(),context,bundle,requestCode,2);
                }
                // Returns even when the device was not found, so the mesh path never falls through
                // to the plain activity start.
                return;
            }
            if (targetActivity.getCanonicalName().equals(GroupDeviceListActivity.class.getName())
                    && TextUtils.equals(path, "zigbee_pair")) {

                String devId = bundle.getString("devId");
                String localId = bundle.getString("localId");
                String categoryCode = bundle.getString("categoryCode");
                DeviceBean localDeviceBean=TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
                if (localDeviceBean!=null){
                    bundle.putString("extra_dev_id", devId);
                    bundle.putString("extra_local_group_id", localId);
                    bundle.putString("categoryCode", categoryCode);
                    // Type 3 leads goRemoteDeviceConfig to the Zigbee starter, which also receives
                    // requestCode.
                    bundle.putInt("extra_group_type", 3);
                    checkAreaInfo(localDeviceBean.getAreaId(),context,bundle,requestCode,3);
                }
                return;

            }

            if (targetActivity.getCanonicalName().equals(GroupDeviceListActivity.class.getName()) && TextUtils.equals(path, "group_panel_add")) {
                GroupDeviceListActivity.startAdd(context, bundle.getString("extra_product_id"), bundle.getString("extra_dev_id"));
                return;
            }
            if (targetActivity.getCanonicalName().equals(GroupDeviceListActivity.class.getName()) && TextUtils.equals(path, "group_panel_edit")) {
                GroupDeviceListActivity.startEdit(context, bundle.getLong("extra_group_id"));
                return;
            }
            // groupPack reads as false when absent. When it is set, an areaId of 0, whether absent
            // or unset, cancels the route silently.
            if (targetActivity.getCanonicalName().equals(GroupDeviceTypeActivity.class.getName()) && bundle.getBoolean("groupPack")) {
                long areaId = bundle.getLong("areaId");
                if (areaId == 0) {
                    return;
                }
                GroupDeviceTypeActivity.startPackGroupDeviceTypeActivity(context, areaId);
                return;
            }
            // Reached for the "group" path with groupPack set. For example, areaId 5 with an empty
            // groupPackId starts adding a new pack in area 5 with topCategory; a nonempty id edits
            // that pack instead.
            if (targetActivity.getCanonicalName().equals(GroupDeviceListActivity.class.getName()) && bundle.getBoolean("groupPack")) {
                String groupPackId = bundle.getString("groupPackId");
                String topCategory = bundle.getString("topCategory");
                long areaId = bundle.getLong("areaId");
                if (areaId == 0) {
                    return;
                }
                if (TextUtils.isEmpty(groupPackId)) {
                    GroupDeviceListActivity.startAddGroupPack(context, areaId, topCategory, null);
                } else {
                    GroupDeviceListActivity.startEditGroupPack(context, groupPackId);
                }
            } else {
                // Fallback for the remaining cases, such as "group" or "group_device_type" without
                // groupPack.
                Intent intent = new Intent(context, targetActivity);
                intent.putExtras(bundle);
                // Starting an activity from a non-Activity context needs a new task.
                if (!(context instanceof Activity)) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                // A result is requested only from an Activity and with a positive requestCode;
                // otherwise the start returns no result.
                if (context instanceof Activity && requestCode > 0) {
                    ((Activity) context).startActivityForResult(intent, requestCode);
                } else {
                    context.startActivity(intent);
                }

            }
        }
    }

    /**
     * Uses the cached area when present so the screen opens at once; otherwise it fetches the area
     * and continues in the callback.
     */
    public void checkAreaInfo(long areaId, final Context context, final Bundle bundle, final int requestCode, final int type) {
        SimpleAreaBean bean = TuyaCommercialLightingArea.newAreaInstance(LightingProjectManager.getInstance().getCurrentProjectId(), areaId)
                .getCurrentAreaCache();
        if (bean != null){
            // A room source of 2 counts as unpartitioned, which blocks remote configuration.
            isUnPartition = bean.getRoomSource()==2;
            goRemoteDeviceConfig(context,bundle,requestCode,type);
        }else {
            TuyaCommercialLightingArea.newAreaInstance(LightingProjectManager.getInstance().getCurrentProjectId(), areaId)
                    .getAreaInfo(new ITuyaResultCallback<SimpleAreaBean>() {
                @Override
                public void onSuccess(SimpleAreaBean result) {
                    isUnPartition = result.getRoomSource()==2;
                    goRemoteDeviceConfig(context,bundle,requestCode,type);
                }

                // On a fetch error nothing opens and no message is shown.
                @Override
                public void onError(String errorCode, String errorMessage) {

                }
            });
        }
    }

    private void goRemoteDeviceConfig(Context context,Bundle bundle, int requestCode,int type){
        // Unpartitioned areas get a toast instead of a screen.
        if (isUnPartition){
            ToastUtils.showToast(context, context.getString(R.string.cl_remote_conrol_not_available));
            return;
        }
        // Any type other than 2 or 3 opens nothing.
        if (type==2){
            RemoteGroupConfigActivity.startSigMeshRemoteControlEditGroupPack(context, bundle);
        } else if(type==3){
            RemoteGroupConfigActivity.startZigbeeRemoteControlEditGroupPack(context, bundle, requestCode);
        }
    }


}
