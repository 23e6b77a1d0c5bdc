/*
 * A marker that extends OnAreaSettingChangeObserver and adds no members of its own.
 */
package com.tuya.smart.lighting.sdk.api;

public interface IAreaSettingChangedTrigger extends OnAreaSettingChangeObserver {
}
