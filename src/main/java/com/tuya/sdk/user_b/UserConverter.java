/*
 * Copies server response beans into the SDK's User model. createUser builds a fresh User through
 * populateUser, and populateMerchantUser overwrites a few profile fields of an existing User.
 */
package com.tuya.sdk.user_b;

import com.tuya.sdk.user.bean.MerchantInfoRespBean;
import com.tuya.sdk.user.bean.UserToBRespBean;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.android.user.bean.UserToB;

public class UserConverter {

    public static User createUser(UserToBRespBean respBean) {
        return populateUser(null, respBean);
    }

    /**
     * Fills the given user in place and returns it. A null user gets a new one, and a null
     * respBean returns that user unchanged, so createUser(null) yields an empty User.
     */
    public static User populateUser(User user, UserToBRespBean respBean) {
        if (null==user){
            user = new User();
        }
        if (null==respBean){
            return user;
        }
        user.setSid(respBean.getSid());
        user.setUid(respBean.getUid());
        user.setUsername(respBean.getUsername());
        user.setEcode(respBean.getEcode());
        user.setPartnerIdentity(respBean.getPartnerIdentity());
        user.setPhoneCode(respBean.getPhoneCode());
        user.setDomain(respBean.getDomain());
        user.setTimezoneId(respBean.getTimezoneId());
        user.setHeadPic(respBean.getHeadPic());
        user.setNickName(respBean.getNickname());
        user.setMobile(respBean.getMobile());
        user.setEmail(respBean.getEmail());
        user.setExtras(respBean.getExtras());

        // tob user transfer
        UserToB userToB = user.getUserToB();
        if (userToB == null) {
            userToB = new UserToB();
        }
        userToB.setHasDelJob(respBean.isHasDelJob());
        userToB.setAsInitialPassword(respBean.isAsInitialPassword());
        user.setUserToB(userToB);
        return user;
    }

    /**
     * Only username, nickname, mobile, head picture and email change, while sid, uid, domain and
     * UserToB keep their values. A null respBean returns the user as given.
     */
    public static User populateMerchantUser(User user, MerchantInfoRespBean respBean) {
        if (null ==respBean){
            return user;
        }
        // 存在变化的字段设置
        user.setUsername(respBean.getUsername());
        user.setNickName(respBean.getNickname());
        user.setMobile(respBean.getMobile());
        user.setHeadPic(respBean.getHeadPic());
        user.setEmail(respBean.getEmail());
        return user;
    }
}
