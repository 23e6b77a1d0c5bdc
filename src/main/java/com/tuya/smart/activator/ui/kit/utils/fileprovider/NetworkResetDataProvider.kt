/*
 * Answers reset-guide questions for one link mode by reading the category currently selected in
 * the ActivatorCategoryStore singleton. Every method looks the selection up again on each call and
 * caches nothing, so results follow whatever the store holds at that moment. The text and URL
 * getters walk the category's display bean through one branch per ActivatorLinkMode, returning
 * that mode's field or EMPTY_STRING. The step methods search the category's linkModes list
 * instead, and isUseFullReset and isHasStepReset are both built on getStepData, so changing the
 * step lookup shifts both decisions.
 */
package com.tuya.smart.activator.ui.kit.utils.fileprovider

import android.text.TextUtils
import com.tuya.smart.activator.extra.bean.DeviceTypeConfigBean
import com.tuya.smart.activator.extra.bean.LinkModeStepBean
import unnamed.ActivatorLinkMode
import unnamed.ActivatorCategoryStore

/**
 * Callers pass an ActivatorLinkMode type value as an Int. A value that matches no branch, a
 * missing selection or a null display all produce an empty result rather than an error.
 */
class NetworkResetDataProvider : ResetDataProvider {

    /**
     * Returns the tip text for the mode. The WN branch reads the wc-prefixed field and QC_NO_WIFI
     * reads the qccellular-prefixed one; this pairing repeats in every display getter here.
     */
    override fun getFullDesc(type: Int): String {
        val wirelessConfig = ActivatorCategoryStore.instance.getSelectedCategory()
        if (null != wirelessConfig) {
            val display = wirelessConfig.display
            if (null != display) {
                if (type == ActivatorLinkMode.EZ.type) {
                    return display.ezTip ?: EMPTY_STRING
                }
                if (type == ActivatorLinkMode.AP.type) {
                    return display.apTip ?: EMPTY_STRING
                }
                if (type == ActivatorLinkMode.ZIGSUB.type) {
                    return display.zigsubTip ?: EMPTY_STRING
                }
                if (type == ActivatorLinkMode.QC.type) {
                    return display.qcTip ?: EMPTY_STRING
                }
                if (type == ActivatorLinkMode.NB.type) {
                    return display.nbTip ?: EMPTY_STRING
                }
                if (type == ActivatorLinkMode.GPRS.type) {
                    return display.gprsTip ?: EMPTY_STRING
                }
                if (type == ActivatorLinkMode.BT.type) {
                    return display.btTip ?: EMPTY_STRING
                }
                if (type == ActivatorLinkMode.WN.type) {
                    return display.wcTip ?: EMPTY_STRING
                }
                if (type == ActivatorLinkMode.SUB433.type) {
                    return display.sub433Tip ?: EMPTY_STRING
                }
                if (type == ActivatorLinkMode.QRCODE.type) {
                    return display.qrTip ?: EMPTY_STRING
                }
                if (type == ActivatorLinkMode.QC_NO_WIFI.type) {
                    return display.qccellularTip ?: EMPTY_STRING
                }
            }
        }
        return EMPTY_STRING
    }

    /**
     * Follows the same branch order and fallbacks as getFullDesc but reads the TipIconUrl fields,
     * so a mode that has tip text but no icon yields the text plus an empty URL.
     */
    override fun getFullIconUrl(type: Int): String {
        val wirelessConfig = ActivatorCategoryStore.instance.getSelectedCategory()
        if (null != wirelessConfig) {
            val display = wirelessConfig.display
            if (null != display) {
                if (type == ActivatorLinkMode.EZ.type) {
                    return display.ezTipIconUrl ?: EMPTY_STRING
                }
                if (type == ActivatorLinkMode.AP.type) {
                    return display.apTipIconUrl ?: EMPTY_STRING
                }
                if (type == ActivatorLinkMode.ZIGSUB.type) {
                    return display.zigsubTipIconUrl ?: EMPTY_STRING
                }
                if (type == ActivatorLinkMode.QC.type) {
                    return display.qcTipIconUrl ?: EMPTY_STRING
                }
                if (type == ActivatorLinkMode.NB.type) {
                    return display.nbTipIconUrl ?: EMPTY_STRING
                }
                if (type == ActivatorLinkMode.GPRS.type) {
                    return display.gprsTipIconUrl ?: EMPTY_STRING
                }
                if (type == ActivatorLinkMode.BT.type) {
                    return display.btTipIconUrl ?: EMPTY_STRING
                }
                if (type == ActivatorLinkMode.WN.type) {
                    return display.wcTipIconUrl ?: EMPTY_STRING
                }
                if (type == ActivatorLinkMode.SUB433.type) {
                    return display.sub433TipIconUrl ?: EMPTY_STRING
                }
                if (type == ActivatorLinkMode.QRCODE.type) {
                    return display.qrTipIconUrl ?: EMPTY_STRING
                }
                if (type == ActivatorLinkMode.QC_NO_WIFI.type) {
                    return display.qccellularTipIconUrl ?: EMPTY_STRING
                }
            }
        }
        return EMPTY_STRING
    }

