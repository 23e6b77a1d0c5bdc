// Stand-in for the platform tab kit's base tab: a tab provider told when it is selected and unselected.
package com.tuya.smart.api.tab;

public abstract class BaseTabWidget implements ITabGetter {
    private boolean selected;

    public void onTabSelected() {
        selected = true;
    }

    public void onTabUnselected() {
        selected = false;
    }

    public boolean isSelected() {
        return selected;
    }
}
