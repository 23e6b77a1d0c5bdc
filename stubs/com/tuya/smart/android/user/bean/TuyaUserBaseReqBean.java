// Stand-in for the platform user SDK's base request bean: extra fields sent with a user request.
package com.tuya.smart.android.user.bean;

import java.util.Map;

public class TuyaUserBaseReqBean {

    private Map<String, Object> extras;

    public Map<String, Object> getExtras() {
        return extras;
    }
}
