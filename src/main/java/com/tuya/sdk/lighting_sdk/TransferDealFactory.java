/*
 * Assembles fixed sequences of group and area transfer tasks, and every task in one sequence gets
 * the same previous id, current id, schedule ids and transfer listener. The sequences differ
 * mainly in which tasks follow the head. All of them except createGenerateTransferDeals end with
 * FilterGroupTransferTask, and all except createRemoveFromGroupDeals include ApplyGroupDeal. Three
 * sequences stamp each of their tasks, head included, with a single entrance tag that belongs to
 * that sequence.
 */
package com.tuya.sdk.lighting_sdk;

import com.tuya.smart.lighting.sdk.bean.FilterGroup;
import com.tuya.smart.lighting.sdk.impl.DefaultDeviceTransferListener;

import java.util.List;

/**
 * Builds fixed chains of transfer tasks. Each factory method returns the head task; the rest are
 * linked with setParent, in the order written.
 */
public class TransferDealFactory {
    /**
     * These are fixed entrance tags, one for each tagged chain, and every task in that chain
     * receives its tag through withEntrance. The untagged chains set no tag at all.
     */
    public static final String generateRemoveFromGroupTag = "TransferDealFactory#generateRemoveFromGroupByLocalDeal";
    public static final String generatePutDeviceInGroupTag = "TransferDealFactory#generatePutDeviceInGroupDeal";
    public static final String generateTransferDealsTag = "TransferDealFactory#generateTransferDeals";

    /**
     * Mesh put chain: GroupCreateTask with the operating device and the int argument 1, then
     * BlueMeshGroupTransfer, ApplyGroupDeal and FilterGroupTransferTask.
     */
    public static GroupTransferTask createMeshGroupPutDeals(long previousGroupId, long currentGroupId,
                                                            String operatingDeviceId, List<String> scheduleIds,
                                                            DefaultDeviceTransferListener listener) {
        // The head is what callers start, so the returned task must stay the GroupCreateTask and
        // not the last linked one.
        GroupTransferTask<List<FilterGroup>> groupCreateDeal = new GroupCreateTask(previousGroupId, currentGroupId, scheduleIds,
                operatingDeviceId, 1, listener);
        // BlueMeshGroupTransfer sits right after the head. It is the only step that sets this
        // chain apart from createFilterGroupPutDeals, which uses FilterGroupListDeal in that
        // place.
        groupCreateDeal.setParent(new BlueMeshGroupTransfer(previousGroupId, currentGroupId, scheduleIds, listener))
                .setParent(new ApplyGroupDeal(previousGroupId, currentGroupId, scheduleIds, listener))
                .setParent(new FilterGroupTransferTask(previousGroupId, currentGroupId, scheduleIds, listener));
        return groupCreateDeal;
    }

    /**
     * Mesh group without gateway: the one-shot mesh put chain.
     */
    public static GroupTransferTask createFilterGroupTransferOnce(long previousGroupId, long currentGroupId,
                                                                  String operatingDeviceId, List<String> scheduleIds,
                                                                  DefaultDeviceTransferListener listener) {
        // Every argument is forwarded unchanged, so any change to createMeshGroupPutDeals changes
        // this chain as well.
        return createMeshGroupPutDeals(previousGroupId, currentGroupId, operatingDeviceId, scheduleIds, listener);
    }

    /**
     * Same shape as the mesh put chain, including the int argument 1 to GroupCreateTask, but with
     * FilterGroupListDeal as the second task.
     */
    public static GroupTransferTask createFilterGroupPutDeals(long previousGroupId, long currentGroupId,
                                                              String operatingDeviceId, List<String> scheduleIds,
                                                              DefaultDeviceTransferListener listener) {
        GroupTransferTask<List<FilterGroup>> groupCreateDeal = new GroupCreateTask(previousGroupId, currentGroupId, scheduleIds,
                operatingDeviceId, 1, listener);
        groupCreateDeal.setParent(new FilterGroupListDeal(previousGroupId, currentGroupId, scheduleIds, listener))
                .setParent(new ApplyGroupDeal(previousGroupId, currentGroupId, scheduleIds, listener))
                .setParent(new FilterGroupTransferTask(previousGroupId, currentGroupId, scheduleIds, listener));
        return groupCreateDeal;
    }

    public static GroupTransferTask createFilterGroupRemoval(long previousGroupId, long currentGroupId,
                                                             String operatingDeviceId, List<String> scheduleIds,
                                                             DefaultDeviceTransferListener transferListener) {
        // Passes 0 to GroupCreateTask, where the two put chains pass 1, and links
        // LocalGroupTransfer as the second task.
        GroupTransferTask<List<FilterGroup>> groupCreateDeal = new GroupCreateTask(previousGroupId, currentGroupId, scheduleIds,
                operatingDeviceId, 0, transferListener);
        groupCreateDeal.setParent(new LocalGroupTransfer(previousGroupId, currentGroupId, scheduleIds, transferListener))
                .setParent(new ApplyGroupDeal(previousGroupId, currentGroupId, scheduleIds, transferListener))
                .setParent(new FilterGroupTransferTask(previousGroupId, currentGroupId, scheduleIds, transferListener));
        return groupCreateDeal;
    }

