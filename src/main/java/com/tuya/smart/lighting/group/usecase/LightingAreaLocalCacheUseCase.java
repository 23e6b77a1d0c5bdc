package com.tuya.smart.lighting.group.usecase;

/** The area page's use case over the locally cached areas; the page only holds it. */
public class LightingAreaLocalCacheUseCase {
}
