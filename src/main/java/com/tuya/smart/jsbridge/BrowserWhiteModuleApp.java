/*
 * Fetches and stores a whitelist once the user agrees to the terms, and handles no routes.
 * invokeEvent always passes the event to the parent ModuleApp first. Only for the agree-terms
 * event does it start a WhiteListRequester fetch, whose callback hands the result to handleSuccess
 * or handleFailure.
 */
package com.tuya.smart.jsbridge;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.jsbridge.data.WhiteListData;

import unnamed.ModuleApp;
import unnamed.WhiteListRequester;
import unnamed.WhiteListStore;

public class BrowserWhiteModuleApp extends ModuleApp {
    /**
     * Does nothing for any path, so routes sent to this module open no screen.
     */
    @Override
    public void route(Context context, String path, Bundle bundle, int requestCode) {

    }

    @Override
    public void invokeEvent(String eventName, Bundle bundle) {
        super.invokeEvent(eventName, bundle);
        if (TextUtils.equals(eventName, "event_user_agree_terms")) {
            // 用户同意协议后，拉取白名单
            WhiteListRequester whiteListRequester = new WhiteListRequester();
            whiteListRequester.fetchWhiteList(new Business.ResultListener<WhiteListData>() {
                @Override
                public void onSuccess(BusinessResponse businessResponse, WhiteListData whiteListData, String s) {
                    handleSuccess(businessResponse, whiteListData, s);
                }

                @Override
                public void onFailure(BusinessResponse businessResponse, WhiteListData whiteListData, String s) {
                    handleFailure(businessResponse, whiteListData, s);
                }
            });
        }
    }

    /**
     * A failed fetch is ignored: nothing is stored or retried.
     */
    private void handleFailure(BusinessResponse result, WhiteListData whiteListData, String error) {
        // do nothing
    }

    /**
     * Saves the data as received; the response and string arguments go unused.
     */
    private void handleSuccess(BusinessResponse result, WhiteListData whiteListData, String error) {

        WhiteListStore.save(whiteListData);
    }


}
