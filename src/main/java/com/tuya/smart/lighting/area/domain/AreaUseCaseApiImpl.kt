/*
 * Supplies the area use-case API by handing out a newly created AreaUseCaseFactoryImpl each time
 * the base class asks for a factory.
 */
package com.tuya.smart.lighting.area.domain

import com.tuya.smart.lighting.area.api.IAreaUseCaseFactory
import com.tuya.smart.lighting.area.api.base.AbsAreaUseCaseApi
import unnamed.AreaUseCaseFactoryImpl

class AreaUseCaseApiImpl : AbsAreaUseCaseApi() {
    override fun createUseCaseFactory(): IAreaUseCaseFactory {
        return AreaUseCaseFactoryImpl()
    }
}
