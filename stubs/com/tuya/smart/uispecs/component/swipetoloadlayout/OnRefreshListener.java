// Stand-in for the platform UI kit's pull-to-refresh callback.
package com.tuya.smart.uispecs.component.swipetoloadlayout;

public interface OnRefreshListener {
    void onRefresh();
}
