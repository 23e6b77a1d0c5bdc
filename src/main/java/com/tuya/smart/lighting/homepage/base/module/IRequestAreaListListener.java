/*
 * The one callback ILightingDataListener inherits, through which h() arrives.
 */
package com.tuya.smart.lighting.homepage.base.module;

/** Told when a requested area list has been loaded into the data model. */
public interface IRequestAreaListListener {
    void h();
}
