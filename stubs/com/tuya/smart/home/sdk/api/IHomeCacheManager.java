// Stand-in for the platform SDK's com.tuya.smart.home.sdk.api.IHomeCacheManager: the relation cache: which devices, groups, meshes and areas belong to which home and area
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.sdk.bean.GroupBean;

public interface IHomeCacheManager {
    HomeBean getHomeBean(long homeId);

    void putHomeBean(HomeBean homeBean);

    void addDevToHome(long homeId, String devId);

    void addDevToArea(String devId, long areaId);

    void removeDevFromArea(String devId);

    void addDevToMesh(String meshId, String devId);

    void addGroupToHome(long homeId, long groupId);

    void addGroupToMesh(String meshId, long groupId);

    GroupBean getGroupBean(long groupId);

    void addMeshToHome(long homeId, String meshId);

    void addAreaBeanToHome(long homeId, long areaId);

    void addAreaBeanToArea(long parentAreaId, AreaBean areaBean);

    AreaBean getAreaBeanByAreaId(long areaId);
}
