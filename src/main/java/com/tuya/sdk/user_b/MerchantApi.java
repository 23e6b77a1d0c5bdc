/*
 * Builds and sends the merchant-admin account requests. Each public method creates an ApiParams
 * for one endpoint name at version "1.0" and adds post fields from its arguments or a request
 * bean. It then hands the params, a result class and the caller's listener to the inherited
 * asyncRequest or asyncArrayList. Most pre-login calls also pass the country code to the ApiParams
 * constructor, clear the session-required flag, and let appendExtras copy the bean's extra map
 * onto the post data. No state is shared between calls beyond the endpoint name fields.
 */
package com.tuya.sdk.user_b;

import android.text.TextUtils;

import com.tuya.sdk.user.bean.MerchantInfoRespBean;
import com.tuya.sdk.user.bean.TokenBean;
import com.tuya.sdk.user.bean.UserToBRespBean;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.smart.android.network.bean.ResultBean;
import com.tuya.smart.android.user.bean.QRDeviceInfoBean;
import com.tuya.smart.android.user.bean.TuyaMerchantBean;
import com.tuya.smart.android.user.bean.TuyaUserBaseReqBean;
import com.tuya.smart.android.user.bean.TuyaUserCheckValidateCodeReqBean;
import com.tuya.smart.android.user.bean.TuyaUserFindPwdReqBean;
import com.tuya.smart.android.user.bean.TuyaUserLoginOrRegisterReqBean;
import com.tuya.smart.android.user.bean.TuyaUserLoginWithCodeReqBean;
import com.tuya.smart.android.user.bean.TuyaUserLoginWithPwdReqBean;
import com.tuya.smart.android.user.bean.TuyaUserModifyInfoReqBean;
import com.tuya.smart.android.user.bean.TuyaUserQueryMerchantWithCodeReqBean;
import com.tuya.smart.android.user.bean.TuyaUserRegisterReqBean;
import com.tuya.smart.android.user.bean.TuyaUserSendCodeReqBean;
import com.tuya.smart.android.user.bean.TuyaUserSimpleBean;
import com.tuya.smart.android.user.bean.User;

import java.util.ArrayList;
import java.util.Map;

public class MerchantApi extends Business {

    /**
     * Endpoint names are passed as the first ApiParams argument; COUNTRY_CODE_KEY and USERNAME_KEY
     * are post field keys, not endpoints.
     */
    public final static String LOGOUT_API = "tuya.m.industry.base.merchant.admin.logout";
    public final static String CHECK_CODE_API = "tuya.m.industry.base.check.code";
    public final static String FIND_PASSWORD_API = "tuya.m.industry.base.merchant.admin.findPassword";
    public final static String COUNTRY_CODE_KEY = "countryCode";
    public final static String MERCHANT_INFO_API = "tuya.m.industry.base.merchant.admin.info";
    public final static String SEND_CODE_API = "tuya.m.industry.base.merchant.admin.send.code";
    public final static String PWD_LOGIN_API = "tuya.m.industry.base.merchant.admin.pwd.login";
    public final static String REG_LOGIN_API = "tuya.m.industry.base.merchant.reg.login";
    public final static String CODE_LOGIN_API = "tuya.m.industry.base.merchant.admin.code.login";
    public final static String MODIFY_ADMIN_INFO_API = "tuya.m.base.merchant.modify.adminInfo";
    public final static String RSA_ENCRYPTION_API = "tuya.m.industry.base.rsa.encryption";
    public final static String MERCHANT_QUERY_API = "tuya.m.industry.base.merchant.query";
    public final static String USERNAME_KEY = "username";
    public final static String OPERATOR_REGISTER_API = "tuya.m.industry.base.operator.register";
    public final static String MODIFY_PASSWORD_API = "tuya.m.industry.base.online.modifypassword";
    public final static String DEL_ADMIN_API = "tuya.m.industry.base.merchant.delAdmin";


    /**
     * These QR endpoint names are per-instance fields, not static constants, so they are read
     * through a MerchantApi object.
     */
    public String QR_TOKEN_CREATE_API = "tuya.m.user.qr.token.create";
    public String QR_LOGIN_API = "tuya.industry.base.app.admin.qrLogin";
    public String QR_TOKEN_USER_GET_API = "tuya.m.user.qr.token.user.get";
    public String QR_CODE_INFO_API = "tuya.industry.base.app.admin.qrCodeInfo";

