// Stand-in for the platform user SDK's KeyBean: the key answered by a password check.
package com.tuya.sdk.user.bean;

public class KeyBean {

    private String key;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
