/*
 * Supplies an area use-case factory by finding the registered AbsAreaUseCaseApi service and asking
 * it to create one.
 */
package unnamed

import com.tuya.smart.lighting.area.api.IAreaManager
import com.tuya.smart.lighting.area.api.IAreaUseCaseFactory
import com.tuya.smart.lighting.area.api.base.AbsAreaUseCaseApi

class AreaUseCaseFactoryProvider : IAreaManager {
    // Looked up once by interface name; the service may not be registered.
    private val absAreaUseCaseApiLazy by lazy {
        ServiceRegistry.getInstance().findService(AbsAreaUseCaseApi::class.java.name) as AbsAreaUseCaseApi?
    }

    /**
     * Returns null when no service was found; otherwise calls createUseCaseFactory on each
     * invocation.
     */
    override fun a(): IAreaUseCaseFactory? {
        return  absAreaUseCaseApi?.createUseCaseFactory()
    }

    private val absAreaUseCaseApi
        get() = absAreaUseCaseApiLazy
}
