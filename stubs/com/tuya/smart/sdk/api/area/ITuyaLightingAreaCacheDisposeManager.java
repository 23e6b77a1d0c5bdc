// Stand-in for the platform SDK's com.tuya.smart.sdk.api.area.ITuyaLightingAreaCacheDisposeManager: the area cache of a project: look-ups and edits
package com.tuya.smart.sdk.api.area;

import com.tuya.smart.home.sdk.bean.SimpleAreaBean;
import com.tuya.smart.lighting.sdk.area.bean.AreaListInProjectResponse;
import com.tuya.smart.lighting.sdk.bean.AreaBean;
import java.util.List;

public interface ITuyaLightingAreaCacheDisposeManager {
    AreaListInProjectResponse getAreaListInProjectResponse(long projectId);

    List<SimpleAreaBean> getProjectAllAreas(long projectId);

    SimpleAreaBean getCurrentAreaInfo(long areaId);

    List<SimpleAreaBean> getCurrentSubAreas(long areaId, boolean isAddRoom);

    List<SimpleAreaBean> getCurrentSubAreas(long areaId);

    SimpleAreaBean getParentAreaInfo(long areaId);

    AreaBean getCurrentAreaBean(long areaId);

    List<AreaBean> getSubAreaBeans(long parentId);

    AreaBean getParentAreaBean(long parentId);

    AreaBean getUnSubAreaBean();

    void createChildArea(long projectId, long parentId, SimpleAreaBean newArea);

    void setSubAreaBean(long parentId, List<AreaBean> beans);

    void setProjectAreasCache(long projectId, AreaListInProjectResponse response);

    void setAreaSingleList(long parentId, SimpleAreaBean singleArea);

    void deleteArea(long projectId, long areaId);

    void createParentArea(long projectId, long sonAreaId, SimpleAreaBean fatherBean);

    void modifyArea(long projectId, long areaId, String newAreaName);
}
