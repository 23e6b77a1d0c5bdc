/*
 * Supplies the project use-case API with its factory by returning a new ProjectUseCaseFactoryImpl
 * on each createUseCaseFactory call.
 */
package com.tuya.smart.lighting.project.domain

import com.tuya.smart.lighting.project.api.IProjectUseCaseFactory
import com.tuya.smart.lighting.project.api.base.AbsProjectUseCaseApi
import unnamed.ProjectUseCaseFactoryImpl

class ProjectUseCaseApiImpl : AbsProjectUseCaseApi() {
    override fun createUseCaseFactory(): IProjectUseCaseFactory? {
        return ProjectUseCaseFactoryImpl()
    }
}
