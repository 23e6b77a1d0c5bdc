package com.tuya.smart.lighting.group.api

import com.tuya.smart.lighting.group.usecase.IGroupUseCase

/** The group use cases, as the group service hands them out. */
interface IGroupUseCaseFactory : IGroupUseCase
