// Stand-in for the platform SDK's user plugin (ITuyaUserPlugin) and user object: the user signed in through standin.user.SignIn.
package com.tuya.smart.interior.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.tuya.smart.android.user.api.ICommonConfigCallback;
import com.tuya.smart.android.user.api.ILogoutCallback;
import com.tuya.smart.android.user.api.IQurryDomainCallback;
import com.tuya.smart.android.user.bean.CommonConfigBean;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeDataManagerStandIn;
import com.tuya.smart.sdk.api.IResultCallback;

import standin.cloud.Cloud;
import standin.user.SignIn;

/** Needs a signed-in user, else answers USER_SESSION_LOSS; the common links are the cloud's "commonConfigs" row. */
public class TuyaUserPluginStandIn implements ITuyaUserPlugin, ITuyaUserInstance {
    private static final String NO_SESSION = "USER_SESSION_LOSS";

    private final TuyaHomeDataManagerStandIn answers = TuyaHomeDataManagerStandIn.get();

    @Override
    public ITuyaUserInstance getUserInstance() {
        return this;
    }

    @Override
    public User getUser() {
        return SignIn.current();
    }

    @Override
    public void saveUser(User user) {
        SignIn.signIn(user);
    }

    @Override
    public void logout(final ILogoutCallback callback) {
        final boolean signedIn = SignIn.isSignedIn();
        SignIn.signOut();
        answers.answer(new Runnable() {
            @Override
            public void run() {
                if (signedIn) {
                    callback.onSuccess();
                } else {
                    callback.onError(NO_SESSION, "not signed in");
                }
            }
        });
    }

    @Override
    public void logout(IResultCallback callback) {
        boolean signedIn = SignIn.isSignedIn();
        SignIn.signOut();
        if (signedIn) {
            answers.success(callback);
        } else {
            answers.error(callback, NO_SESSION, "not signed in");
        }
    }

    /**
     * Answers the signed-in user's own domain object as JSON instead of asking the platform's
     * servers for the domains.
     */
    @Override
    public void queryAllBizDomains(final IQurryDomainCallback callback) {
        final User user = SignIn.current();
        answers.answer(new Runnable() {
            @Override
            public void run() {
                if (user == null || !SignIn.isSignedIn()) {
                    callback.onError(NO_SESSION, "not signed in");
                } else {
                    callback.onSuccess(JSON.toJSONString(user.getDomain()));
                }
            }
        });
    }

    /**
     * Reads only the first row of the cloud store's commonConfigs table, with no network request
     * as the SDK makes; an empty table answers NOT_FOUND.
     */
    @Override
    public void getCommonServices(final ICommonConfigCallback callback) {
        JSONArray rows = Cloud.get().table("commonConfigs");
        final CommonConfigBean config = rows.isEmpty() ? null : rows.getJSONObject(0).toJavaObject(CommonConfigBean.class);
        answers.answer(new Runnable() {
            @Override
            public void run() {
                if (config == null) {
                    callback.onError("NOT_FOUND", "no common config in the cloud store");
                } else {
                    callback.onSuccess(config);
                }
            }
        });
    }
}
