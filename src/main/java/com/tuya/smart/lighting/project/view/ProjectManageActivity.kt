/*
 * Shows the user's projects in a list and handles opening, switching and creating them.
 * ProjectListViewModel supplies the list, the validation result and the creatable project types
 * through LiveData, and the activity forwards them to ProjectListAdapter or to dialogs. Tapping
 * add calls validateProject; a result without an alert, or any error, leads to loadProjectConfigs,
 * whose result starts creation. Settings screens are started with request code 1 and report a
 * renamed or deleted project back through onActivityResult. A home change listener, registered in
 * initListeners and removed in onDestroy, sets a flag that makes onResume reload the list.
 */
package com.tuya.smart.lighting.project.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.sdk.home.presenter.TuyaReleationListenerManager
import com.tuya.smart.home.sdk.api.ITuyaHomeChangeListener
import com.tuya.smart.lighting.baselib.bean.SimpleTypeBean
import com.tuya.smart.lighting.project.api.bean.ProjectBizBean
import com.tuya.smart.lighting.sdk.bean.account.ValidateAlertInfoBean
import com.tuya.smart.lighting.sdk.identity.AutoActionProcess
import com.tuya.smart.lighting.sdk.identity.CheckIdentity
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.sdk.bean.GroupBean
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils

import unnamed.AppResources4
import unnamed.AreaDialogHelper
import unnamed.BaseProjectActivity
import unnamed.ProjectListAdapter
import unnamed.ProjectListViewModel
import unnamed.ProjectManagerImpl
import unnamed.UrlRouter
import unnamed.addNewTaskFlag

class ProjectManageActivity : BaseProjectActivity() {

    /**
     * Nullable and resolved lazily; every use goes through a safe call, so a layout without this
     * id leaves the list unset instead of crashing.
     */
    private val rvList: RecyclerView? by lazy {
        findViewById<RecyclerView>(AppResources4.IdRes.rv_project_list)
    }

    private val projectAdapter: ProjectListAdapter by lazy {
        ProjectListAdapter()
    }

    /**
     * ViewModelProvider(this) scopes the model to this activity, so the same instance and its
     * LiveData are returned on each access and survive configuration changes.
     */
    private val viewModel: ProjectListViewModel by lazy {
        ViewModelProvider(this).get(ProjectListViewModel::class.java)
    }

    /**
     * The annotation carries the key and tag PROJECT_ADD and is read on this instance through
     * AutoActionProcess.bind in initListeners.
     */
    @field:CheckIdentity(key = "PROJECT_ADD", tag = "PROJECT_ADD")
    private var addProjectView: TextView? = null

    // Set when a home is added; the project list is reloaded on the next resume.
    private var needsRefresh = false

    override fun getLayoutId(): Int {
        return AppResources4.LayoutRes.lighting_project_activity_project_manage
    }

    override fun setupToolbar() {
        super.setupToolbar()
        title = getString(AppResources4.StringRes.family_manage)
    }

    override fun initBundle() {
        viewModel.status.observe(this, Observer { networkStatus ->
            handleNetworkStatus(networkStatus, this)
        })
        // The project types that may be created: one type opens creation directly, several open a
        // picker, and an empty list does nothing.
        viewModel.getProjectConfigLiveData().observe(this, Observer { projectTypeInfos ->
            if (projectTypeInfos.isEmpty()) return@Observer

            if (projectTypeInfos.size == 1) {
                // With a single type there is nothing to choose, so creation starts with that
                // type's id.
                CreateProjectActivity.start(this, projectTypeInfos[0].projectType)
            } else {
                val areaBeans = arrayListOf<SimpleTypeBean>()
                projectTypeInfos.forEach { info ->
                    areaBeans.add(
                        SimpleTypeBean(
                            info.projectType,
                            info.projectTypeName,
                            info.projectIconUrl
                        )
                    )
                }
                // The picker passes the chosen bean back, and its id, which was filled from
                // projectType, selects the type to create.
                AreaDialogHelper().showAreaDialog(
                    this,
                    getString(AppResources4.StringRes.cl_select_project_type),
                    areaBeans
                ) { _, areaBean ->
                    CreateProjectActivity.start(this, areaBean.id)
                }
            }
        })
    }

    override fun initViews() {
        addProjectView = findViewById(AppResources4.IdRes.tv_add_project)
    }

