// Stand-in for the platform user SDK's TuyaUserModifyInfoReqBean: the fields of one user request.
package com.tuya.smart.android.user.bean;

public class TuyaUserModifyInfoReqBean {

    private String headImg;
    private String nickname;

    public String getHeadImg() {
        return headImg;
    }

    public String getNickname() {
        return nickname;
    }
}
