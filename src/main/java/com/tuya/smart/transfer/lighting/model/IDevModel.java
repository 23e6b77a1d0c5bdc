/*
 * Builds a client list's category pages and titles and keeps the last results. The callback forms
 * of a and b deliver freshly built lists, and the no-argument a() and b() return the ones built
 * last. a(List) sets the devices, a(boolean) and c() control offline listing for edit mode, and
 * the other a overloads send renames and switch commands.
 */
package com.tuya.smart.transfer.lighting.model;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.transfer.lighting.bean.CategoryUIDataBean;
import com.tuya.smart.transfer.lighting.bean.CategoryUITitleBean;

import java.util.List;

/** The devices of a client list, one page per category. */
public interface IDevModel {
    /** The pages built last. */
    List<CategoryUIDataBean> a();

    /** The page titles built last. */
    List<CategoryUITitleBean> b();

    /**
     * Delivers the pages asynchronously through the callback rather than returning them.
     */
    void a(ITuyaResultCallback<List<CategoryUIDataBean>> callback);

    void b(ITuyaResultCallback<List<CategoryUITitleBean>> callback);

    /** Switches a device: dpId set to status. */
    void a(String devId, boolean status, String dpId);

    void a(String devId, String name);

    /** The devices listed. */
    void a(List<DeviceBean> devices);

    /** Offline devices are listed only while showOffline. */
    void a(boolean showOffline);

    /** Leaves edit mode: offline devices are listed again. */
    void c();
}
