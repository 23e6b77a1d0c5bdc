/*
 * The result of an area-level request: the SimpleAreaBean list, or an error code and message.
 */
package com.tuya.smart.lighting.sdk.api;

import com.tuya.smart.home.sdk.bean.SimpleAreaBean;

import java.util.List;

public interface IAreaLevelsRequestListener {
    void onSuccess(List<SimpleAreaBean> areas);

    void onError(String code, String error);
}
