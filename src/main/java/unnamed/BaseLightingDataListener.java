/*
 * Every method here has an empty body, so an instance of this class does nothing on any callback.
 */
package unnamed;

import com.tuya.smart.home.sdk.bean.AreaSetting;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.lighting.bean.AreaBeanWrapper;
import com.tuya.smart.lighting.bean.ProjectBean;
import com.tuya.smart.lighting.homepage.base.module.ILightingDataListener;
import com.tuya.smart.lighting.sdk.bean.AreaBean;

import java.util.List;

/** An ILightingDataListener that ignores every callback; subclasses take the ones they need. */
public class BaseLightingDataListener implements ILightingDataListener {
    public void a() {
    }

    public void a(boolean meshScan) {
    }

    public void a(long areaId) {
    }

    public void a(String name) {
    }

    public void a(List<? extends AreaBean> areas) {
    }

    public void a(HomeBean home) {
    }

    public void a(ProjectBean project) {
    }

    public void a(AreaBeanWrapper wrapper) {
    }

    public void a(AreaSetting setting) {
    }

    public void b(AreaSetting setting) {
    }

    public void c(AreaSetting setting) {
    }

    public void b() {
    }

    public void c() {
    }

    public void d() {
    }

    public void e() {
    }

    public void f() {
    }

    public void g() {
    }

    public void h() {
    }
}
