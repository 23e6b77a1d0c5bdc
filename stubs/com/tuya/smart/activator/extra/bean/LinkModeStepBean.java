// Stand-in for the activator kit's reset-step bean: one step of a device reset guide.
package com.tuya.smart.activator.extra.bean;

public class LinkModeStepBean {
    public String desc;
    public String iconUrl;
}
