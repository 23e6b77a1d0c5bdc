// Stand-in for the platform SDK's device-update event (DevUpdateEventArgs; its package is lost in the callers' imports, hence `unnamed`).
package unnamed;

/** Posted on the event bus when a device's dps, info or online state change; carries the device id. */
public class DevUpdateEventArgs {
    private final String devId;

    public DevUpdateEventArgs(String devId) {
        this.devId = devId;
    }

    public String getDevId() {
        return devId;
    }
}
