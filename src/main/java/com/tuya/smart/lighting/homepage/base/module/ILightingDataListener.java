package com.tuya.smart.lighting.homepage.base.module;

import com.tuya.smart.home.sdk.bean.AreaSetting;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.lighting.bean.AreaBeanWrapper;
import com.tuya.smart.lighting.bean.ProjectBean;
import com.tuya.smart.lighting.sdk.bean.AreaBean;

import java.util.List;

/** What LightingHomeDataModel tells its page: project, area list and area changes. */
public interface ILightingDataListener extends IRequestAreaListListener {
    /** The current project is missing. */
    void a();

    /** The current project's areas are loaded (meshScan: scan for mesh devices afterwards). */
    void a(boolean meshScan);

    /** Devices moved into or out of the area. */
    void a(long areaId);

    /** The project's name changed. */
    void a(String name);

    /** The project's favourite areas. */
    void a(List<? extends AreaBean> areas);

    /** The current project changed to this one. */
    void a(HomeBean home);

    /** The current project was removed. */
    void a(ProjectBean project);

    /** One area's state changed. */
    void a(AreaBeanWrapper wrapper);

    /** Favourite (collection) status changed. */
    void a(AreaSetting setting);

    /** Current brightness changed. */
    void b(AreaSetting setting);

    /** Quick switch status changed. */
    void c(AreaSetting setting);

    /** The group area's switch or power changed. */
    void b();

    /** An area was created. */
    void c();

    /** An area was removed. */
    void d();

    /** A device was removed. */
    void e();

    /** Devices were added. */
    void f();

    /** A device was renamed. */
    void g();
}
