// Stand-in for the platform user SDK's IBaseUser service: the signed-in user's ids.
package com.tuya.smart.android.user.api;

public interface IBaseUser {
    String getPartnerIdentity();

    String getUid();
}
