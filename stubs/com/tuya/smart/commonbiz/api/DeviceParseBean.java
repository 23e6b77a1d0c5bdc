// Stand-in for the platform's parsed device view: its main switch (state and the dps that toggle it) and its display dps.
package com.tuya.smart.commonbiz.api;

import java.util.List;

public class DeviceParseBean {
    public static final int SWITCH_NONE = 0;
    public static final int SWITCH_ON = 1;
    public static final int SWITCH_OFF = 2;

    /** The dps to publish to flip the main switch. */
    public static class SwitchDpParseBean {
        private final String dps;

        public SwitchDpParseBean(String dps) {
            this.dps = dps;
        }

        public String getDps() {
            return dps;
        }
    }

    /** One read-only dp shown on the device row: its icon-font name and value text. */
    public static class DpDisplayBean {
        private final String iconFont;
        private final String displayStatus;

        public DpDisplayBean(String iconFont, String displayStatus) {
            this.iconFont = iconFont;
            this.displayStatus = displayStatus;
        }

        public String getIconFont() {
            return iconFont;
        }

        public String getDisplayStatus() {
            return displayStatus;
        }
    }

    private final int switchStatus;
    private final SwitchDpParseBean switchDpParseBean;
    private final List<DpDisplayBean> dpDisplayBeanList;

    public DeviceParseBean(int switchStatus, SwitchDpParseBean switchDpParseBean, List<DpDisplayBean> dpDisplayBeanList) {
        this.switchStatus = switchStatus;
        this.switchDpParseBean = switchDpParseBean;
        this.dpDisplayBeanList = dpDisplayBeanList;
    }

    /** 0 no switch, 1 on, 2 off. */
    public int getSwitchStatus() {
        return switchStatus;
    }

    public SwitchDpParseBean getSwitchDpParseBean() {
        return switchDpParseBean;
    }

    public List<DpDisplayBean> getDpDisplayBeanList() {
        return dpDisplayBeanList;
    }
}
