package unnamed

import com.tuya.smart.lighting.project.api.IProjectManager
import com.tuya.smart.lighting.project.api.IProjectUseCaseFactory
import com.tuya.smart.lighting.project.api.base.AbsProjectUseCaseApi

class ProjectManagerImpl : IProjectManager {
    /**
     * The lookup result may be null, in which case getProjectUseCaseFactory() returns null too.
     */
    private val absProjectUseCaseApi: AbsProjectUseCaseApi? by lazy {
        ServiceManager.getInstance().get<AbsProjectUseCaseApi>(AbsProjectUseCaseApi::class.java.name)
    }

    override fun getProjectUseCaseFactory(): IProjectUseCaseFactory? {
        return absProjectUseCaseApi?.createUseCaseFactory()
    }
}
