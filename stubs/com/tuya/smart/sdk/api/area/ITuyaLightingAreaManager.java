// Stand-in for the platform SDK's com.tuya.smart.sdk.api.area.ITuyaLightingAreaManager: the area lookups of a project (older form)
package com.tuya.smart.sdk.api.area;

import com.tuya.smart.home.sdk.bean.SimpleAreaBean;
import java.util.List;

public interface ITuyaLightingAreaManager {
    List<SimpleAreaBean> getCurrentSubAres(long areaId);

    List<SimpleAreaBean> getCurrentSubAres(long areaId, boolean isGroupOrDevice);

    List<SimpleAreaBean> getProjectAllAreas(long projectId);

    SimpleAreaBean getCurrentAreaInfo(long areaId);
}
