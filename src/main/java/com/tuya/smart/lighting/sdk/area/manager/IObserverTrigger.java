/*
 * A one-method interface: implementers supply what onDestroy does, and callers decide when to
 * invoke it.
 */
package com.tuya.smart.lighting.sdk.area.manager;

public interface IObserverTrigger {
    void onDestroy();
}