    public static GroupTransferTask createFilterGroupTransfer(long previousGroupId, long currentGroupId,
                                                              String operatingDeviceId, List<String> scheduleIds,
                                                              DefaultDeviceTransferListener transferListener) {
        // This chain differs from createFilterGroupRemoval only in having BlueMeshGroupTransfer as
        // the second task. It differs from createMeshGroupPutDeals only in the 0 passed to
        // GroupCreateTask instead of 1.
        GroupTransferTask<List<FilterGroup>> groupCreateDeal = new GroupCreateTask(previousGroupId, currentGroupId, scheduleIds,
                operatingDeviceId, 0, transferListener);
        groupCreateDeal.setParent(new BlueMeshGroupTransfer(previousGroupId, currentGroupId, scheduleIds, transferListener))
                .setParent(new ApplyGroupDeal(previousGroupId, currentGroupId, scheduleIds, transferListener))
                .setParent(new FilterGroupTransferTask(previousGroupId, currentGroupId, scheduleIds, transferListener));
        return groupCreateDeal;
    }

    /**
     * This is the longest chain, with ten tasks running from DeviceCacheLoadTask to
     * TransferSummaryTask, all tagged with generateTransferDealsTag. It is the only chain that
     * does not end with FilterGroupTransferTask. Its ids arrive as previousAreaId and
     * currentAreaId, and its GroupCreateTask uses the short constructor, which takes no operating
     * device and no int argument.
     */
    public static GroupTransferTask createGenerateTransferDeals(long previousAreaId,
                                                                long currentAreaId,
                                                                List<String> schduleIds,
                                                                DefaultDeviceTransferListener transferListener) {
        // The head is typed GroupTransferTask<List<String>>, as in the two other tagged chains,
        // while the untagged group chains type their head with List<FilterGroup>. Every method
        // returns the raw type.
        GroupTransferTask<List<String>> deviceRemoveDeal = new DeviceCacheLoadTask(previousAreaId, currentAreaId, schduleIds, transferListener);
        // The head is tagged in its own statement because the chained withEntrance calls below
        // reach only the tasks passed to setParent.
        deviceRemoveDeal.withEntrance(generateTransferDealsTag);
        // GroupDeviceRemoveTask and GroupPackRemoveTask are linked before DeviceAreaTransfer, and
        // GroupCreateTask, BlueMeshGroupTransfer and ApplyGroupDeal come after it.
        // TransferSummaryTask takes only the listener, none of the ids.
        deviceRemoveDeal
                .setParent(new FilterMeshDeviceTransferDeal(previousAreaId, currentAreaId, schduleIds, transferListener).withEntrance(generateTransferDealsTag))
                .setParent(new GroupDeviceRemoveTask(previousAreaId, currentAreaId, schduleIds, transferListener).withEntrance(generateTransferDealsTag))
                .setParent(new GroupPackRemoveTask(previousAreaId, currentAreaId, schduleIds, transferListener).withEntrance(generateTransferDealsTag))
                .setParent(new DeviceAreaTransfer(previousAreaId, currentAreaId, schduleIds, transferListener).withEntrance(generateTransferDealsTag))
                .setParent(new GroupCreateTask(previousAreaId, currentAreaId, schduleIds, transferListener).withEntrance(generateTransferDealsTag))
                .setParent(new BlueMeshGroupTransfer(previousAreaId, currentAreaId, schduleIds, transferListener).withEntrance(generateTransferDealsTag))
                .setParent(new ApplyGroupDeal(previousAreaId, currentAreaId, schduleIds, transferListener).withEntrance(generateTransferDealsTag))
                .setParent(new AreaDeviceTransferTask(previousAreaId, currentAreaId, schduleIds, transferListener).withEntrance(generateTransferDealsTag))
                .setParent(new TransferSummaryTask(transferListener).withEntrance(generateTransferDealsTag));

        return deviceRemoveDeal;
    }

    /**
     * Four tasks, all tagged with generateRemoveFromGroupTag. This is the only chain without
     * ApplyGroupDeal.
     */
    public static GroupTransferTask createRemoveFromGroupDeals(long previousGroupId,
                                                               long currentGroupId,
                                                               List<String> schduleIds,
                                                               DefaultDeviceTransferListener transferListener) {
        GroupTransferTask<List<String>> deviceRemoveDeal = new FilterMeshDeviceTransferDeal(previousGroupId, currentGroupId, schduleIds, transferListener);
        // As in createGenerateTransferDeals, the head needs its own withEntrance call, because the
        // chained calls tag only the tasks linked after it.
        deviceRemoveDeal.withEntrance(generateRemoveFromGroupTag);
        deviceRemoveDeal
                .setParent(new GroupDeviceRemoveTask(previousGroupId, currentGroupId, schduleIds, transferListener).withEntrance(generateRemoveFromGroupTag))
                .setParent(new GroupPackRemoveTask(previousGroupId, currentGroupId, schduleIds, transferListener).withEntrance(generateRemoveFromGroupTag))
                .setParent(new FilterGroupTransferTask(previousGroupId, currentGroupId, schduleIds, transferListener).withEntrance(generateRemoveFromGroupTag));

        return deviceRemoveDeal;
    }

