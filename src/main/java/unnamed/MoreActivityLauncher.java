/*
 * launch picks the device panel page with the device id, or the group panel page with the group
 * id, and starts it through ActivityNavigator with 0 and false. The id that does not apply is
 * ignored: groupId for a device, devId for a group.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.tuya.smart.lighting.panel.panelmore.activity.LightingDevPanelActivity;
import com.tuya.smart.lighting.panel.panelmore.activity.LightingGroupPanelActivity;

/** Opens a panel's "more" page: the device's (extra "devId") or the group's (extra "extra_group_id"). */
public final class MoreActivityLauncher {

    private MoreActivityLauncher() {
    }

    /** Each page reads its permissions and the name itself. */
    public static void launch(Activity activity, boolean isDevice, String devId, long groupId) {
        Intent intent;
        if (isDevice) {
            intent = new Intent(activity, LightingDevPanelActivity.class).putExtra("devId", devId);
        } else {
            intent = new Intent(activity, LightingGroupPanelActivity.class).putExtra("extra_group_id", groupId);
        }
        ActivityNavigator.startActivity(activity, intent, 0, false);
    }
}
