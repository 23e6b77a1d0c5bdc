/*
 * Drives the combo screen by showing a loading state, asking LightingComboRepository or the user
 * plugin to do the work, and forwarding each outcome to the IComboListView. loadComboList picks
 * one of three view paths from the display status, saveCombo reports completion, and logout signs
 * the user out through ITuyaUserPlugin.
 */
package unnamed

import com.tuya.sdk.core.PluginManager
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.android.user.api.ILogoutCallback
import com.tuya.smart.interior.api.ITuyaUserPlugin
import com.tuya.smart.lighting.combo.bean.ComboDisplayStatus
import com.tuya.smart.lighting.combo.ui.presenter.IComboListPresenter
import com.tuya.smart.lighting.combo.ui.view.IComboListView

class ComboListPresenter(val view: IComboListView) : BasePresenter(), IComboListPresenter {
    private val logTag: String = ComboListPresenter::class.java.simpleName
    private val repository = LightingComboRepository()
    private var defaultCompany: String? = null

    override fun loadComboList() {
        view.showLoading()
        // The company name is shown for every status before the branch, with an empty default
        // while defaultCompany is null. On failure, code and message are joined with no separator,
        // so "500" and "fail" display as "500fail".
        repository.fetchComboList(
                success = { status, bean ->
                    view.showCompanyName(bean.companyName, defaultCompany ?: "")

                    when (status) {
                        ComboDisplayStatus.LIST -> view.showComboList(bean)
                        ComboDisplayStatus.WAITED -> view.showOemRegister(bean.oemRegisterImg, bean.oemRegisterMsg)
                        ComboDisplayStatus.SKIP -> view.skipCombo()
                    }
                },
                fail = { code, error ->
                    view.showError(code + error)
                }
        )
    }

    override fun saveCombo(comboId: String) {
        view.showLoading()
        repository.saveCombo(comboId,
                success = {
                    view.onComboSaved()
                }, fail = { _, error ->
            view.showError(error)
        })
    }

    override fun logout() {
        view.showLoading()
        val plugin = PluginManager.service(ITuyaUserPlugin::class.java) as ITuyaUserPlugin
        // When userInstance is null, logout is not called and the elvis branch only logs, so no
        // view callback runs.
        plugin.userInstance?.logout(object : ILogoutCallback {
            override fun onSuccess() {
                view.onLogoutSuccess()
            }

            override fun onError(code: String?, error: String?) {
                view.showError(code + error)
            }
        }) ?: L.e(logTag, "can not load ITuyaUserPlugin")
    }
}
