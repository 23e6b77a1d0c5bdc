/*
 * An immutable message object whose only state is the reset flag, fixed when it is constructed.
 */
package unnamed;

/** Posted when a device list must refresh; reset also goes back to all devices. */
public class DeviceFreshData {
    private final boolean reset;

    public DeviceFreshData(boolean reset) {
        this.reset = reset;
    }

    public boolean isReset() {
        return reset;
    }
}
