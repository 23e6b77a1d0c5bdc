/*
 * Gives the repair use-case API its factory. Each getUseCaseFactory call builds a new
 * RepairUseCaseFactory instead of reusing one.
 */
package com.tuya.smart.lighting.repair.usecase

import com.tuya.lighting_repair_api.AbsRepairUseCaseApi
import com.tuya.lighting_repair_api.IRepairUseCaseFactory
import unnamed.RepairUseCaseFactory

class RepairUseCaseApiImpl : AbsRepairUseCaseApi() {
    override fun getUseCaseFactory(): IRepairUseCaseFactory {
        return RepairUseCaseFactory()
    }
}
