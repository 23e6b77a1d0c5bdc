package com.tuya.smart.lighting.sdk.bean;

public class EnergyReportDeviceBean {
}
