/*
 * Creates a new group pack in the cloud for an area as one step of a group-pack transfer chain,
 * then hands the created pack to the parent task. process casts its input to a device id list.
 * startTransfer reports state 20 to the listener and returns 2 for a null or empty list without
 * creating anything. Otherwise it starts the asynchronous creation and returns 0. On success the
 * pack is stored on this task before the parent processes it; on failure the message is added to
 * errorMsgs and the listener's onError is called.
 */
package com.tuya.sdk.lighting_sdk;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.sdk.api.IDeviceTransferListener;
import com.tuya.smart.lighting.sdk.bean.GroupPackBean;
import com.tuya.smart.lighting.sdk.bean.GroupPackBeanExt;
import com.tuya.smart.lighting.sdk.impl.DefaultDeviceTransferListener;
import com.tuya.smart.lighting.sdk.util.LightingLoggerHelper;

import java.util.List;

public class GroupPackTransferTask extends GroupPackTask {


    public String groupPackName = "";
    public String topCategory;
    public String mainDeviceId;

    public GroupPackTransferTask(long homeId, long areaId, List<String> list, String groupPackName, String topCategory, String mainDeviceId, DefaultDeviceTransferListener transferListener) {
        super(homeId, areaId, list, transferListener);
        this.groupPackName = groupPackName;
        this.topCategory = topCategory;
        this.mainDeviceId = mainDeviceId;
        LightingLoggerHelper.params(logParams, "groupPackName", groupPackName);
        LightingLoggerHelper.params(logParams, "topCategory", topCategory);
        LightingLoggerHelper.params(logParams, "mainDeviceID", mainDeviceId);
    }

    @Override
    public int process(Object params) {
        // Unchecked cast; a non-list argument fails here with a ClassCastException.
        return startTransfer((List<String>)params);
    }

    @Override
    public void doExecute() {
    }

    public int startTransfer(List<String> devIds) {
        LightingLoggerHelper.input(logParams, devIds);
        // Reported before the empty check, so even an empty list produces this state change.
        transferListener.onTransferStateChanged(20);
        if (devIds == null || devIds.size() <= 0) {
            return 2;
        }

        //创建灯组
        createGroupPack();
        // 0 means the request was started, not that the pack exists; the outcome arrives through
        // the callback.
        return 0;
    }

    private void createGroupPack() {

        GroupPackModel groupPackModel = new GroupPackModel(groupId);
        groupPackModel.createGroupPack(areaId, groupPackName, topCategory, mainDeviceId, new ITuyaResultCallback<GroupPackBean>() {
            @Override
            public void onSuccess(GroupPackBean result) {
                GroupPackBeanExt groupPackBean = GroupPackUtils.toGroupPackBeanExt(result);
                // Applied before the parent runs, so the parent's processing sees this task
                // already holding the pack; the object stored here and the one passed on are built
                // separately from the same result.
                GroupPackTransferTask.applyGroupPack(GroupPackTransferTask.this, GroupPackUtils.toGroupPackBeanExt(result));

                logEvent("ty_XKqpYQmSA70qKi3rG7WZamHxYF3cOK5o");
                getParent().process(groupPackBean);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                GroupPackTransferTask.getPendingDeviceIds(GroupPackTransferTask.this).add("errorMsg:" + errorMsg);
                // The message is passed first and the code second.
                GroupPackTransferTask.getTransferListener(GroupPackTransferTask.this).onError(errorMsg, errorCode);
            }
        });
    }

    public static IDeviceTransferListener getTransferListener(GroupPackTransferTask task) {
        return task.transferListener;
    }

    public static List getPendingDeviceIds(GroupPackTransferTask task) {
        return task.errorMsgs;
    }

    public static void applyGroupPack(GroupPackTransferTask task, GroupPackBeanExt result) {
        task.propagateGroupPack(result);
    }


}
