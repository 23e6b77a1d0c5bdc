/*
 * Subclasses supply the factory through getGroupUsecase, and that factory also implements
 * IGroupUseCase.
 */
package com.tuya.smart.lighting.group.api

import unnamed.MicroService

/** The group service, registered under this class's name. */
abstract class AbsLightingGroupUsecaseApi : MicroService() {
    abstract fun getGroupUsecase(): IGroupUseCaseFactory
}
