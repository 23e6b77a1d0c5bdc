package com.tuya.smart.lighting.homepage.ui.view;

import com.tuya.smart.lighting.sdk.bean.account.ValidateAlertInfoBean;

/** Told the answer of an add check: needCheck with the alert to show, or false to go on. */
public interface ICheckAddPermissionView {
    /** Add a project. */
    void a(boolean needCheck, ValidateAlertInfoBean bean);

    /** Add a device. */
    void b(boolean needCheck, ValidateAlertInfoBean bean);
}
