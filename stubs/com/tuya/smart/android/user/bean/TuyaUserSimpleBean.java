// Stand-in for the platform user SDK's TuyaUserSimpleBean: the answer of an account registration (no field of it is read by the code).
package com.tuya.smart.android.user.bean;

public class TuyaUserSimpleBean {
}
