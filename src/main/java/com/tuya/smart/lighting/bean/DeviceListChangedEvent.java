package com.tuya.smart.lighting.bean;

/** Posted on the SDK event bus when the project's device list changed. */
public class DeviceListChangedEvent {
}
