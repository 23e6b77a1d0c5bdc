// Stand-in for the platform SDK's ITuyaLogPlugin: the SDK's event log, served by PluginManager.
package com.tuya.smart.interior.log;

import java.util.HashMap;

public interface ITuyaLogPlugin {
    void event(String eventId, HashMap<String, Object> params);
}