    /**
     * 获取商家后台配置信息
     */
    public void getMerchantInfo(final ResultListener<MerchantInfoRespBean> listener) {
        // No post fields and no country code are sent; the response is parsed as
        // MerchantInfoRespBean.
        asyncRequest(new ApiParams(MERCHANT_INFO_API, "1.0"), MerchantInfoRespBean.class, listener);
    }

    /**
     * 注销账号
     */
    public void deleteAdmin(final ResultListener<Boolean> listener) {
        // The request carries no post fields; the response body is parsed as a Boolean.
        asyncRequest(new ApiParams(DEL_ADMIN_API, "1.0"), Boolean.class, listener);
    }


    /**
     * 注册
     */
    public void register(TuyaUserRegisterReqBean bean, final ResultListener<TuyaUserSimpleBean> listener) {
        // The country code goes into the ApiParams constructor and, on the next line, into the
        // post data under countryCode as well.
        final TuyaApiParams apiParams = new ApiParams(OPERATOR_REGISTER_API, "1.0", bean.getCountryCode());
        apiParams.putPostData(COUNTRY_CODE_KEY, bean.getCountryCode())
                .putPostData(USERNAME_KEY, bean.getUsername())
                .putPostData("password", bean.getPassword())
                .putPostData("code", bean.getCode())
                .putPostData("industryType", bean.getIndustryType());
        // Optional fields are sent only when non-empty, so a companyName of "" or null is left out
        // of the post data entirely.
        if (!TextUtils.isEmpty(bean.getInviterAdminId()))
            apiParams.putPostData("inviterAdminId", bean.getInviterAdminId());
        if (!TextUtils.isEmpty(bean.getCompanyName()))
            apiParams.putPostData("companyName", bean.getCompanyName());
        // The session-required flag is cleared for registration, and extras are appended last,
        // after every fixed field.
        apiParams.setSessionRequire(false);
        appendExtras(bean, apiParams);
        asyncRequest(apiParams, TuyaUserSimpleBean.class, listener);
    }

    /**
     * Posts the token without needing a session; the response is parsed into a User.
     */
    public void getUserByQrToken(String countryCode, String token, final ResultListener<User> resultListener) {
        final ApiParams apiParams = new ApiParams(QR_TOKEN_USER_GET_API, "1.0", countryCode);
        apiParams.setSessionRequire(false);
        apiParams.putPostData("token", token);
        asyncRequest(apiParams, User.class, resultListener);
    }

    /**
     * Sends only the country code, with no post fields and no session; the listener receives the
     * response as a String.
     */
    public void createQrToken(String countryCode, final ResultListener<String> resultListener) {
        final ApiParams apiParams = new ApiParams(QR_TOKEN_CREATE_API, "1.0", countryCode);
        apiParams.setSessionRequire(false);
        asyncRequest(apiParams, String.class, resultListener);
    }

    /**
     * 客户端请求扫码后的token来获取对应的设备信息
     *
     * @param countryCode    国家码
     * @param token          扫码获取的token
     * @param resultListener 回调监听
     */
    public void getQrCodeInfo(String countryCode, String token, final ResultListener<QRDeviceInfoBean> resultListener) {
        final ApiParams apiParams = new ApiParams(QR_CODE_INFO_API, "1.0", countryCode);
        // Unlike getUserByQrToken, this request sets the session-required flag to true.
        apiParams.setSessionRequire(true);
        apiParams.putPostData("token", token);
        asyncRequest(apiParams, QRDeviceInfoBean.class, resultListener);
    }


    /**
     * 发送验证码
     */
    public void sendCode(TuyaUserSendCodeReqBean bean, final ResultListener<Boolean> listener) {
        // codeType is passed through as given, while merchantCode is added only when non-empty.
        final TuyaApiParams apiParams = new ApiParams(SEND_CODE_API, "1.0", bean.getCountryCode())
                .putPostData(COUNTRY_CODE_KEY, bean.getCountryCode())
                .putPostData(USERNAME_KEY, bean.getUsername())
                .putPostData("codeType", bean.getCodeType());
        if (!TextUtils.isEmpty(bean.getMerchantCode()))
            apiParams.putPostData("merchantCode", bean.getMerchantCode());
        apiParams.setSessionRequire(false);
        appendExtras(bean, apiParams);

        asyncRequest(apiParams, Boolean.class, listener);
    }