    override fun initListeners() {
        AutoActionProcess.bind(ProjectManageActivity::class.java, this)
        TuyaReleationListenerManager.getInstance().registerTuyaHomeChangeListener(homeChangeListener)

        val projectUseCaseFactory = ProjectManagerImpl().getProjectUseCaseFactory()

        // Keeps the adapter's selected project in step with project switches; the info-click
        // handler compares against this value. If the factory is null, no selection updates
        // arrive.
        projectUseCaseFactory?.setProjectSelectedListener { projectId ->
            projectAdapter.selectedProjectId = projectId
        }

        rvList?.layoutManager = LinearLayoutManager(this)
        rvList?.adapter = projectAdapter

        viewModel.getProjectListLiveData().observe(this, Observer { data ->
            projectAdapter.setProjects(data)
        })

        // An alert stops the creation; the permission check's fail path (no alert, as
        // EmptyProjectDialog takes it) goes on and loads the project types.
        viewModel.getValidateAlertLiveData().observe(this, Observer { info ->
            if (info.alertFlag) showValidateAlert(info) else viewModel.loadProjectConfigs()
        })
        // Any error also goes on to load the project types, so a failed check still lets creation
        // proceed.
        viewModel.getErrorLiveData().observe(this, Observer { viewModel.loadProjectConfigs() })
    }

    override fun initRequests() {
        viewModel.loadProjectList()

        // The request code 1 passed here is the one onActivityResult checks before applying a
        // rename or deletion.
        projectAdapter.setItemClickListener { item ->
            ProjectSettingActivity.launch(this, item.id, 1)
        }

        projectAdapter.setInfoClickListener { item ->
            val currentProjectId = projectAdapter.selectedProjectId
            // Tapping the project that is already selected does nothing; any other project is
            // switched to first.
            if (item.id != currentProjectId) {
                val useCaseFactory = ProjectManagerImpl().getProjectUseCaseFactory()
                if (useCaseFactory != null) {
                    // Only after the switch completes does this open the home route on the
                    // ty_lighting tab and close this screen.
                    useCaseFactory.switchProject(item.id, item.name) {
                        val bundle = Bundle()
                        bundle.putString("tab", "ty_lighting")
                        val router = UrlRouter.build(this, "home", bundle)
                        UrlRouter.open(router)
                        finish()
                    }
                }
            }
        }

        addProjectView?.setOnClickListener { view ->
            ViewTrackerAgent.onClick(view)
            viewModel.validateProject()
        }
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared after one reload, so several homes added while paused cause a single
        // reload on the next resume.
        if (needsRefresh) {
            viewModel.loadProjectList()
            needsRefresh = false
        }
    }

    override fun onDestroy() {
        // Unregistering before super.onDestroy stops a destroyed activity from receiving home
        // changes.
        TuyaReleationListenerManager.getInstance().unRegisterTuyaHomeChangeListener(homeChangeListener)
        super.onDestroy()
    }

    private fun showValidateAlert(info: ValidateAlertInfoBean) {
        FamilyDialogUtils.b(this, info.title, info.message)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            // A missing name becomes an empty string and a missing id becomes 0; the bean is still
            // built and passed to the adapter.
            val name = data.getStringExtra("project_name") ?: ""
            val id = data.getLongExtra("project_id", 0L)
            val isDelete = data.getBooleanExtra("result_delete", false)
            val updatedProject = ProjectBizBean(id, name)
            // result_delete defaults to false, so a result without it is treated as an update.
            if (isDelete) {
                projectAdapter.removeProject(updatedProject)
            } else {
                projectAdapter.updateProject(updatedProject)
            }
        }
    }

    /**
     * Callers open this screen from any Context through launch; the intent is wrapped by
     * addNewTaskFlag together with that context before starting.
     */
    companion object Launcher {
        fun launch(context: Context) {
            val intent = Intent(context, ProjectManageActivity::class.java)
            context.startActivity(addNewTaskFlag(intent, context))
        }
    }

    /**
     * Only onHomeAdded reacts, by marking the list stale; every other callback is left empty.
     */
    private val homeChangeListener = object : ITuyaHomeChangeListener {
        override fun onHomeAdded(homeId: Long) {
            needsRefresh = true
        }

        override fun onHomeInfoChanged(homeId: Long) {}

        override fun onHomeRemoved(homeId: Long) {}

        override fun onServerConnectSuccess() {}

        override fun onHomeInvite(homeId: Long, homeName: String?) {}

        override fun onSharedDeviceList(deviceList: MutableList<DeviceBean>?) {}

        override fun onSharedGroupList(groupList: MutableList<GroupBean>?) {}
    }
}