    /**
     * Scans linkModes in order and returns the leadList of the first entry whose linkMode equals
     * type, so a later entry with the same mode is never read. The result is an empty list when
     * nothing is selected, when linkModes is null or when no entry matches.
     */
    override fun getStepData(type: Int): List<LinkModeStepBean> {
        val wirelessConfig = ActivatorCategoryStore.instance.getSelectedCategory()
        if (null != wirelessConfig) {
            val linkModes = wirelessConfig.linkModes
            if (null != linkModes) {
                for (linkMode in linkModes) {
                    // A matching entry with an empty leadList looks the same to isUseFullReset and
                    // isHasStepReset as having no match at all.
                    if (linkMode.linkMode == type) {
                        return linkMode.leadList
                    }
                }
            }
        }
        return emptyList()
    }

    /**
     * Takes the mode as a parameter and reads the selected category, whereas
     * DevListNetworkResetDataProvider takes the mode from the bean it is given.
     */
    override fun getVideoUrl(type: Int): String {
        val wirelessConfig = ActivatorCategoryStore.instance.getSelectedCategory()
        if (null != wirelessConfig) {
            val display = wirelessConfig.display
            if (null != display) {
                if (type == ActivatorLinkMode.EZ.type) {
                    return display.ezVideoUrl ?: EMPTY_STRING
                }
                if (type == ActivatorLinkMode.AP.type) {
                    return display.apVideoUrl ?: EMPTY_STRING
                }
                if (type == ActivatorLinkMode.ZIGSUB.type) {
                    return display.zigsubVideoUrl ?: EMPTY_STRING
                }
                if (type == ActivatorLinkMode.QC.type) {
                    return display.qcVideoUrl ?: EMPTY_STRING
                }
                if (type == ActivatorLinkMode.NB.type) {
                    return display.nbVideoUrl ?: EMPTY_STRING
                }
                if (type == ActivatorLinkMode.GPRS.type) {
                    return display.gprsVideoUrl ?: EMPTY_STRING
                }
                if (type == ActivatorLinkMode.BT.type) {
                    return display.btVideoUrl ?: EMPTY_STRING
                }
                if (type == ActivatorLinkMode.WN.type) {
                    return display.wcVideoUrl ?: EMPTY_STRING
                }
                if (type == ActivatorLinkMode.SUB433.type) {
                    return display.sub433VideoUrl ?: EMPTY_STRING
                }
                if (type == ActivatorLinkMode.QRCODE.type) {
                    return display.qrVideoUrl ?: EMPTY_STRING
                }
                if (type == ActivatorLinkMode.QC_NO_WIFI.type) {
                    return display.qccellularVideoUrl ?: EMPTY_STRING
                }
            }
        }
        return EMPTY_STRING
    }

    /**
     * True means the full reset content is used instead of guided steps. Worked cases: no
     * selection gives true; isEnableLead false gives true even when steps exist; lead enabled with
     * no matching steps gives true; lead enabled with steps gives false.
     */
    override fun isUseFullReset(type: Int): Boolean {
        val wirelessConfig = ActivatorCategoryStore.instance.getSelectedCategory()
        if (null == wirelessConfig || !wirelessConfig.isEnableLead) {
            return true
        }
        return getStepData(type).isEmpty()
    }

    /**
     * This is not the negation of isUseFullReset because it ignores isEnableLead: with lead
     * disabled and steps present, both methods return true. The null check returns false before
     * getStepData is called, which would also give an empty list.
     */
    override fun isHasStepReset(type: Int): Boolean {
        return ActivatorCategoryStore.instance.getSelectedCategory() != null && getStepData(type).isNotEmpty()
    }

