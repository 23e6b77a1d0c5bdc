/*
 * A single-method listener that receives the current vertical scroll offset as an int.
 */
package com.tuya.smart.lighting.repair.ui.view

/** Told the vertical scroll position of a MyScrollView after each change. */
interface OnScrollListener {
    fun onScrolled(scrollY: Int)
}
