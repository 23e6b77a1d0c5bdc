// Stand-in for the platform SDK's com.tuya.smart.interior.device.ITuyaDevConverterManager: the device converter manager (no member called)
package com.tuya.smart.interior.device;

public interface ITuyaDevConverterManager {
}
