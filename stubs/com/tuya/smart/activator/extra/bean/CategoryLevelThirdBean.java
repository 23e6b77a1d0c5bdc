// Stand-in for the activator kit's device category (third level): its pairing modes, their reset steps and display texts.
package com.tuya.smart.activator.extra.bean;

import java.util.ArrayList;
import java.util.List;

public class CategoryLevelThirdBean {

    /** One pairing mode with its reset steps. */
    public static class LinkMode {
        public int linkMode;
        public List<LinkModeStepBean> leadList = new ArrayList<>();
    }

    public List<Integer> linkModeTypes = new ArrayList<>();
    public List<LinkMode> linkModes = new ArrayList<>();
    public DeviceTypeConfigBean display;
    private boolean enableLead;

    /** Whether the category guides a reset step by step. */
    public boolean isEnableLead() {
        return enableLead;
    }

    public void setEnableLead(boolean enableLead) {
        this.enableLead = enableLead;
    }
}
