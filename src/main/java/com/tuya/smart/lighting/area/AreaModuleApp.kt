/*
 * Connects the router and the service registry to the area screens. register() must run once at
 * startup: it points all three route names at a single AreaModuleApp and registers the area
 * service. route then reads the ids from the bundle, accepting numbers or text, and opens the
 * matching screen. Any other target is ignored.
 */
package com.tuya.smart.lighting.area

import android.content.Context
import android.os.Bundle
import com.tuya.smart.lighting.area.api.base.AbsAreaUseCaseApi
import com.tuya.smart.lighting.area.domain.AreaUseCaseApiImpl
import com.tuya.smart.lighting.area.view.AreaAddActivity
import com.tuya.smart.lighting.area.view.AreaEditActivity
import com.tuya.smart.lighting.area.view.AreaManageActivity
import com.tuya.smart.lighting.baselib.bean.AreaAddType
import unnamed.ModuleApp
import unnamed.ServiceManager
import unnamed.UrlRouter

/**
 * Opens the area screens for the routes "add_area" {project_id, area_type, current_area_id},
 * "area_manage" {project_id, current_area_id} and "edit_area" {project_id, current_area_id}.
 */
class AreaModuleApp : ModuleApp() {

    override fun route(context: Context, target: String, bundle: Bundle, requestCode: Int) {
        // Missing or unparsable ids read as 0. A Double 5.0 becomes "5.0", which toLongOrNull
        // rejects, so it also reads as 0.
        val projectId = bundle.readLong("project_id")
        val areaId = bundle.readLong("current_area_id")
        when (target) {
            "add_area" -> {
                // Example: area_type 3 or "3" gives HOME_PAGE, while a missing, non-numeric or
                // unmatched value such as 7 gives ADD_NEW.
                val type = bundle.get("area_type")?.toString()?.toIntOrNull()
                AreaAddActivity.start(context, projectId, areaId,
                    AreaAddType.values().firstOrNull { it.type == type } ?: AreaAddType.ADD_NEW)
            }
            "area_manage" -> AreaManageActivity.launcher.launch(context, projectId, areaId)
            "edit_area" -> AreaEditActivity.launcher.launch(context, projectId, areaId)
        }
    }

    /** Route extras come as longs from the app and as strings from a URL's query. */
    private fun Bundle.readLong(key: String): Long = get(key)?.toString()?.toLongOrNull() ?: 0L

    companion object {
        /** What the start registers for the area screens: their routes and the area service. */
        @JvmStatic
        fun register() {
            val app = AreaModuleApp()
            listOf("add_area", "area_manage", "edit_area").forEach { UrlRouter.register(it, app) }
            ServiceManager.getInstance().registerService(AbsAreaUseCaseApi::class.java.name, AreaUseCaseApiImpl())
        }
    }
}
