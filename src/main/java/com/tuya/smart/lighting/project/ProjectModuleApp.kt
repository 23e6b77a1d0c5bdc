/*
 * Every target routed here opens the project list. target, bundle and requestCode are ignored, so
 * no result comes back. register() must run before the route can resolve.
 */
package com.tuya.smart.lighting.project

import android.content.Context
import android.os.Bundle
import com.tuya.smart.lighting.project.view.ProjectManageActivity
import unnamed.ModuleApp
import unnamed.UrlRouter

/** Opens the project list for the route "family_manage"; the other project screens open from it. */
class ProjectModuleApp : ModuleApp() {

    override fun route(context: Context, target: String, bundle: Bundle, requestCode: Int) {
        ProjectManageActivity.launch(context)
    }

    companion object {
        @JvmStatic
        fun register() = UrlRouter.register("family_manage", ProjectModuleApp())
    }
}
