/*
 * Takes a group pack id through process, fetches that pack from the lighting group pack plugin
 * and, on success, converts the result to an extended bean that this task applies and then
 * forwards to the parent task. An empty id is reported to the transfer listener instead of being
 * fetched. A failed fetch is recorded in errorMsgs before the listener hears of it. Because
 * process always returns 0, the outcome reaches callers only through the listener and the parent
 * chain.
 */
package com.tuya.sdk.lighting_sdk;

import android.text.TextUtils;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.interior.api.ITuyaLightingGroupPackPlugin;
import com.tuya.smart.lighting.sdk.bean.GroupPackBean;
import com.tuya.smart.lighting.sdk.bean.GroupPackBeanExt;
import com.tuya.smart.lighting.sdk.impl.DefaultDeviceTransferListener;
import com.tuya.smart.lighting.sdk.util.LightingLoggerHelper;

/**
 * Looks up a group pack by id and hands the extended bean to the parent task. All the work starts
 * from process, not doExecute.
 */
public class GroupPackTransferDeal extends GroupPackTask<String> {
    public String groupPackId;

    /**
     * The second and third super arguments are fixed at -1 and null, and the id given here is
     * replaced by whatever process later receives.
     */
    public GroupPackTransferDeal(long previousGroupId, String groupPackId, DefaultDeviceTransferListener transferListener) {
        super(previousGroupId, -1L, null, transferListener);
        this.groupPackId = groupPackId;
    }

    private void requestGroupPack(String groupPackId) {
        // The pack instance is keyed by the inherited groupId together with the requested pack id,
        // and the answer arrives later in one of the two callbacks below.
        PluginManager.service(ITuyaLightingGroupPackPlugin.class)
                .newGroupPackInstance(groupId, groupPackId)
                .getPackedGroupInfo(new ITuyaResultCallback<GroupPackBean>() {
                    @Override
                    public void onSuccess(GroupPackBean result) {
                        GroupPackBeanExt groupPackBeanExt = GroupPackUtils.toGroupPackBeanExt(result);
                        GroupPackBeanExt extension = GroupPackUtils.toGroupPackBeanExt(result);
                        propagateGroupPack(extension);
                        logEvent("ty_XKqpYQmSA70qKi3rG7WZamHxYF3cOK5o");
                        // Runs after propagateGroupPack, so the parent receives the pack only after
                        // this task has applied it.
                        getParent().process(groupPackBeanExt);
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        // The listener takes the message before the code, the same order the
                        // empty-id path in updateGroupPackId uses.
                        errorMsgs.add(errorMessage);
                        transferListener.onError(errorMessage, errorCode);
                    }
                });
    }

    @Override
    public void doExecute() {

    }

    @Override
    public int process(String taskInput) {
        return updateGroupPackId(taskInput);
    }

    public int updateGroupPackId(String groupPackId) {
        LightingLoggerHelper.input(logParams, groupPackId);
        this.groupPackId = groupPackId;
        // TextUtils.isEmpty is true for both null and "", so either one stops here with an empty
        // error code and no request is sent.
        if (TextUtils.isEmpty(this.groupPackId)) {
            transferListener.onError("internal error,groupPackId cannot be null", "");
        } else {
            requestGroupPack(this.groupPackId);
        }
        return 0;
    }

}
