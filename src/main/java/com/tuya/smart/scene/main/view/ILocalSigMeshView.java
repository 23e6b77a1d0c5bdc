package com.tuya.smart.scene.main.view;

import com.tuya.smart.scene.main.bean.LocalMeshDeviceBean;

import java.util.ArrayList;

/** The local sig-mesh device list as its presenter drives it (the names its screen implements). */
public interface ILocalSigMeshView {
    /** A page of devices to append. */
    void a(ArrayList<LocalMeshDeviceBean> result);

    /** The device at a row was checked or unchecked. */
    void a(boolean checked, int position);

    /** An error to show. */
    void a(String errMsg);

    /** The screen's title. */
    void b(String title);

    /** Shows or hides the bind bar. */
    void a(boolean show);

    /** Shows the empty state (true) or the list (false). */
    void b(boolean empty);
}
