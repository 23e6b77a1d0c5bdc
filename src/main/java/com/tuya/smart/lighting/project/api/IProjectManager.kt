/*
 * The getter may return null, so callers must handle a missing factory.
 */
package com.tuya.smart.lighting.project.api

interface IProjectManager {
    fun getProjectUseCaseFactory(): IProjectUseCaseFactory?
}
