/*
 * A settings screen for one project: it loads the project detail and the field length limits
 * through ProjectSettingViewModel, then shows the detail in item rows and edits it through
 * dialogs. Each row click opens a text dialog bounded by the cached limits, except a non-zero
 * project type, whose address comes back from RegionListActivity through onActivityResult.
 * Deleting takes three steps: a password dialog, a check in the view model, then a confirm dialog
 * whose confirmation calls deleteProject. Results go back to the caller as RESULT_OK intents,
 * either on a rename or on a successful delete.
 */
package com.tuya.smart.lighting.project.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.lighting.baselib.widget.ItemView
import com.tuya.smart.lighting.project.api.bean.ProjectBizBean
import com.tuya.smart.lighting.project.api.bean.ProjectValidationBizBean
import com.tuya.smart.lighting.project.viewmodel.ProjectSettingViewModel
import com.tuya.smart.lighting.sdk.identity.AutoActionProcess
import com.tuya.smart.lighting.sdk.identity.CheckIdentity
import com.tuya.smart.uispecs.component.contentmanager.ContentPasswordInputManager
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils
import unnamed.BaseProjectActivity
import unnamed.CommonDialogBuilder
import unnamed.DialogConfirmButton
import unnamed.DialogTitle
import unnamed.R
import unnamed.getStringById

class ProjectSettingActivity : BaseProjectActivity() {

    /**
     * The four editable rows share the PROJECT_INFO_EDIT key and differ only by tag, and the
     * delete button has its own PROJECT_DEL key; this activity and its class are handed to
     * AutoActionProcess.bind in initListeners.
     */
    @CheckIdentity(key = "PROJECT_INFO_EDIT", tag = "PROJECT_INFO_NAME")
    private var nameView: ItemView? = null
    @CheckIdentity(key = "PROJECT_INFO_EDIT", tag = "PROJECT_INFO_MANAGER")
    private var managerView: ItemView? = null
    @CheckIdentity(key = "PROJECT_INFO_EDIT", tag = "PROJECT_INFO_INFO")
    private var infoView: ItemView? = null
    @CheckIdentity(key = "PROJECT_INFO_EDIT", tag = "PROJECT_INFO_ADDRESS")
    private var addressView: ItemView? = null

    /**
     * Holds the minimum and maximum lengths passed to every edit dialog; until validation data
     * arrives the dialogs get null limits.
     */
    private var validationBean: ProjectValidationBizBean? = null
    /**
     * Stays null until the detail request returns, and every click handler returns early while it
     * is null, so nothing can be edited or deleted before the first load.
     */
    private var projectBean: ProjectBizBean? = null
    @CheckIdentity(key = "PROJECT_DEL", tag = "PROJECT_DEL")
    private var deleteView: TextView? = null

    /**
     * Rewritten on each keystroke in the password dialog and read only when its confirm button is
     * pressed; it starts empty.
     */
    var password: String = ""

    /**
     * Resolved on first use, which is the first projectData emission.
     */
    private val projectTypeView: ItemView by lazy {
        findViewById<ItemView>(R.id.item_view_project_type)
    }

    /**
     * Scoped to this activity through ViewModelProvider, so the LiveData observed below lives in
     * one shared instance.
     */
    private val viewModel: ProjectSettingViewModel by lazy {
        ViewModelProvider(this).get(ProjectSettingViewModel::class.java)
    }

    override fun getLayoutId(): Int {
        return R.layout.lighting_project_activity_project_setting
    }

    override fun setupToolbar() {
        super.setupToolbar()
        title = getString(R.string.family_setting)
    }

    override fun initBundle() {
        viewModel.networkStatusData().observe(this, Observer { handleNetworkStatus(it, this) })
    }

    override fun initViews() {
        nameView = findViewById(R.id.item_view_project_name)
        managerView = findViewById(R.id.item_view_project_manager)
        infoView = findViewById(R.id.item_view_project_contact_info)
        addressView = findViewById(R.id.item_view_project_address)
        deleteView = findViewById(R.id.tvDelete)
    }

    override fun initListeners() {
        AutoActionProcess.bind(ProjectSettingActivity::class.java, this)
        //校验接口
        getCurrentProjectId()?.run { viewModel.requestValidation(this) }
        //详情接口
        getCurrentProjectId()?.run { viewModel.requestProjectDetail(this) }
        viewModel.validationData().observe(this, Observer {
            validationBean = it
        })
        //删除监听
        viewModel.deleteResultData().observe(this, Observer { isSuccess ->
            if (isSuccess) {
                setResult(Activity.RESULT_OK, Intent().also { intent ->
                    intent.putExtra("result_delete", true)
                    intent.putExtra("project_id", getCurrentProjectId())
                })
                finish()
            }
        })
        // Second step of deletion: after checkPassword, any emission here opens the confirm
        // dialog, with null turned into an empty string.
        viewModel.deletePasswordData().observe(this, Observer { projectName ->
            showDeleteDialog(R.string.family_project_delete_dialog_title, projectName ?: "")
        })
    }

