/*
 * Extends the group pack bean with four lists. Two hold FilterGroup entries to add and delete by
 * local means, and two hold device id strings to add and delete by cloud. All four start null, and
 * each is set and read as a whole, with no copying or checks.
 */
package com.tuya.smart.lighting.sdk.bean;

import java.util.List;

public class GroupPackBeanExt extends GroupPackBean {
    private List<FilterGroup> filterGroupsForAddByLocal;
    private List<FilterGroup> filterGroupsForDeleteByLocal;
    private List<String> devicesForAddByCloud;
    private List<String> devicesForDeleteByCloud;

    public List<FilterGroup> getFilterGroupsForAddByLocal() {
        return filterGroupsForAddByLocal;
    }

    public void setFilterGroupsForAddByLocal(List<FilterGroup> filterGroupsForAddByLocal) {
        this.filterGroupsForAddByLocal = filterGroupsForAddByLocal;
    }

    public List<FilterGroup> getFilterGroupsForDeleteByLocal() {
        return filterGroupsForDeleteByLocal;
    }

    public void setFilterGroupsForDeleteByLocal(List<FilterGroup> filterGroupsForDeleteByLocal) {
        this.filterGroupsForDeleteByLocal = filterGroupsForDeleteByLocal;
    }

    public List<String> getDevicesForAddByCloud() {
        return devicesForAddByCloud;
    }

    public void setDevicesForAddByCloud(List<String> devicesForAddByCloud) {
        this.devicesForAddByCloud = devicesForAddByCloud;
    }

    public List<String> getDevicesForDeleteByCloud() {
        return devicesForDeleteByCloud;
    }

    public void setDevicesForDeleteByCloud(List<String> devicesForDeleteByCloud) {
        this.devicesForDeleteByCloud = devicesForDeleteByCloud;
    }
}
