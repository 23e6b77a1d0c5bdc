/*
 * showCompanyName gets a possibly null name plus a non-null default to fall back on.
 * showOemRegister's image and message may both be null.
 */
package com.tuya.smart.lighting.combo.ui.view

import com.tuya.smart.lighting.sdk.bean.account.ComboListBean

/** What the plan list presenter shows. */
interface IComboListView {
    fun showLoading()
    fun showCompanyName(companyName: String?, defaultName: String)
    fun showComboList(bean: ComboListBean)
    fun showOemRegister(image: String?, message: String?)
    fun skipCombo()
    fun showError(error: String)
    fun onComboSaved()
    fun onLogoutSuccess()
}
