/*
 * The callbacks are overloaded by arity, so an event is told apart only by the name a or b
 * together with its argument count. Implementers must match each overload to the event it stands
 * for.
 */
package com.tuya.smart.transfer.lighting.listener;

/**
 * Events of the device model: a() the list changed, a(devId) a device was renamed, a(devId, name)
 * a rename failed, b(devId, name) a name arrived from elsewhere, b(devId) a device's state changed.
 */
public interface DevListListener {
    void a();

    void a(String devId);

    void a(String devId, String name);

    void b(String devId, String name);

    void b(String devId);
}
