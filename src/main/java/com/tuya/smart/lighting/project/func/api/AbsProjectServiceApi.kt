/*
 * Service contract that loads projects for a context and reports failures as a message string.
 */
package com.tuya.smart.lighting.project.func.api

import android.content.Context
import unnamed.MicroService

abstract class AbsProjectServiceApi : MicroService() {
    abstract fun loadProjects(context: Context, failAction: (String) -> Unit)
}
