package com.tuya.smart.lighting.view;

import com.tuya.smart.lighting.bean.AreaBeanWrapper;
import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.lighting.sdk.bean.account.ValidateAlertInfoBean;

import java.util.List;

/** The lighting homepage as its presenter drives it. */
public interface IHomepageControlView {
    /** Shows the area count (the index of the last area). */
    void a(int areaCount);

    /** Shows the project's name. */
    void a(String projectName);

    /** Shows the areas with their state. */
    void a(List<AreaBeanWrapper> areas, String onOffSwitch);

    /** Opens the light dialog of an area. */
    void a(AreaBeanWrapper wrapper);

    /** Opens the control list of an area with sub-areas. */
    void a(long areaId, boolean offlineTagsVisible);

    /** No plan chosen: opens the plan page. */
    void a(ValidateAlertInfoBean info);

    /** Plan expired: must sign out. */
    void b(ValidateAlertInfoBean info);

    /** Plan alert, at most once a day. */
    void c(ValidateAlertInfoBean info);

    /** An area's state changed. */
    void b();

    /** Shows or hides the "no project" dialog. */
    void b(boolean isLoading);

    /** Shows the favourite areas. */
    void b(List<AreaBean> favorList);

    /** Reloads the page. */
    void c();

    /** Stops the refresh and loading indicators. */
    void i();

    /** The plan check is over. */
    void l();
}
