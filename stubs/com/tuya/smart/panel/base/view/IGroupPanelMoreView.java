// Stand-in for the platform panel kit's IGroupPanelMoreView: a group "more" page that shows the group's device count and name.
package com.tuya.smart.panel.base.view;

public interface IGroupPanelMoreView extends IPanelMoreView {
    void a(int deviceNum);

    void a(String name);
}
