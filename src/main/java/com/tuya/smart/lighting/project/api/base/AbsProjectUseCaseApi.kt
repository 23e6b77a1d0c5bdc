/*
 * Subclasses of MicroService implement createUseCaseFactory, and its nullable return type means
 * callers must handle a missing factory.
 */
package com.tuya.smart.lighting.project.api.base

import com.tuya.smart.lighting.project.api.IProjectUseCaseFactory
import unnamed.MicroService

/** The project module's service: hands out its use-case factory. */
abstract class AbsProjectUseCaseApi : MicroService() {
    abstract fun createUseCaseFactory(): IProjectUseCaseFactory?
}
