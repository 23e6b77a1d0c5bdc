// Stand-in for the platform SDK's com.tuya.smart.interior.api.ITuyaBlePlugin: the bluetooth plugin (looked up, no member called)
package com.tuya.smart.interior.api;

public interface ITuyaBlePlugin {
}
