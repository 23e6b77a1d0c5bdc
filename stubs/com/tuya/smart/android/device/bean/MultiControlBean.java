// Stand-in for the platform SDK's com.tuya.smart.android.device.bean.MultiControlBean: a multi-control group of linked device dps
package com.tuya.smart.android.device.bean;

import java.util.List;

public class MultiControlBean {
    private long id;
    private String groupName;
    private int groupType;
    private List<MultiControlBean.GroupDetail> groupDetail;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public List<MultiControlBean.GroupDetail> getGroupDetail() {
        return groupDetail;
    }

    public void setGroupDetail(List<MultiControlBean.GroupDetail> groupDetail) {
        this.groupDetail = groupDetail;
    }

    /** One linked dp of a device in the group. */
    public static class GroupDetail {
        private String devId;
        private String dpId;
    
        public String getDevId() {
            return devId;
        }
    
        public void setDevId(String devId) {
            this.devId = devId;
        }
    
        public String getDpId() {
            return dpId;
        }
    
        public void setDpId(String dpId) {
            this.dpId = dpId;
        }
    }
}
