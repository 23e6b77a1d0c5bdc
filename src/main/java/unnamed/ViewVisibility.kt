/*
 * Extension helpers switch a View between VISIBLE and GONE. The set-prefixed functions are aliases
 * that delegate to the same implementations.
 */
package unnamed

import android.view.View

fun View.visibleOrGone(visible: kotlin.Boolean) {
    if (visible) this.visible() else this.gone()
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

fun View.setGone() = gone()

fun View.setVisible() = visible()

fun View.setVisibleOrGone(visible: kotlin.Boolean) = visibleOrGone(visible)
