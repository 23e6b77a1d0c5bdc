/*
 * A marker that extends DeviceAreaObserver and adds no members of its own.
 */
package com.tuya.smart.lighting.sdk.api;

public interface IDeviceChangedInAreaTrigger extends DeviceAreaObserver {
}
