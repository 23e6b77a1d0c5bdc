// Stand-in for the platform stat SDK's Log: the debug logger the stat SDK writes to.
package com.tuya.smart.statsdk.utils;

public interface Log {
    void debug(String tag, String msg);
}
