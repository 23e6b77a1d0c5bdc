/*
 * Two factories assemble a fixed chain of GroupTransferTask steps through chained setParent calls
 * and keep only the head. execute and start hand their input to the head's process and return its
 * int result. Every step that takes a listener gets the same one, so all progress and the final
 * summary reach a single caller.
 */
package com.tuya.sdk.lighting_sdk;

import com.tuya.smart.lighting.sdk.impl.DefaultDeviceTransferListener;

import java.util.List;

/**
 * Builds the group pack chains from the pack steps and starts them. Creating a pack: create it in
 * the cloud, sort the devices into the pack's sub-groups, bind them locally, apply the groups in
 * the cloud, save the rest to the pack, report. Editing a pack: fetch it, sort the devices to add
 * and to delete, bind and unbind them locally, apply both in the cloud, save the rest to the pack,
 * announce the edit, report.
 */
public class PackedGroupCreator {
    private final GroupTransferTask head;

    private PackedGroupCreator(GroupTransferTask head) {
        this.head = head;
    }

    public static PackedGroupCreator createPackedGroup(long homeId, long areaId, String name, List<String> devIds,
                                                       String topCategory, String mainDeviceId,
                                                       DefaultDeviceTransferListener listener) {
        // The device-sorting step gets null for the pack id here, whereas the edit chain passes
        // groupPackId.
        GroupTransferTask head = new GroupPackTransferTask(homeId, areaId, devIds, name, topCategory, mainDeviceId, listener);
        head.setParent(new GroupPackDeviceTask(homeId, null, devIds, true, listener))
                .setParent(new BlueMeshGroupTransfer(homeId, areaId, devIds, listener))
                .setParent(new ApplyGroupDeal(homeId, areaId, devIds, listener))
                .setParent(new SaveDevicesToGroupPackTask(homeId, areaId, devIds, listener))
                .setParent(new TransferSummaryTask(listener));
        return new PackedGroupCreator(head);
    }

    public static PackedGroupCreator create(long homeId, String groupPackId, List<String> addIds, List<String> delIds,
                                            DefaultDeviceTransferListener listener) {
        GroupTransferTask head = new GroupPackTransferDeal(homeId, groupPackId, listener);
        // Add and delete sorting share one task class and are told apart by the boolean: true with
        // addIds, false with delIds. The steps that take an area id get -1L in this chain.
        head.setParent(new GroupPackDeviceTask(homeId, groupPackId, addIds, true, listener))
                .setParent(new GroupPackDeviceTask(homeId, groupPackId, delIds, false, listener))
                .setParent(new BlueMeshGroupTransfer(homeId, -1L, addIds, listener))
                .setParent(new GroupDeviceRemover(homeId, -1L, delIds, listener))
                .setParent(new ApplyGroupDeal(homeId, -1L, addIds, listener))
                .setParent(new GroupPackRemoveTask(homeId, -1L, delIds, listener))
                .setParent(new SaveDevicesToGroupPackTask(homeId, -1L, addIds, listener))
                .setParent(new GroupPackEditTask())
                .setParent(new TransferSummaryTask(listener));
        return new PackedGroupCreator(head);
    }

    /** Starts a create chain with the devices of the new pack. */
    public int execute(List<String> devIds) {
        // Meant for a chain from createPackedGroup; nothing here checks which factory built the
        // chain, and process receives the list as a plain argument.
        return head.process(devIds);
    }

    /** Starts an edit chain with the id of the pack to edit. */
    public int start(String groupPackId) {
        // Meant for a chain from create; the head receives the pack id and fetches the pack first.
        return head.process(groupPackId);
    }
}
