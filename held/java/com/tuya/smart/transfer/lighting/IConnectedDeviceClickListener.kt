package com.tuya.smart.transfer.lighting

import unnamed.ConnectedDevice

/**
 * Callbacks from the connected-device list: a row tap, a check toggle and an action button.
 */
interface IConnectedDeviceClickListener {
    /**
     * 设备点击事件
     */
    fun onItemClick(item: ConnectedDevice, position: Int)

    /**
     * 勾选状态变化
     */
    fun onItemCheckChanged(item: ConnectedDevice?, position: Int, isCheck: Boolean)

    /**
     * 操作按钮点击
     */
    fun onItemAction(item: ConnectedDevice, position: Int)
}
