// Stand-in for the platform user SDK's UserToBRespBean: the account answer of a business-account login.
package com.tuya.sdk.user.bean;

import com.tuya.smart.android.user.bean.Domain;
import java.util.Map;

public class UserToBRespBean {

    private String sid;
    private String uid;
    private String username;
    private String ecode;
    private String partnerIdentity;
    private String phoneCode;
    private Domain domain;
    private String timezoneId;
    private String headPic;
    private String nickname;
    private String mobile;
    private String email;
    private Map<String, Object> extras;
    private boolean hasDelJob;
    private boolean asInitialPassword;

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

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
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

    public boolean isHasDelJob() {
        return hasDelJob;
    }

    public void setHasDelJob(boolean hasDelJob) {
        this.hasDelJob = hasDelJob;
    }

    public boolean isAsInitialPassword() {
        return asInitialPassword;
    }

    public void setAsInitialPassword(boolean asInitialPassword) {
        this.asInitialPassword = asInitialPassword;
    }
}
