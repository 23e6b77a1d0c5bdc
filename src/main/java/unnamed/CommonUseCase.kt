/*
 * Adapts lighting SDK account and region calls to lambda success and failure handlers. Password
 * keys, region lists and permission checks go through callback adapters that turn SDK results into
 * lambda calls, while sub-regions are read synchronously from the region manager's cache.
 */
package unnamed

import com.tuya.sdk.core.PluginManager
import com.tuya.smart.interior.api.ITuyaUserPlugin
import com.tuya.smart.lighting.project.domain.usecase.ICommonUseCase
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK
import com.tuya.smart.lighting.sdk.bean.LightingRegionListBean
import com.tuya.smart.lighting.sdk.bean.account.ValidateAlertInfoBean

class CommonUseCase : ICommonUseCase {
    override fun getPasswordKey(password: String, successAction: (String) -> Unit, failAction: (String) -> Unit) {
        TuyaLightingKitSDK.getInstance().lightingUserManager.getKeyFromPassword(password, PasswordKeyCallback(successAction, failAction))
    }

    override fun getRegionList(successAction: (List<LightingRegionListBean>) -> Unit, failAction: (String) -> Unit) {
        // The user is read now, before the request, and handed to the adapter, which uses its
        // region code to decide whether to flatten the list; a missing plugin or user gives null.
        val iTuyaUserPlugin = PluginManager.service(ITuyaUserPlugin::class.java)
        val user = iTuyaUserPlugin?.userInstance?.user
        TuyaLightingKitSDK.getInstance().regionManager.getRegionList(RegionListCallback(failAction, user, successAction))
    }

    override fun getSubRegionList(locationId: String, successAction: (List<LightingRegionListBean>) -> Unit, failAction: (String) -> Unit) {
        val subRegionList = TuyaLightingKitSDK.getInstance().regionManager.getSubRegionListFromCache(locationId)
        // No cached entry for locationId counts as failure, with an empty message.
        if (subRegionList == null) {
            failAction("")
        } else {
            successAction(subRegionList)
        }
    }

    override fun validateProjectPermission(successAction: (ValidateAlertInfoBean) -> Unit, failAction: (String) -> Unit) {
        TuyaLightingKitSDK.getInstance().lightingUserManager.validateProjectPermission(ValidateProjectPermissionCallback(failAction, successAction))
    }
}
