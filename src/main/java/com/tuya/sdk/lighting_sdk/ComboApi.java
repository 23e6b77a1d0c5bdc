/*
 * Wraps four combo-related server calls. Each method builds ApiParams from an API name and version
 * "1.0", adds any post data, and passes the params to the inherited asyncRequest with the expected
 * result class. The listener then receives the parsed bean or a failure.
 */
package com.tuya.sdk.lighting_sdk;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.lighting.sdk.bean.account.ComboInfoBean;
import com.tuya.smart.lighting.sdk.bean.account.ComboListBean;
import com.tuya.smart.lighting.sdk.bean.account.ValidateAlertInfoBean;

public class ComboApi extends Business {
    /**
     * 1、保存套餐
     * @version 1.0
     */
    public void saveCombo(String version, ResultListener<Boolean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.cl.combo.save", "1.0");
        // The version string is sent unchanged as the only post field. None of these calls sets a
        // gid or a session flag, unlike most LightingAreaApi calls.
        apiParams.putPostData("version", version);
        asyncRequest(apiParams, Boolean.class, listener);
    }

    /**
     * 2、获取套餐预警
     * @version 1.0
     */
    public void validateCombo(ResultListener<ValidateAlertInfoBean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.cl.combo.validate", "1.0");
        asyncRequest(apiParams, ValidateAlertInfoBean.class, listener);
    }

    /**
     * 3、获取套餐列表
     * @version 1.0
     */
    public void getComboList(ResultListener<ComboListBean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.cl.register.success", "1.0");
        asyncRequest(apiParams, ComboListBean.class, listener);
    }

    /**
     * 4、获取套餐详情
     * @version 1.0
     */
    public void getComboDetail(ResultListener<ComboInfoBean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.cl.combo.detail", "1.0");
        asyncRequest(apiParams, ComboInfoBean.class, listener);
    }
}
