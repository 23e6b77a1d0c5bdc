// Stand-in for the platform user SDK's TuyaMerchantBean: one merchant of a merchant query (no field of it is read by the code).
package com.tuya.smart.android.user.bean;

public class TuyaMerchantBean {
}
