/*
 * Starts project creation by fetching the available project configurations, then either opens the
 * create screen directly or lets the user pick a project type first. loadProjects passes a private
 * callback to the use-case factory, and that callback keeps the context and failAction. An empty
 * result or an error reaches the caller as a message through failAction, while success leads to
 * CreateProjectActivity.
 */
package com.tuya.smart.lighting.project.service

import android.content.Context
import com.tuya.smart.lighting.baselib.bean.SimpleTypeBean
import com.tuya.smart.lighting.project.api.callback.IProjectDataCallback
import com.tuya.smart.lighting.project.func.api.AbsProjectServiceApi
import com.tuya.smart.lighting.project.view.CreateProjectActivity
import com.tuya.smart.lighting.sdk.bean.LightingProjectConfigsBean
import unnamed.AppResources4
import unnamed.AreaDialogHelper
import unnamed.ProjectManagerImpl

class ProjectFuncServiceImpl : AbsProjectServiceApi() {
    override fun loadProjects(context: Context, failAction: (String) -> Unit) {
        val projectUseCaseFactory = ProjectManagerImpl().getProjectUseCaseFactory()
        // If the factory is null, neither callback method runs, so failAction is not invoked
        // either.
        projectUseCaseFactory?.getProjectConfigList(ProjectConfigCallback(failAction, context))
    }

    private class ProjectConfigCallback(
        private val failAction: (String) -> Unit,
        private val context: Context
    ) : IProjectDataCallback<List<LightingProjectConfigsBean>> {
        override fun onSuccess(configs: List<LightingProjectConfigsBean>?) {
            // A null list and an empty list are both treated as failure, which also guards the
            // configs[0] access below.
            if (configs.isNullOrEmpty()) {
                failAction("config list is null")
                return
            }
            // A single project type needs no selection dialog
            if (configs.size == 1) {
                CreateProjectActivity.start(context, configs[0].projectType)
            } else {
                // Each config becomes a SimpleTypeBean whose id is the project type, so the id
                // picked in the dialog is the type passed to CreateProjectActivity.
                val list = mutableListOf<SimpleTypeBean>()
                for (config in configs) {
                    list.add(
                        SimpleTypeBean(
                            config.projectType,
                            config.projectTypeName,
                            config.projectIconUrl
                        )
                    )
                }
                val dialogHelper = AreaDialogHelper()
                dialogHelper.showAreaDialog(context,context.getString(AppResources4.string.cl_select_project_type),list) { _, simpleTypeBean ->
                    CreateProjectActivity.start(context, simpleTypeBean.id)
                }
            }
        }

        override fun onError(errorCode: String?, errorMsg: String?) {
            // A null error message is passed on as an empty string.
            failAction.invoke(errorMsg ?: "")
        }
    }
}
