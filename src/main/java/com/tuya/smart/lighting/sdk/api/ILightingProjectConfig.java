/*
 * Synchronous lookups into a project's area levels and validation rules, keyed by home id. Area
 * configs are found by integer id, with the child and parent lookups stepping one level from the
 * given id.
 */
package com.tuya.smart.lighting.sdk.api;

import com.tuya.smart.lighting.sdk.bean.AreaConfig;
import com.tuya.smart.lighting.sdk.bean.ValidationConfig;

import java.util.HashMap;
import java.util.List;

/**
 * A project's area levels and validation rules, from the cached config of its project type.
 */
public interface ILightingProjectConfig {
    HashMap<String, ValidationConfig> getValidationConfig(long homeId);

    ValidationConfig findValidationConfigByTag(long homeId, String tag);

    List<AreaConfig> getAreaConfig(long homeId);

    AreaConfig getAreaConfigById(long homeId, int id);

    AreaConfig getChildAreaConfig(long homeId, int id);

    AreaConfig getParentAreaConfig(long homeId, int id);
}
