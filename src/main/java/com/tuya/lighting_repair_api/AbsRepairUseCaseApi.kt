package com.tuya.lighting_repair_api

import unnamed.MicroService

/**
 * Repair 模块 UseCase 层对外 API
 */
abstract class AbsRepairUseCaseApi : MicroService() {
    /**
     * Returns null when no use-case factory is available, so callers must handle the absence.
     */
    abstract fun getUseCaseFactory(): IRepairUseCaseFactory?
}
