// Stand-in for the platform SDK's com.tuya.smart.interior.api.ITuyaUserInstance: the signed-in user of the platform's user SDK
package com.tuya.smart.interior.api;

import com.tuya.smart.android.user.api.ICommonConfigCallback;
import com.tuya.smart.android.user.api.ILogoutCallback;
import com.tuya.smart.android.user.api.IQurryDomainCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.sdk.api.IResultCallback;

public interface ITuyaUserInstance {
    User getUser();

    void saveUser(User user);

    void logout(ILogoutCallback callback);

    void logout(IResultCallback callback);

    void queryAllBizDomains(IQurryDomainCallback callback);

    void getCommonServices(ICommonConfigCallback callback);
}
