// Stand-in for the UI kit's swipe list: a tap on a row's menu item.
package com.tuya.smart.uispecs.component.recyclerView.swipe;

import unnamed.SwipeMenuBridge;

public interface SwipeMenuItemClickListener {
    void onMenuItemClick(SwipeMenuBridge menuBridge);
}
