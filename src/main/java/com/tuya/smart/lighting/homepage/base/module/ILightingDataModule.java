package com.tuya.smart.lighting.homepage.base.module;

/** The data model behind the lighting pages. */
public interface ILightingDataModule {
}
