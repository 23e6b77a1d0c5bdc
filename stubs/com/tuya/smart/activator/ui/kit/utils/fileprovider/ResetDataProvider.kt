// Stand-in for the activator kit's reset data source: texts, icons, steps, video and buttons of a pairing mode.
package com.tuya.smart.activator.ui.kit.utils.fileprovider

import com.tuya.smart.activator.extra.bean.LinkModeStepBean

interface ResetDataProvider {
    fun getFullDesc(type: Int): String

    fun getFullIconUrl(type: Int): String

    fun getStepData(type: Int): List<LinkModeStepBean>

    fun getVideoUrl(type: Int): String

    fun isUseFullReset(type: Int): Boolean

    fun isHasStepReset(type: Int): Boolean

    fun getOldH5Url(type: Int): String

    fun getBtnText(type: Int): String
}
