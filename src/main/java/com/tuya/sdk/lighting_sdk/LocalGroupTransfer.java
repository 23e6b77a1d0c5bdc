/*
 * Records devices as bound without any device call, as one task in a group transfer chain. For
 * each FilterGroup that has both devices and a target group, all of its devices are added as bound
 * successes under the target's id. Groups lacking either are skipped. When the copied list runs
 * out, the full list is cached and handed to the parent's process.
 */
package com.tuya.sdk.lighting_sdk;

import com.tuya.smart.lighting.sdk.bean.FilterGroup;
import com.tuya.smart.lighting.sdk.impl.DefaultDeviceTransferListener;

import java.util.ArrayList;
import java.util.List;

public class LocalGroupTransfer extends GroupTransferTask<List<FilterGroup>> {

    public LocalGroupTransfer(long groupId, long areaId, List<String> devIds, DefaultDeviceTransferListener transferListener) {
        super(groupId, areaId, devIds, transferListener);
    }

    @Override
    public int process(List<FilterGroup> filterGroups) {
        return submitGroups(filterGroups);
    }

    @Override
    public void doExecute() {

    }

    /**
     * A null or empty list returns RESULT_DELEGATE without caching or calling the parent;
     * otherwise the whole walk, including the parent handoff, finishes before RESULT_OK is
     * returned.
     */
    public int submitGroups(List<FilterGroup> filterGroups) {
        this.filterGroups = filterGroups;
        if (filterGroups != null && filterGroups.size() > 0) {
            processGroups(new ArrayList<>(filterGroups));
        } else {
            return RESULT_DELEGATE;
        }
        return RESULT_OK;
    }

    private void processGroups(ArrayList<FilterGroup> filterGroups){

        if(filterGroups.size()>0){
            FilterGroup filterGroup=filterGroups.get(0);
            if(filterGroup!=null&&filterGroup.getDevices()!=null&&filterGroup.getDevices().size()>0){
                if(filterGroup.getCanBeAddedGroup()!=null){
                    bindGroup(filterGroup);
                    filterGroups.remove(filterGroup);
                    processGroups(filterGroups);
                }else{
                    filterGroups.remove(filterGroup);
                    processGroups(filterGroups);
                }
            }else{
                filterGroups.remove(filterGroup);
                processGroups(filterGroups);
            }
        }else{
            // this.filterGroups, not the emptied copy, is what gets cached and passed on.
            cacheGroups(this.filterGroups);
            getParent().process(this.filterGroups);
        }

    }

    private void bindGroup(FilterGroup filterGroup){

        if(filterGroup!=null && filterGroup.getCanBeAddedGroup()!=null){
            filterGroup.addBindSucessDevice(filterGroup.getCanBeAddedGroup().getId(), filterGroup.getDevices());
        }
    }
}
