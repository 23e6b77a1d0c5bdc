// Stand-in for the platform user SDK's IUser contract (implemented in the tree by com.tuya.sdk.user_b.UserManager/UserModel).
package com.tuya.sdk.user.model;

import com.tuya.smart.android.user.bean.User;

public interface IUser {
    User getUser();

    boolean isLogin();

    boolean removeUser();

    boolean saveUser(User user);
}
