/*
 * Registered by AreaModuleApp.register; subclasses supply the factory behind every area request.
 */
package com.tuya.smart.lighting.area.api.base

import com.tuya.smart.lighting.area.api.IAreaUseCaseFactory
import unnamed.MicroService

/** The area service, registered under this class's name. */
abstract class AbsAreaUseCaseApi : MicroService() {
    abstract fun createUseCaseFactory(): IAreaUseCaseFactory
}
