// Stand-in for the platform SDK's com.tuya.smart.sdk.bean.ShortCutBean: a product's shortcut dp configuration
package com.tuya.smart.sdk.bean;

public class ShortCutBean {
}
