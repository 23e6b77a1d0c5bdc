/*
 * The result of an area request: the AreaBean list, or an error code and message.
 */
package com.tuya.smart.lighting.sdk.api;

import com.tuya.smart.lighting.sdk.bean.AreaBean;

import java.util.List;

public interface IAreaRequestListener {
    void onSuccess(List<AreaBean> areas);

    void onError(String code, String error);
}
