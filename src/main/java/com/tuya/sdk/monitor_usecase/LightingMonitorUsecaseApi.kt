/*
 * Builds one MonitorUseCaseFactory on the first getMonitorUsecase call, through Kotlin's
 * synchronized lazy, and returns that same instance every time.
 */
package com.tuya.sdk.monitor_usecase

import com.tuya.smart.lighting.monitor.api.AbsLightingMonitorUsecaseApi
import com.tuya.smart.lighting.monitor.api.IMonitorUseCaseFactory

/**
 * The monitor use-case service: hands out one MonitorUseCaseFactory.
 */
class LightingMonitorUsecaseApi : AbsLightingMonitorUsecaseApi() {

    private val factory by lazy { MonitorUseCaseFactory() }

    override fun getMonitorUsecase(): IMonitorUseCaseFactory = factory
}
