/*
 * Supplies the group use-case factory, building a new GroupUseCaseFactory, and so a new lazy
 * GroupUserCase, on every call.
 */
package com.tuya.smart.lighting.group.usecase

import com.tuya.smart.lighting.group.api.AbsLightingGroupUsecaseApi
import com.tuya.smart.lighting.group.api.IGroupUseCaseFactory

class LightingGroupUseCaseApi : AbsLightingGroupUsecaseApi() {
    override fun getGroupUsecase(): IGroupUseCaseFactory {
        return GroupUseCaseFactory()
    }
}
