/*
 * Plan operations for the account, all answering through ITuyaResultCallback: read the current
 * plan, list the plans on offer, check plan status as a ValidateAlertInfoBean, and save a plan
 * chosen by its code string.
 */
package com.tuya.smart.lighting.sdk.api;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.sdk.bean.account.ComboInfoBean;
import com.tuya.smart.lighting.sdk.bean.account.ComboListBean;
import com.tuya.smart.lighting.sdk.bean.account.ValidateAlertInfoBean;

/**
 * The account's service plan (combo).
 */
public interface ILightingCombo {
    void getComboDetail(ITuyaResultCallback<ComboInfoBean> callback);

    void getComboList(ITuyaResultCallback<ComboListBean> callback);

    void getComboStatus(ITuyaResultCallback<ValidateAlertInfoBean> callback);

    void saveCombo(String code, ITuyaResultCallback<Boolean> callback);
}
