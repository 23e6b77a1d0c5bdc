/*
 * The single accessor; callers must check for null before any request.
 */
package com.tuya.smart.lighting.area.api

/** Hands out the area use-case factory, or null when no area service is registered. */
interface IAreaManager {
    fun a(): IAreaUseCaseFactory?
}
