/*
 * A full-screen dialog shown when there is no project, offering a create-project button and a
 * logout button. Pressing create asks ProjectPermissionPresenter to check permission, and the
 * presenter answers through a(), which either shows an inline alert or loads projects through the
 * project service. The create button's visibility follows the PROJECT_ADD permission code, through
 * a listener registered in onCreate and unregistered in onDetachedFromWindow. Logout shows a
 * loading indicator, and on success clears the session and passes control to the login event
 * service.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.android.user.api.ILogoutCallback
import com.tuya.smart.commonbiz.api.login.AbsLoginEventService
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.lighting.homepage.ui.view.ICheckAddPermissionView
import com.tuya.smart.lighting.project.func.api.AbsProjectServiceApi
import com.tuya.smart.lighting.sdk.api.IPermissionsLoadOver
import com.tuya.smart.lighting.sdk.bean.account.ValidateAlertInfoBean
import com.tuya.smart.lighting.sdk.identity.AutoActionProcess
import com.tuya.smart.lighting.sdk.identity.IdentityCacheManager
import com.tuya.smart.sdk.TuyaSdk

public class EmptyProjectDialog(context: Context) : BaseDialog(context, LightingResources.StyleRes.Dialog_FullScreen), ICheckAddPermissionView {

    private var operationButton: TextView? = null

    /**
     * Created on first access, which in this dialog is the first create click; it holds this
     * dialog as its view.
     */
    private val presenterLazy = lazy {
        ProjectPermissionPresenter(this)
    }

    /**
     * Runs when project permissions finish loading; it only changes the button if setupViews has
     * already assigned operationButton.
     */
    private val permissionsListener: IPermissionsLoadOver = object : IPermissionsLoadOver {
        override fun onPermissionsSuccess() {
            operationButton?.let { btn ->
                if (IdentityCacheManager.getInstance().isContainsCode("PROJECT_ADD")) {
                    btn.visibility = View.VISIBLE
                } else {
                    btn.visibility = View.GONE
                }
            }
        }

        override fun onPermissionsFailed() {}
    }

    override fun setContentView(view: View) {
        super.setContentView(view)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LightingResources.LayoutRes.lighting_homepage_empty_view)
        setupViews()
        // Registration comes after setupViews so the listener finds operationButton set. The id 0
        // and this same listener instance must match the unregister call.
        IdentityCacheManager.getInstance().registerProjectPermissions(0, permissionsListener)
    }

    private fun setupViews() {
        val container: LinearLayout? = findViewById(LightingResources.IdRes.cl_empty_view)
        container?.setBackgroundResource(LightingResources.ColorRes.lighting_project_bg)

        val tvTip: TextView? = findViewById(LightingResources.IdRes.tv_tip)
        operationButton = findViewById(LightingResources.IdRes.tv_operation)
        val operationButton2: TextView? = findViewById(LightingResources.IdRes.tv_operation2)
        // The second button is relabelled as logout, whatever text the layout gives it.
        operationButton2?.setText(context.resources.getString(LightingResources.StringRes.logout))

        tvTip?.setText(LightingResources.StringRes.lighting_homepage_empty_project)
        operationButton?.setText(LightingResources.StringRes.lighting_homepage_create_project)

        operationButton?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ViewTrackerAgent.onClick(v)
                onCreateProjectClick()
            }
        })

        operationButton2?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ViewTrackerAgent.onClick(v)
                LoadingUtils.showLoading(getContext())
                TuyaHomeSdk.getUserInstance().logout(object : ILogoutCallback {
                    override fun onSuccess() {
                        // dismiss happens inside exitToLogin before the indicator is hidden. Both
                        // callbacks hide the indicator, so it never stays up after a reply.
                        exitToLogin()
                        LoadingUtils.hideLoading()
                    }

                    override fun onError(code: String?, error: String?) {
                        ToastUtils.showToast(getContext(), error)
                        LoadingUtils.hideLoading()
                    }
                })
            }
        })

        // The button starts visible; the permission listener may hide it later once PROJECT_ADD is
        // known.
        operationButton?.setVisibility(View.VISIBLE)
        // Requires the layout to contain tv_operation, otherwise the !! throws during onCreate.
        AutoActionProcess.bindTarget(EmptyProjectDialog::class.java, operationButton!!)
        // Back press and outside touches no longer close the dialog; in this class only
        // exitToLogin dismisses it.
        setCancelable(false)
    }

    /**
     * 点击创建项目
     */
    fun onCreateProjectClick() {
        presenter.a()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Uses the same id 0 and listener instance as onCreate so the registration is removed.
        IdentityCacheManager.getInstance().unRegisterProjectPermissions(0, permissionsListener)
    }

    /**
     * Order: close the dialog, clear the session, report logout to ContextUtil, then call a on the
     * login event service if one is found.
     */
    private fun exitToLogin() {
        dismiss()
        SessionUtil.clearSession()
        ContextUtil.onLogout(TuyaSdk.getApplication())
        val loginEventService: AbsLoginEventService? = MicroContext.getInstance().findService(AbsLoginEventService::class.java.getName()) as AbsLoginEventService?
        loginEventService?.a(getContext(), null)
    }

    /**
     * Presenter callback for the add-project check: true shows the returned alert, false goes
     * straight to createProject.
     */
    override fun a(needCheck: Boolean, bean: ValidateAlertInfoBean?) {
        if (needCheck) {
            showAlert(bean)
        } else {
            createProject()
        }
    }

    /**
     * Callback for the add-device check; this dialog ignores it.
     */
    override fun b(needCheck: Boolean, bean: ValidateAlertInfoBean?) {}

    /**
     * A null bean does nothing. The alert is a view inside this dialog's layout, and its confirm
     * button only hides it again.
     */
    private fun showAlert(alertInfoBean: ValidateAlertInfoBean?) {
        alertInfoBean?.let { bean ->
            val alertView: ConstraintLayout? = findViewById(LightingResources.IdRes.cl_alert_view)
            alertView?.setVisibility(View.VISIBLE)
            val title: TextView? = findViewById(LightingResources.IdRes.tv_check_alert_title)
            title?.setText(bean.title)
            val content: TextView? = findViewById(LightingResources.IdRes.tv_check_alert_content)
            content?.setText(bean.message)
            val confirm: TextView? = findViewById(LightingResources.IdRes.tv_check_alert_confirm)
            confirm?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    ViewTrackerAgent.onClick(v)
                    val av: ConstraintLayout? = findViewById(LightingResources.IdRes.cl_alert_view)
                    av?.setVisibility(View.GONE)
                }
            })
        }
    }

    /**
     * Needs an owner activity and a registered project service; without either, nothing happens.
     * loadProjects errors are shown as a toast.
     */
    private fun createProject() {
        val projectService = ServiceManager.getInstance().findService(AbsProjectServiceApi::class.java.getName()) as AbsProjectServiceApi?
        ownerActivity?.let {
            projectService?.loadProjects(it) { errorMsg ->
                ToastUtils.showToast(getContext(), errorMsg)
            }
        }
    }

    private val presenter: ProjectPermissionPresenter
        get() = presenterLazy.value

    /**
     * Returns null until onCreate has run setupViews.
     */
    public fun getOperationButton(): TextView? {
        return operationButton
    }

    companion object {
        private const val TAG = "EmptyProjectFragment"
    }
}
