// Stand-in for the platform SDK's com.tuya.smart.interior.device.ITuyaGroupCache: the cache of groups
package com.tuya.smart.interior.device;

import com.tuya.smart.interior.device.bean.GroupRespBean;
import com.tuya.smart.sdk.bean.GroupBean;
import java.util.List;

public interface ITuyaGroupCache {
    void addGroup(GroupBean group);

    GroupBean getGroupBean(long groupId);

    GroupRespBean getGroupRespBean(long groupId);

    List<GroupBean> getGroupList();
}
