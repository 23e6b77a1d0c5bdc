/*
 * Connects the view to a lazily created permission use case. a() checks the add-project permission
 * and reports through view.a, and a(projectId) checks the add-device permission and reports
 * through view.b. In each, the first lambda passes true with the bean and the second passes false
 * with null.
 */
package unnamed

import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.lighting.group.usecase.LightingAddPermissionUserCase
import com.tuya.smart.lighting.homepage.ui.presenter.ICheckAddPermissionPresenter
import com.tuya.smart.lighting.homepage.ui.view.ICheckAddPermissionView

class ProjectPermissionPresenter(private val view: ICheckAddPermissionView) : BasePresenter(), ICheckAddPermissionPresenter {

    private val useCaseLazy = lazy {
        LightingAddPermissionUserCase()
    }

    override fun a() {
        useCase.checkAddProjectPermission(
                { bean -> view.a(true, bean) },
                { view.a(false, null) })
    }

    override fun a(projectId: Long) {
        useCase.checkAddDevicePermission(projectId,
                { bean -> view.b(true, bean) },
                { view.b(false, null) })
    }

    private val useCase: LightingAddPermissionUserCase
        get() = useCaseLazy.value
}