    /**
     * Returns the mode's help page URL from the HelpUrl fields, with the same mode-to-field
     * mapping and empty-string fallbacks as the other display getters.
     */
    override fun getOldH5Url(type: Int): String {
        val wirelessConfig = ActivatorCategoryStore.instance.getSelectedCategory()
        if (null != wirelessConfig) {
            val display = wirelessConfig.display
            if (null != display) {
                if (type == ActivatorLinkMode.EZ.type) {
                    return display.ezHelpUrl ?: EMPTY_STRING
                }
                if (type == ActivatorLinkMode.AP.type) {
                    return display.apHelpUrl ?: EMPTY_STRING
                }
                if (type == ActivatorLinkMode.ZIGSUB.type) {
                    return display.zigsubHelpUrl ?: EMPTY_STRING
                }
                if (type == ActivatorLinkMode.QC.type) {
                    return display.qcHelpUrl ?: EMPTY_STRING
                }
                if (type == ActivatorLinkMode.NB.type) {
                    return display.nbHelpUrl ?: EMPTY_STRING
                }
                if (type == ActivatorLinkMode.GPRS.type) {
                    return display.gprsHelpUrl ?: EMPTY_STRING
                }
                if (type == ActivatorLinkMode.BT.type) {
                    return display.btHelpUrl ?: EMPTY_STRING
                }
                if (type == ActivatorLinkMode.WN.type) {
                    return display.wcHelpUrl ?: EMPTY_STRING
                }
                if (type == ActivatorLinkMode.SUB433.type) {
                    return display.sub433HelpUrl ?: EMPTY_STRING
                }
                if (type == ActivatorLinkMode.QRCODE.type) {
                    return display.qrHelpUrl ?: EMPTY_STRING
                }
                if (type == ActivatorLinkMode.QC_NO_WIFI.type) {
                    return display.qccellularHelpUrl ?: EMPTY_STRING
                }
            }
        }
        return EMPTY_STRING
    }

    /**
     * Builds the add button label. For EZ, AP, QC, WN and QC_NO_WIFI a non-empty TipConfirm field
     * takes priority over AddBtText, while ZIGSUB, NB, GPRS, BT, SUB433 and QRCODE return
     * AddBtText directly. Example for AP: apAddBtText "Next" with apTipConfirm "Confirm" returns
     * "Confirm", while a null or "" apTipConfirm returns "Next", since TextUtils.isEmpty treats
     * both as empty.
     */
    override fun getBtnText(type: Int): String {
        val wirelessConfig = ActivatorCategoryStore.instance.getSelectedCategory()
        if (null != wirelessConfig) {
            val display: DeviceTypeConfigBean? = wirelessConfig.display
            if (null != display) {
                if (type == ActivatorLinkMode.EZ.type) {
                    var text = display.ezAddBtText ?: EMPTY_STRING
                    // a confirm text, when set, replaces the add button text
                    if (!TextUtils.isEmpty(display.ezTipConfirm)) {
                        text = display.ezTipConfirm
                    }
                    return text
                }
                if (type == ActivatorLinkMode.AP.type) {
                    var text = display.apAddBtText ?: EMPTY_STRING
                    if (!TextUtils.isEmpty(display.apTipConfirm)) {
                        text = display.apTipConfirm
                    }
                    return text
                }
                if (type == ActivatorLinkMode.ZIGSUB.type) {
                    return display.zigsubAddBtText ?: EMPTY_STRING
                }
                if (type == ActivatorLinkMode.QC.type) {
                    var text = display.qcAddBtText ?: EMPTY_STRING
                    if (!TextUtils.isEmpty(display.qcTipConfirm)) {
                        text = display.qcTipConfirm
                    }
                    return text
                }
                if (type == ActivatorLinkMode.NB.type) {
                    return display.nbAddBtText ?: EMPTY_STRING
                }
                if (type == ActivatorLinkMode.GPRS.type) {
                    return display.gprsAddBtText ?: EMPTY_STRING
                }
                if (type == ActivatorLinkMode.BT.type) {
                    return display.btAddBtText ?: EMPTY_STRING
                }
                if (type == ActivatorLinkMode.WN.type) {
                    var text = display.wcAddBtText ?: EMPTY_STRING
                    if (!TextUtils.isEmpty(display.wcTipConfirm)) {
                        text = display.wcTipConfirm
                    }
                    return text
                }
                if (type == ActivatorLinkMode.SUB433.type) {
                    return display.sub433AddBtText ?: EMPTY_STRING
                }
                if (type == ActivatorLinkMode.QRCODE.type) {
                    return display.qrAddBtText ?: EMPTY_STRING
                }
                // QC_NO_WIFI is the last mode with the confirm override, and its fields use the
                // qccellular prefix.
                if (type == ActivatorLinkMode.QC_NO_WIFI.type) {
                    var text = display.qccellularAddBtText ?: EMPTY_STRING
                    if (!TextUtils.isEmpty(display.qccellularTipConfirm)) {
                        text = display.qccellularTipConfirm
                    }
                    return text
                }
            }
        }
        return EMPTY_STRING
    }

    /**
     * The fallback that every String getter returns whenever the selection, the display bean or
     * the mode-specific field is absent.
     */
    companion object {
        const val EMPTY_STRING = ""
    }
}
