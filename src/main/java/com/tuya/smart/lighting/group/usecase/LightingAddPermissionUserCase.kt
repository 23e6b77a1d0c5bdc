/*
 * Checks, through the lighting user plugin looked up once at construction, whether a project or a
 * device may be added. Each result is reduced to a success or fail callback. Success fires only
 * for a non-null bean whose alertFlag is true; a null bean, a false flag or an error all call
 * fail.
 */
package com.tuya.smart.lighting.group.usecase

import com.tuya.sdk.core.PluginManager
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.interior.api.ITuyaLightingUserPlugin
import com.tuya.smart.lighting.sdk.bean.account.ValidateAlertInfoBean

class LightingAddPermissionUserCase {
    private var mUserPlugin: ITuyaLightingUserPlugin? = null

    /**
     * If the lookup yields null, the field stays null and both checks then return without calling
     * either callback.
     */
    init {
        mUserPlugin =
            PluginManager.service(ITuyaLightingUserPlugin::class.java)
    }

    fun checkAddProjectPermission(success: (ValidateAlertInfoBean) -> Unit, fail: () -> Unit) {
        mUserPlugin?.userInstance?.validateProjectPermission(object :
            ITuyaResultCallback<ValidateAlertInfoBean> {
            override fun onSuccess(bean: ValidateAlertInfoBean?) {
                if (bean != null && bean.alertFlag) success(bean) else fail()
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                fail()
            }

        })
    }

    fun checkAddDevicePermission(
        devId:Long,
        success: (ValidateAlertInfoBean) -> Unit,
        fail: () -> Unit
    ) {
        mUserPlugin?.userInstance?.validateDevicePermission(devId, object :
            ITuyaResultCallback<ValidateAlertInfoBean> {
            override fun onSuccess(bean: ValidateAlertInfoBean?) {
                if (bean != null && bean.alertFlag) success(bean) else fail()
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                fail()
            }

        })
    }
}
