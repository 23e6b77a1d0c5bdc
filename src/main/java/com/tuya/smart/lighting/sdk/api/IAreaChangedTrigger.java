/*
 * A marker that extends OnAreaChangeObserver and adds no members of its own.
 */
package com.tuya.smart.lighting.sdk.api;

public interface IAreaChangedTrigger extends OnAreaChangeObserver {
}
