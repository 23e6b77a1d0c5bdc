/*
 * Its only call lets a presenter set the page's title.
 */
package com.tuya.smart.lighting.homepage.ui.view;

/** The area page that shows an area's devices, groups and scenes. */
public interface IDeviceAndGroupMistView {
    void setTitle(String title);
}
