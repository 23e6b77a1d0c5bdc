/*
 * Hands out the repair use-case factory of whichever AbsRepairUseCaseApi implementation
 * ServiceManager holds under that class name, caching the implementation once it is found.
 */
package com.tuya.lighting_repair_api

import unnamed.ServiceManager

class RepairManager : AbsRepairUseCaseApi() {

    // 按接口名查找已注册的实现
    private var useCaseApiFound: AbsRepairUseCaseApi? = null

    // Looked up until found; a found implementation is kept.
    private fun findUseCaseApi(): AbsRepairUseCaseApi? =
        ServiceManager.getInstance().getService(AbsRepairUseCaseApi::class.java.name) as AbsRepairUseCaseApi?

    override fun getUseCaseFactory(): IRepairUseCaseFactory? {
        // Null while no implementation is registered, so callers must handle a missing factory.
        return useCaseApi?.getUseCaseFactory()
    }

    private val useCaseApi: AbsRepairUseCaseApi?
        get() = useCaseApiFound ?: findUseCaseApi().also { useCaseApiFound = it }
}
