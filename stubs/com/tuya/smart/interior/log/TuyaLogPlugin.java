// Stand-in for the platform SDK's log plugin (ITuyaLogPlugin): writes each event to the log; PluginManager serves it.
package com.tuya.smart.interior.log;

import com.tuya.smart.android.common.utils.L;

import java.util.HashMap;

public class TuyaLogPlugin implements ITuyaLogPlugin {

    @Override
    public void event(String eventId, HashMap<String, Object> params) {
        L.i("TuyaLog", eventId + " " + params);
    }
}
