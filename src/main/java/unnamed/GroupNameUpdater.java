/*
 * Forwards a group's id and new name to DeviceServiceManager.onGroupNameChanged and holds no state
 * of its own.
 */
package unnamed;

import com.tuya.smart.lighting.group.ui.DeviceServiceManager;

/** Tells the device service that a group has a new name. */
public final class GroupNameUpdater {

    private GroupNameUpdater() {
    }

    public static void updateName(long groupId, String name) {
        DeviceServiceManager.onGroupNameChanged(groupId, name);
    }
}
