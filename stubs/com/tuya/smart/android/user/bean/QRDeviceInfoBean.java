// Stand-in for the platform user SDK's QRDeviceInfoBean: the device info answered for a scanned QR token (no field of it is read by the code).
package com.tuya.smart.android.user.bean;

public class QRDeviceInfoBean {
}
