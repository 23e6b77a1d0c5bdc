// Stand-in for the platform user SDK's TokenBean: the answer of a key or token request (no field of it is read by the code).
package com.tuya.sdk.user.bean;

public class TokenBean {
}
