// Stand-in for the platform panel kit's IPanelMoreView: the device/group "more" page a panel presenter updates (no member of it is called in the tree).
package com.tuya.smart.panel.base.view;

public interface IPanelMoreView {
}
