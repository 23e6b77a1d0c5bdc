/*
 * Wraps account-related cloud endpoints. Each method builds ApiParams with the endpoint name and
 * version 1.0, attaches any post data or gid, and issues one asyncRequest. The response is parsed
 * into the given bean type and delivered to the listener. No method checks its arguments before
 * sending.
 */
package com.tuya.sdk.lighting_sdk;

import com.tuya.sdk.user.bean.KeyBean;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.lighting.sdk.bean.UserPermissionData;
import com.tuya.smart.lighting.sdk.bean.account.LightingUserDetailBean;
import com.tuya.smart.lighting.sdk.bean.account.ValidateAlertInfoBean;

/**
 * 提供跟用户相关的业务接口能力
 */
public class UserAccountBusiness extends Business {

    /**
     * 校验账号密码<br><br>
     * 接口：tuya.m.cl.user.pwd.check<br>
     * 版本：1.0<br><br>
     *
     * @param password 待检验的密码
     * @param listener 回调
     */
    public void checkPassword(String password, final ResultListener<KeyBean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.cl.user.pwd.check", "1.0");
        // The password is sent in the post body under the field name password.
        apiParams.putPostData("password", password);
        asyncRequest(apiParams, KeyBean.class, listener);
    }

    /**
     * 获取账号的校验信息<br><br>
     * 接口：tuya.m.cl.project.validate<br>
     * 版本：1.0<br><br>
     *
     * @param listener 回调
     */
    public void validateProject(final ResultListener<ValidateAlertInfoBean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.cl.project.validate", "1.0");
        // Sends no post data and leaves session handling at the ApiParams defaults.
        asyncRequest(apiParams, ValidateAlertInfoBean.class, listener);
    }

    /**
     * 获取账号的权限列表<br><br>
     * 接口：tuya.m.cl.user.permissions<br>
     * 版本：1.0<br><br>
     *
     * @param listener 回调
     */
    public void getUserPermissions(final ResultListener<UserPermissionData> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.cl.user.permissions", "1.0");
        // The only method here that marks the request as session-bound explicitly; the others
        // leave that setting untouched.
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, UserPermissionData.class, listener);
    }

    /**
     * 用户注销账号<br><br>
     * 接口：tuya.m.cl.user.withdraw<br>
     * 版本：1.0<br><br>
     *
     * @param key      校验账号密码接口获取的key
     * @param listener 回调
     */
    public void withdrawAccount(String key, final ResultListener<Boolean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.cl.user.withdraw", "1.0");
        // The key is sent as post data, not as a gid.
        apiParams.putPostData("key", key);
        asyncRequest(apiParams, Boolean.class, listener);
    }


    /**
     * 获取设备校验信息<br><br>
     * 接口：tuya.m.cl.device.validate<br>
     * 版本：1.0<br><br>
     *
     * @param groupPackId id
     * @param listener    回调
     */
    public void validateDevice(long groupPackId, final ResultListener<ValidateAlertInfoBean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.cl.device.validate", "1.0");
        // The group pack id travels as the request's gid rather than in the post body.
        apiParams.setGid(groupPackId);
        asyncRequest(apiParams, ValidateAlertInfoBean.class, listener);
    }

    /**
     * 更新公司名称<br><br>
     * 接口名：tuya.m.cl.company.update<br>
     * 版本：1.0<br><br>
     *
     * @param companyName 公司名称
     * @param listener    回调
     */
    public void updateCompanyName(String companyName, ResultListener<Boolean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.cl.company.update", "1.0");
        // The new name goes in the post body; the listener receives a Boolean parsed from the
        // response.
        apiParams.putPostData("companyName", companyName);
        asyncRequest(apiParams, Boolean.class, listener);
    }

    /**
     * 获取用户详情<br><br>
     * 接口名：tuya.m.cl.user.detail<br>
     * 版本：1.0<br><br>
     *
     * @param listener 回调
     */
    public void getUserDetail(ResultListener<LightingUserDetailBean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.cl.user.detail", "1.0");
        // Sends no post data; only the endpoint and version identify the request.
        asyncRequest(apiParams, LightingUserDetailBean.class, listener);
    }
}
