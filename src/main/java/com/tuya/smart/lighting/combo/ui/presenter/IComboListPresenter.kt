/*
 * Plans are identified by a String id when saved; loading and logging out take no arguments.
 */
package com.tuya.smart.lighting.combo.ui.presenter

/** The plan list's actions: load the plans, save the chosen one, log out. */
interface IComboListPresenter {
    fun loadComboList()
    fun saveCombo(comboId: String)
    fun logout()
}
