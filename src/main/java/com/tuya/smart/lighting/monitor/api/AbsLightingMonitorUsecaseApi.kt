/*
 * Abstract service whose subclasses hand out the IMonitorUseCaseFactory used for energy monitoring
 * requests.
 */
package com.tuya.smart.lighting.monitor.api

import unnamed.MicroService

abstract class AbsLightingMonitorUsecaseApi : MicroService() {

    abstract fun getMonitorUsecase(): IMonitorUseCaseFactory
}