    override fun initRequests() {
        nameView?.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            if (projectBean == null) return@setOnClickListener
            // nameView cannot be null here because the listener was attached through it; the same
            // holds for the other rows.
            showEditDialog(getStringById(R.string.cl_project_name), nameView!!.content, validationBean?.projectNameMax, validationBean?.projectNameMin) { content ->
                viewModel.updateProjectName(content)
            }
        }
        managerView?.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            if (projectBean == null) return@setOnClickListener
            showEditDialog(getStringById(R.string.cl_project_leader_name), managerView!!.content, validationBean?.managerNameMax, validationBean?.managerNameMin) { content ->
                viewModel.updateManagerName(content)
            }
        }
        infoView?.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            if (projectBean == null) return@setOnClickListener
            showEditDialog(getStringById(R.string.cl_project_leader_mobile), infoView!!.content, validationBean?.contactInfoMax, validationBean?.contactInfoMin) { content ->
                viewModel.updateContactInfo(content)
            }
        }
        addressView?.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            val bean = projectBean ?: return@setOnClickListener
            // Type 0 edits the address as free text; any other type opens the region picker with
            // request code 1, the only code onActivityResult handles.
            if (bean.projectType == 0) {
                showEditDialog(getStringById(R.string.cl_project_address), addressView!!.content, validationBean?.addressMax, validationBean?.addressMin) { content ->
                    viewModel.updateAddress(content)
                }
            } else {
                //region选择, request code 1
                RegionListActivity.start(this, bean.regionLocationId, bean.address, 1)
            }
        }
        deleteView?.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            if (projectBean == null) return@setOnClickListener
            showPasswordDialog(R.string.please_input_wifi_password)
        }

        // Runs on every detail emission, including the refreshes after each update call.
        viewModel.projectData().observe(this, Observer { projectBean ->
            this.projectBean = projectBean
            // A rename result is only set when a name was already shown and differs. The first
            // load finds blank content and sets nothing, while going from "A" to "B" sets
            // project_id and project_name. A later delete result replaces it.
            if (!nameView?.content.isNullOrBlank()) {
                if (nameView?.content != projectBean.name) {
                    setResult(Activity.RESULT_OK, Intent().also { intent ->
                        intent.putExtra("project_id", projectBean.id)
                        intent.putExtra("project_name", projectBean.name)
                    })
                }
            }
            // Every row is overwritten on each emission, so the screen always shows the latest
            // project data.
            nameView?.content = projectBean.name
            managerView?.content = projectBean.managerName
            infoView?.content = projectBean.contactInfo
            addressView?.content = projectBean.address
            projectTypeView.content = projectBean.projectTypeName
        })
    }

    fun deleteProject(password: String) {
        // Does nothing when no current project id exists; the outcome arrives through
        // deleteResultData.
        val projectId = getCurrentProjectId() ?: return
        viewModel.deleteProject(projectId, password)
    }

    private fun showPasswordDialog(title: Int) {
        val header = DialogTitle(this, getString(title), true)
        // Confirm only starts the password check; the next step comes through deletePasswordData,
        // not from this dialog.
        val buttons = DialogConfirmButton(this, getString(R.string.Confirm), getString(R.string.cancel), object : BooleanConfirmAndCancelListener {
            override fun onConfirm(data: Any?): Boolean {
                //点击确定密码
                viewModel.checkPassword(password)
                return true
            }

            override fun onCancel(data: Any?): Boolean {
                return true
            }
        })
        // The typed text is taken from the change listener rather than read back from the content
        // on confirm.
        val content = ContentPasswordInputManager(this, "", "", -1).also {
            it.setTextChangeListener(object : ContentPasswordInputManager.TextChangeListener {
                override fun onTextChange(text: String) {
                    this@ProjectSettingActivity.password = text
                }
            })
        }
        CommonDialogBuilder.builder()
            .setHeader(header)
            .setContent(content)
            .setButtons(buttons)
            .setCancelable(false)
            .build()
            .show(this)
    }

    private fun showDeleteDialog(title: Int, name: String) {
        // Final confirmation before deletion; cancel ends the flow without calling the view model.
        FamilyDialogUtils.showConfirmAndCancelDialog(this, getString(title),
            getString(R.string.family_project_delete_dialog_tip),
            getString(R.string.ty_alert_confirm),
            getString(R.string.cancel),
            false, object : BooleanConfirmAndCancelListener {
                override fun onConfirm(data: Any?): Boolean {
                    deleteProject(name)
                    return true
                }

                override fun onCancel(data: Any?): Boolean {
                    return true
                }
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        L.e("project_setting", "result $resultCode ,request $requestCode")
        // Only region picker results with RESULT_OK are used, and other codes are just logged.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            val localtionId = data?.getStringExtra("region_id")
            val locationName = data?.getStringExtra("region_name")
            // Both the region id and the region name must be non-blank; otherwise the address
            // stays unchanged.
            if (localtionId.isNullOrBlank() || locationName.isNullOrBlank())
                return
            viewModel.updateAddress(locationName, localtionId)
        }

    }

    companion object {
        fun launch(context: Context, id: Long, requestCode: Int) {
            // Starts the screen only from an Activity, because a result is expected; any other
            // context does nothing. The id goes in as a Long extra.
            if (context is Activity) {
                val intent = Intent(context, ProjectSettingActivity::class.java)
                intent.putExtra("project_id", id)
                context.startActivityForResult(intent, requestCode)
            }
        }
    }
}
