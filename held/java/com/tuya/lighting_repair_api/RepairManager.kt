package com.tuya.lighting_repair_api

import unnamed.ServiceManager

/**
 * Forwards to whichever AbsRepairUseCaseApi is registered under this class's own name.
 */
class RepairManager : AbsRepairUseCaseApi() {

    // 按接口名查找已注册的实现
    private val useCaseApiLazy: Lazy<AbsRepairUseCaseApi?> = lazy {
        // Resolved once on first use; a null lookup result is cached, so a later registration is
        // not seen.
        ServiceManager.getInstance().getService(AbsRepairUseCaseApi::class.java.name) as AbsRepairUseCaseApi?
    }

    override fun getUseCaseFactory(): IRepairUseCaseFactory? {
        // Null when no implementation is registered or when it has no factory.
        return useCaseApi?.getUseCaseFactory()
    }

    private val useCaseApi: AbsRepairUseCaseApi?
        get() = useCaseApiLazy.value
}
