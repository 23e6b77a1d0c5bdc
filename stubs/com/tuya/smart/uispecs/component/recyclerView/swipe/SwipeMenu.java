// Stand-in for the UI kit's swipe list menu: the items of one side of a row's swipe menu.
package com.tuya.smart.uispecs.component.recyclerView.swipe;

import java.util.ArrayList;
import java.util.List;

import unnamed.SwipeMenuItemBuilder;

public class SwipeMenu {
    final List<SwipeMenuItemBuilder> items = new ArrayList<>();

    public void addMenuItem(SwipeMenuItemBuilder item) {
        items.add(item);
    }
}
