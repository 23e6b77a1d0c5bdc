/*
 * Picks the setup-guide video URL for a device-list category bean from its display settings, using
 * the bean's first link mode type. That mode is compared against each DeviceListLinkMode in turn,
 * and the matching display field is returned. EMPTY_STRING is returned when display is null, when
 * the mode is null or matches no branch, or when the field itself is null.
 */
package com.tuya.smart.activator.device.list.data

import com.tuya.smart.activator.extra.bean.CategoryLevelThirdBean
import unnamed.DeviceListLinkMode

class DevListNetworkResetDataProvider : DevListResetDataProvider {

    override fun getVideoUrl(model: CategoryLevelThirdBean): String {
        val linkModes = model.linkModeTypes
        // Only the first entry of linkModeTypes is read, so the bean must carry at least one;
        // later modes never affect the URL.
        val currentLinkMode = linkModes[0]
        val display = model.display
        if (null != display) {
            if (currentLinkMode != null && currentLinkMode == DeviceListLinkMode.EZ.type) {
                return display.ezVideoUrl ?: EMPTY_STRING
            }
            if (currentLinkMode != null && currentLinkMode == DeviceListLinkMode.AP.type) {
                return display.apVideoUrl ?: EMPTY_STRING
            }
            if (currentLinkMode != null && currentLinkMode == DeviceListLinkMode.ZIGSUB.type) {
                return display.zigsubVideoUrl ?: EMPTY_STRING
            }
            if (currentLinkMode != null && currentLinkMode == DeviceListLinkMode.QC.type) {
                return display.qcVideoUrl ?: EMPTY_STRING
            }
            if (currentLinkMode != null && currentLinkMode == DeviceListLinkMode.NB.type) {
                return display.nbVideoUrl ?: EMPTY_STRING
            }
            if (currentLinkMode != null && currentLinkMode == DeviceListLinkMode.GPRS.type) {
                return display.gprsVideoUrl ?: EMPTY_STRING
            }
            if (currentLinkMode != null && currentLinkMode == DeviceListLinkMode.BT.type) {
                return display.btVideoUrl ?: EMPTY_STRING
            }
            if (currentLinkMode != null && currentLinkMode == DeviceListLinkMode.WN.type) {
                // WN maps to the wc-prefixed field, and QC_NO_WIFI below maps to
                // qccellularVideoUrl.
                return display.wcVideoUrl ?: EMPTY_STRING
            }
            if (currentLinkMode != null && currentLinkMode == DeviceListLinkMode.SUB433.type) {
                return display.sub433VideoUrl ?: EMPTY_STRING
            }
            if (currentLinkMode != null && currentLinkMode == DeviceListLinkMode.QRCODE.type) {
                return display.qrVideoUrl ?: EMPTY_STRING
            }
            if (currentLinkMode != null && currentLinkMode == DeviceListLinkMode.QC_NO_WIFI.type) {
                return display.qccellularVideoUrl ?: EMPTY_STRING
            }
        }
        return EMPTY_STRING
    }

    companion object {
        /**
         * Returned whenever no URL can be resolved, so getVideoUrl never returns null.
         */
        const val EMPTY_STRING = ""
    }


}
