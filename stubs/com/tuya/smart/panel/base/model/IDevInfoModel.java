// Stand-in for the platform panel kit's IDevInfoModel: loads a device's info rows for the "more" page.
package com.tuya.smart.panel.base.model;

public interface IDevInfoModel {
    void getDevInfo(String devId);
}
