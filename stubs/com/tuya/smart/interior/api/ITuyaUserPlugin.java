// Stand-in for the platform SDK's com.tuya.smart.interior.api.ITuyaUserPlugin: the plugin that serves the signed-in user
package com.tuya.smart.interior.api;

public interface ITuyaUserPlugin {
    ITuyaUserInstance getUserInstance();
}
