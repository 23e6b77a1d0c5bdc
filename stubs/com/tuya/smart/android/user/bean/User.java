// Stand-in for the platform user SDK's User bean: the signed-in account as the code reads and writes it.
package com.tuya.smart.android.user.bean;

import java.util.HashMap;
import java.util.Map;

public class User implements Cloneable {

    private String sid;
    private String uid;
    private String username;
    private String ecode;
    private String partnerIdentity;
    private String phoneCode;
    private Domain domain;
    private String timezoneId;
    private String headPic;
    private String nickName;
    private String mobile;
    private String email;
    private Map<String, Object> extras = new HashMap<>();
    private UserToB userToB;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getEcode() {
        return ecode;
    }

    public void setEcode(String ecode) {
        this.ecode = ecode;
    }

    public String getPartnerIdentity() {
        return partnerIdentity;
    }

    public void setPartnerIdentity(String partnerIdentity) {
        this.partnerIdentity = partnerIdentity;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }

    public Domain getDomain() {
        return domain;
    }

    public void setDomain(Domain domain) {
        this.domain = domain;
    }

    public String getTimezoneId() {
        return timezoneId;
    }

    public void setTimezoneId(String timezoneId) {
        this.timezoneId = timezoneId;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }

    public void setExtras(Map<String, Object> extras) {
        this.extras = extras;
    }

    public UserToB getUserToB() {
        return userToB;
    }

    public void setUserToB(UserToB userToB) {
        this.userToB = userToB;
    }

    /** A copy whose extras map is its own, so edits to the copy's extras leave this user alone. */
    @Override
    public Object clone() {
        try {
            User copy = (User) super.clone();
            copy.extras = extras == null ? null : new HashMap<>(extras);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
