/*
 * Callbacks for a connected-device row: tap, change of check state, and action-button tap, each
 * given the item and its position.
 */
package com.tuya.smart.transfer.lighting

import unnamed.ConnectedDeviceBean

interface IConnectedDeviceClickListener {
    /**
     * 设备点击事件
     */
    fun onItemClick(item: ConnectedDeviceBean, position: Int)

    /**
     * 勾选状态变化
     */
    fun onItemCheckChanged(item: ConnectedDeviceBean, position: Int, isCheck: Boolean)

    /**
     * 操作按钮点击
     */
    fun onItemAction(item: ConnectedDeviceBean, position: Int)
}
