/*
 * Call populate again whenever the pager's adapter changes. hideSub is nullable and defaults to
 * false.
 */
package com.tuya.smart.transfer.lighting.tab

/** A tab strip that (re)builds its tabs from its pager's adapter; hideSub hides the sub-titles. */
interface ICombinePageTab {
    fun populate(hideSub: Boolean? = false)
}
