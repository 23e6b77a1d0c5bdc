/*
 * Base class for tasks linked through a parent field into a chain that carries a group transfer.
 * dispatch runs this task's process and, on RESULT_DELEGATE, repeats on the parent; execute runs
 * doExecute on this task and then on each parent in turn. The constructor fills logParams with the
 * group id, area id, device ids, the errorMsgs list and the class name, so logEvent reports them
 * with every event. Subclasses fill errorMsgs and filterGroups as they work. cacheGroups pushes
 * target groups and the groups devices already belong to into the group plugin's cache.
 */
package com.tuya.sdk.lighting_sdk;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.home.sdk.api.ITuyaGroupModel;
import com.tuya.smart.interior.api.ITuyaGroupPlugin;
import com.tuya.smart.interior.log.ITuyaLogPlugin;
import com.tuya.smart.lighting.sdk.api.IDeviceTransferListener;
import com.tuya.smart.lighting.sdk.bean.ComplexDeviceBean;
import com.tuya.smart.lighting.sdk.bean.FilterGroup;
import com.tuya.smart.lighting.sdk.impl.DefaultDeviceTransferListener;
import com.tuya.smart.lighting.sdk.util.LightingLoggerHelper;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class GroupTransferTask<T> {

    public static final String LOG_EVENT_SECONDARY = "ty_gh3p07qf66r7hki2bozxf6g8t84vtkj5";
    public static final String LOG_EVENT_TERTIARY = "ty_XKqpYQmSA70qKi3rG7WZamHxYF3cOK5o";
    public static final String LOG_EVENT_EMPTY_GROUPS = "ty_DJOcyunW34E8X9QfrHEssB87N8x3S4AL";
    /**
     * Codes returned by process; dispatch forwards on RESULT_DELEGATE and turns it into
     * RESULT_FAILED when there is no parent.
     */
    public final static int RESULT_OK = 0;
    public final static int RESULT_PENDING = 1;
    public final static int RESULT_DELEGATE = 2;
    public final static int RESULT_FAILED = 3;
    public final static int RESULT_RETRY = 4;

    public long groupId;
    public long areaId;
    public List<String> devIds;
    public IDeviceTransferListener transferListener;
    public final List<String> errorMsgs = new ArrayList<>();
    public ITuyaGroupModel groupModel;
    public List<FilterGroup> filterGroups;
    /**
     * logParams is filled in the constructor; extraLogParams starts empty and goes out only
     * through logExtraEvent.
     */
    public final HashMap<String, Object> logParams = new HashMap<>();
    public final HashMap<String, Object> extraLogParams = new HashMap<>();

    public void logEvent(String eventId){
        PluginManager.service(ITuyaLogPlugin.class).event(eventId, logParams);
    }

    /**
     * Returns this, so it can be chained straight onto a newly built task.
     */
    public GroupTransferTask withEntrance(String entrance){
        LightingLoggerHelper.entrance(logParams, entrance);
        return this;
    }

    public void logExtraEvent(String eventId){
        PluginManager.service(ITuyaLogPlugin.class).event(eventId, extraLogParams);
    }

    public GroupTransferTask getParent() {
        return parent;
    }

    public GroupTransferTask parent;

    public GroupTransferTask(long groupId, long areaId, List<String> devIds, DefaultDeviceTransferListener transferListener) {
        this.groupId = groupId;
        this.areaId = areaId;
        this.devIds = devIds;
        this.transferListener = transferListener;
        groupModel = PluginManager.service(ITuyaGroupPlugin.class).newGroupModelInstance();
        LightingLoggerHelper.gid(logParams, groupId);
        LightingLoggerHelper.areaId(logParams, areaId);
        LightingLoggerHelper.devIds(logParams, devIds);
        LightingLoggerHelper.params(logParams, "errorMsg", errorMsgs);
        LightingLoggerHelper.className(logParams, this.getClass().getCanonicalName());
    }

    /**
     * Returns the parent, not this, so a.setParent(b).setParent(c) links a to b and b to c,
     * building the chain from first task to last.
     */
    public GroupTransferTask setParent(GroupTransferTask parent){
        this.parent = parent;
        return parent;
    }

    public abstract void doExecute();
    public abstract int process(T o);

    /**
     * Example: if this task returns RESULT_DELEGATE and its parent returns RESULT_OK, dispatch
     * gives RESULT_OK; with no parent it gives RESULT_FAILED. Any other code is returned as it is.
     */
    public int dispatch(T v){
        int result = process(v);
        if(result==RESULT_DELEGATE){
            if(getParent()!=null){
                result = getParent().dispatch(v);
            }else{
                result = RESULT_FAILED;
            }
        }
        return result;
    }

    /**
     * Keeps first-seen order and drops repeats: [a, b, a] gives [a, b].
     */
    public List<String> extractDevIds(List<ComplexDeviceBean> deviceBeanList) {
        ArrayList<String> devIds = new ArrayList<>();
        if (deviceBeanList != null && deviceBeanList.size() > 0) {
            for (ComplexDeviceBean deviceBean : deviceBeanList) {
                if(devIds.contains(deviceBean.getDevId())){
                    continue;
                }
                devIds.add(deviceBean.getDevId());
            }
        }
        return devIds;
    }

    /**
     * A null list, or a missing plugin or cache, returns without caching anything.
     */
    public void cacheGroups(List<FilterGroup> cacheGroups){

        if(cacheGroups == null){
            return;
        }

        ITuyaGroupPlugin plugin = PluginManager.service(ITuyaGroupPlugin.class);
        if(plugin == null||plugin.getGroupCacheInstance()==null){
            return;
        }
        for (FilterGroup cacheGroup : cacheGroups) {
            if(plugin!=null && cacheGroup.getCanBeAddedGroup()!=null){
                plugin.getGroupCacheInstance().addGroup(cacheGroup.getCanBeAddedGroup());
            }
            // Devices to add and devices to delete are merged, so the groups each of them already
            // belongs to are cached too.
            ArrayList<ComplexDeviceBean> cacheComplexDeviceBeans = new ArrayList<>();
            List<ComplexDeviceBean> cacheComplexDevices = cacheGroup.getDevices();
            List<ComplexDeviceBean> cacheComplexDeviceBeans2 = cacheGroup.getNeedDeleteDevices();
            if(cacheComplexDevices!=null&&cacheComplexDevices.size()>0){
                cacheComplexDeviceBeans.addAll(cacheComplexDevices);
            }
            if(cacheComplexDeviceBeans2!=null&&cacheComplexDeviceBeans2.size()>0){
                cacheComplexDeviceBeans.addAll(cacheComplexDeviceBeans2);
            }

            if(cacheComplexDeviceBeans.size()>0){
                for (ComplexDeviceBean complexDeviceBean : cacheComplexDeviceBeans) {
                    if(complexDeviceBean == null || complexDeviceBean.getJoinedGroups() == null){
                        continue;
                    }
                    for (GroupBean group : complexDeviceBean.getJoinedGroups()) {
                        plugin.getGroupCacheInstance().addGroup(group);
                    }

                }
            }
        }
    }

    /**
     * Runs this task's doExecute first, then the parent's, and so on to the end of the chain.
     */
    public void execute(){
        doExecute();
        if(getParent()!=null){
            getParent().execute();
        }
    }

}
