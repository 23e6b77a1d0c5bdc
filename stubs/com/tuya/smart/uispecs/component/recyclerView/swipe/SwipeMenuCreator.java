// Stand-in for the UI kit's swipe list: builds a row's left and right menus.
package com.tuya.smart.uispecs.component.recyclerView.swipe;

public interface SwipeMenuCreator {
    void createMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position);
}