    /**
     * Five tasks tagged with generatePutDeviceInGroupTag. They follow the order of
     * createGenerateTransferDeals from FilterMeshDeviceTransferDeal onward, minus
     * GroupDeviceRemoveTask, GroupPackRemoveTask, DeviceAreaTransfer and the last two tasks, and
     * the chain ends with FilterGroupTransferTask.
     */
    public static GroupTransferTask createPutDeviceInGroupDeals(long previousGroupId,
                                                                long currentGroupId,
                                                                List<String> schduleIds,
                                                                DefaultDeviceTransferListener transferListener) {
        GroupTransferTask<List<String>> createGroupDeals = new FilterMeshDeviceTransferDeal(previousGroupId, currentGroupId, schduleIds, transferListener);
        createGroupDeals.withEntrance(generatePutDeviceInGroupTag);
        createGroupDeals
                .setParent(new GroupCreateTask(previousGroupId, currentGroupId, schduleIds, transferListener).withEntrance(generatePutDeviceInGroupTag))
                .setParent(new BlueMeshGroupTransfer(previousGroupId, currentGroupId, schduleIds, transferListener).withEntrance(generatePutDeviceInGroupTag))
                .setParent(new ApplyGroupDeal(previousGroupId, currentGroupId, schduleIds, transferListener).withEntrance(generatePutDeviceInGroupTag))
                .setParent(new FilterGroupTransferTask(previousGroupId, currentGroupId, schduleIds, transferListener).withEntrance(generatePutDeviceInGroupTag));

        return createGroupDeals;
    }

    /**
     * This chain and the two below are untagged and have no GroupCreateTask. Each places
     * GroupRefreshDeal between ApplyGroupDeal and FilterGroupTransferTask, which makes five tasks
     * per chain.
     */
    public static GroupTransferTask createDeviceGroupDeals(long previousGroupId,
                                                           long currentGroupId,
                                                           List<String> schduleIds,
                                                           DefaultDeviceTransferListener transferListener) {
        // BlueMeshGroupTransfer heads this chain, and GroupDeviceRemover follows it as the second
        // task.
        GroupTransferTask<List<FilterGroup>> meshGroupDeal = new BlueMeshGroupTransfer(previousGroupId, currentGroupId, schduleIds, transferListener);
        meshGroupDeal
                .setParent(new GroupDeviceRemover(previousGroupId, currentGroupId, schduleIds, transferListener))
                .setParent(new ApplyGroupDeal(previousGroupId, currentGroupId, schduleIds, transferListener))
                .setParent(new GroupRefreshDeal(previousGroupId, currentGroupId, schduleIds, transferListener))
                .setParent(new FilterGroupTransferTask(previousGroupId, currentGroupId, schduleIds, transferListener));

        return meshGroupDeal;
    }

    public static GroupTransferTask createDeviceGroupDealsAlt(long previousGroupId,
                                                              long currentGroupId,
                                                              List<String> schduleIds,
                                                              DefaultDeviceTransferListener transferListener) {
        // Same five-step shape as createDeviceGroupDeals, but with LocalGroupTransfer at the head
        // and LocalGroupRemoveTask second.
        GroupTransferTask<List<FilterGroup>> groupDeal = new LocalGroupTransfer(previousGroupId, currentGroupId, schduleIds, transferListener);
        groupDeal
                .setParent(new LocalGroupRemoveTask(previousGroupId, currentGroupId, schduleIds, transferListener))
                .setParent(new ApplyGroupDeal(previousGroupId, currentGroupId, schduleIds, transferListener))
                .setParent(new GroupRefreshDeal(previousGroupId, currentGroupId, schduleIds, transferListener))
                .setParent(new FilterGroupTransferTask(previousGroupId, currentGroupId, schduleIds, transferListener));

        return groupDeal;
    }

    public static GroupTransferTask createDeviceRemovalDeals(long previousGroupId,
                                                             long currentGroupId,
                                                             List<String> schduleIds,
                                                             DefaultDeviceTransferListener transferListener) {
        // FilterGroupListDeal heads this chain, with ZigbeeGroupDeviceRemoveTask as the second
        // step.
        GroupTransferTask<List<FilterGroup>> zigbeeGroupRemovalDeal = new FilterGroupListDeal(previousGroupId, currentGroupId, schduleIds, transferListener);
        zigbeeGroupRemovalDeal
                .setParent(new ZigbeeGroupDeviceRemoveTask(previousGroupId, currentGroupId, schduleIds, transferListener))
                .setParent(new ApplyGroupDeal(previousGroupId, currentGroupId, schduleIds, transferListener))
                .setParent(new GroupRefreshDeal(previousGroupId, currentGroupId, schduleIds, transferListener))
                .setParent(new FilterGroupTransferTask(previousGroupId, currentGroupId, schduleIds, transferListener));

        return zigbeeGroupRemovalDeal;
    }
}
