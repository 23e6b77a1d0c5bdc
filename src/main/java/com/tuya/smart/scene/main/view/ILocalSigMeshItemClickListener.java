/*
 * Called with the tapped device and the position of its row in the list.
 */
package com.tuya.smart.scene.main.view;

import com.tuya.smart.scene.main.bean.LocalMeshDeviceBean;

/** A tap on a device row of the local sig-mesh list. */
public interface ILocalSigMeshItemClickListener {
    void a(LocalMeshDeviceBean item, int position);
}
