/*
 * Use cases shared by the project screens. Each method reports through a success lambda or through
 * a failure lambda that receives one string.
 */
package com.tuya.smart.lighting.project.domain.usecase

import com.tuya.smart.lighting.sdk.bean.LightingRegionListBean
import com.tuya.smart.lighting.sdk.bean.account.ValidateAlertInfoBean

/** Password key, regions and the add-project permission. */
interface ICommonUseCase {
    fun getPasswordKey(password: String, successAction: (String) -> Unit, failAction: (String) -> Unit)

    fun getRegionList(successAction: (List<LightingRegionListBean>) -> Unit, failAction: (String) -> Unit)

    /**
     * Lists the regions one level below the region with the given locationId.
     */
    fun getSubRegionList(locationId: String, successAction: (List<LightingRegionListBean>) -> Unit, failAction: (String) -> Unit)

    /**
     * On success, the permission check answers with a ValidateAlertInfoBean.
     */
    fun validateProjectPermission(successAction: (ValidateAlertInfoBean) -> Unit, failAction: (String) -> Unit)
}
