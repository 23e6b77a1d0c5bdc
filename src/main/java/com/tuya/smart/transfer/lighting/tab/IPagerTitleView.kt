/*
 * The return type is nullable, so a page may have no sub-title.
 */
package com.tuya.smart.transfer.lighting.tab

/** A pager adapter that gives each page a sub-title (shown by CombinePageTab under the title). */
interface IPagerTitleView {
    fun getPageSubTitle(position: Int): String?
}