    /**
     * 密码登录
     */
    public void loginWithPassword(TuyaUserLoginWithPwdReqBean bean, final ResultListener<UserToBRespBean> listener) {
        // The field layout matches the other login calls: username, the secret, then countryCode,
        // with an optional merchantCode.
        final TuyaApiParams apiParams = new ApiParams(PWD_LOGIN_API, "1.0", bean.getCountryCode())
                .putPostData(USERNAME_KEY, bean.getUsername())
                .putPostData("password", bean.getPassword())
                .putPostData(COUNTRY_CODE_KEY, bean.getCountryCode());
        if (!TextUtils.isEmpty(bean.getMerchantCode()))
            apiParams.putPostData("merchantCode", bean.getMerchantCode());
        apiParams.setSessionRequire(false);
        appendExtras(bean, apiParams);

        asyncRequest(apiParams, UserToBRespBean.class, listener);
    }

    /**
     * 获取RSA公钥
     */
    public void getRsaKey(String countryCode, final ResultListener<TokenBean> listener) {
        TuyaApiParams apiParams;
        // A null or empty country code picks the two-argument ApiParams constructor, so no country
        // code is attached. Any other value uses the three-argument form.
        if (TextUtils.isEmpty(countryCode)) {
            apiParams = new ApiParams(RSA_ENCRYPTION_API, "1.0");
        } else {
            apiParams = new ApiParams(RSA_ENCRYPTION_API, "1.0", countryCode);
        }
        apiParams.setSessionRequire(false);
        asyncRequest(apiParams, TokenBean.class, listener);
    }

    /**
     * 验证码登录
     */
    public void loginWithCode(TuyaUserLoginWithCodeReqBean bean, final ResultListener<UserToBRespBean> listener) {
        // Same layout as loginWithPassword, with code in place of password; the response is also
        // parsed as UserToBRespBean.
        final TuyaApiParams apiParams = new ApiParams(CODE_LOGIN_API, "1.0", bean.getCountryCode())
                .putPostData(USERNAME_KEY, bean.getUsername())
                .putPostData("code", bean.getCode())
                .putPostData(COUNTRY_CODE_KEY, bean.getCountryCode());
        if (!TextUtils.isEmpty(bean.getMerchantCode()))
            apiParams.putPostData("merchantCode", bean.getMerchantCode());
        apiParams.setSessionRequire(false);
        appendExtras(bean, apiParams);
        asyncRequest(apiParams, UserToBRespBean.class, listener);
    }

    /**
     * 查询商家列表
     */
    public void queryMerchants(TuyaUserQueryMerchantWithCodeReqBean bean, final ResultListener<ArrayList<TuyaMerchantBean>> listener) {
        final TuyaApiParams apiParams = new ApiParams(MERCHANT_QUERY_API, "1.0", bean.getCountryCode())
                .putPostData(USERNAME_KEY, bean.getUsername())
                .putPostData(COUNTRY_CODE_KEY, bean.getCountryCode());
        // code is optional here, so the query can be made with username and country code alone.
        if (!TextUtils.isEmpty(bean.getCode())) {
            apiParams.putPostData("code", bean.getCode());
        }
        apiParams.setSessionRequire(false);
        appendExtras(bean, apiParams);
        // asyncArrayList is used instead of asyncRequest, so the listener receives an ArrayList of
        // TuyaMerchantBean.
        asyncArrayList(apiParams, TuyaMerchantBean.class, listener);
    }

    /**
     * 寻回密码
     */
    public void findPassword(TuyaUserFindPwdReqBean bean, final ResultListener<Boolean> listener) {
        // The new password and the verification code travel together in one request; merchantCode
        // is added only when non-empty.
        final TuyaApiParams apiParams = new ApiParams(FIND_PASSWORD_API, "1.0", bean.getCountryCode())
                .putPostData(USERNAME_KEY, bean.getUsername())
                .putPostData("newPassword", bean.getNewPassword())
                .putPostData("code", bean.getCode())
                .putPostData(COUNTRY_CODE_KEY, bean.getCountryCode());
        if (!TextUtils.isEmpty(bean.getMerchantCode()))
            apiParams.putPostData("merchantCode", bean.getMerchantCode());
        appendExtras(bean, apiParams);
        apiParams.setSessionRequire(false);
        asyncRequest(apiParams, Boolean.class, listener);
    }

