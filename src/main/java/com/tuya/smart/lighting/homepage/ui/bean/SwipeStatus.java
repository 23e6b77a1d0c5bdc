/*
 * Only three states; there is no partly scrolled state.
 */
package com.tuya.smart.lighting.homepage.ui.bean;

/** The homepage app bar: expanded, collapsed, or held open over the empty state. */
public enum SwipeStatus {
    EXPAND, COLLAPSE, EMPTY
}
