// Stand-in for the platform user SDK's IUserStorage: where the signed-in user is kept.
package com.tuya.smart.android.user.api;

import com.tuya.smart.android.user.bean.User;

public interface IUserStorage {
    User load();

    boolean store(User user);

    boolean remove();
}
