/*
 * Callback for a click on a menu item, passing the MenuBean and its position.
 */
package com.tuya.smart.scene.edit.adapter

import com.tuyasmart.stencil.bean.MenuBean

interface OnActionItemClickListener {
    fun onItemClick(menuBean: MenuBean, position: Int)
}