    /**
     * 验证码登录或注册
     */
    public void loginOrRegister(TuyaUserLoginOrRegisterReqBean bean, final ResultListener<UserToBRespBean> listener) {
        // The params are built and sent in a single expression, carrying only these four fields.
        asyncRequest(new ApiParams(REG_LOGIN_API, "1.0", bean.getCountryCode())
                .putPostData(USERNAME_KEY, bean.getUsername())
                .putPostData("code", bean.getCode())
                .putPostData(COUNTRY_CODE_KEY, bean.getCountryCode())
                .putPostData("industryType", bean.getIndustryType()), UserToBRespBean.class, listener);
    }

    /**
     * 检测验证码
     */
    public void checkValidateCode(TuyaUserCheckValidateCodeReqBean bean, final ResultListener<Boolean> listener) {
        // Posts country code, username, codeType and code with the session flag cleared; no extras
        // are appended.
        final TuyaApiParams apiParams = new ApiParams(CHECK_CODE_API, "1.0", bean.getCountryCode())
                .putPostData(COUNTRY_CODE_KEY, bean.getCountryCode())
                .putPostData(USERNAME_KEY, bean.getUsername())
                .putPostData("codeType", bean.getCodeType())
                .putPostData("code", bean.getCode());
        apiParams.setSessionRequire(false);
        asyncRequest(apiParams, Boolean.class, listener);
    }

    /**
     * 修改密码
     */
    public void modifyPassword(String oldPassword, String newPassword, ResultListener<Boolean> listener) {
        // No country code is attached and the session flag is left unchanged; both passwords are
        // posted as given.
        asyncRequest(new ApiParams(MODIFY_PASSWORD_API, "1.0")
                .putPostData("oldPassword", oldPassword)
                .putPostData("newPassword", newPassword), Boolean.class, listener);
    }

    /**
     * 修改个人信息(头像：headImg，昵称：nickname)
     */
    public void modifyInfo(TuyaUserModifyInfoReqBean bean, final ResultListener<Boolean> listener) {
        // Each field is sent only when non-empty. If both are empty, the request goes out with no
        // post fields.
        final TuyaApiParams apiParams = new ApiParams(MODIFY_ADMIN_INFO_API, "1.0");
        if (!TextUtils.isEmpty(bean.getHeadImg())) apiParams.putPostData("headImg", bean.getHeadImg());
        if (!TextUtils.isEmpty(bean.getNickname())) apiParams.putPostData("nickname", bean.getNickname());
        asyncRequest(apiParams, Boolean.class, listener);
    }

    /**
     * Copies the bean's extras onto the post data in the map's iteration order; a null bean or a
     * null map adds nothing. Callers invoke it after their fixed fields are set.
     */
    private void appendExtras(TuyaUserBaseReqBean bean, final TuyaApiParams apiParams) {
        if (bean == null || bean.getExtras() == null) return;
        final Map<String, Object> extras = bean.getExtras();
        for (Map.Entry<String, Object> entry : extras.entrySet()) {
            apiParams.putPostData(entry.getKey(), entry.getValue());
        }
    }

    /**
     * 登录退出
     */
    public void logout(final ResultListener<ResultBean> listener) {
        // Posts nothing; the response is handed to the listener as a ResultBean.
        asyncRequest(new ApiParams(LOGOUT_API, "1.0"), ResultBean.class, listener);
    }

    /**
     * Requires a session and posts the scanned token along with huomeId, sent under the key
     * homeId.
     */
    public void qrLoginWithHome(String countryCode, long huomeId, String token, final ResultListener<String> resultListener) {
        final ApiParams apiParams = new ApiParams(QR_LOGIN_API, "1.0", countryCode);
        apiParams.setSessionRequire(true);
        apiParams.putPostData("token", token);
        apiParams.putPostData("homeId", huomeId);
        asyncRequest(apiParams, String.class, resultListener);
    }
}
