// Stand-in for the activator kit's device-list reset data source: the reset video of a category.
package com.tuya.smart.activator.device.list.data

import com.tuya.smart.activator.extra.bean.CategoryLevelThirdBean

interface DevListResetDataProvider {
    fun getVideoUrl(model: CategoryLevelThirdBean): String
}
