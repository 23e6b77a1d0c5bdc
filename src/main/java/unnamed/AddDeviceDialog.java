/*
 * Builds all three rows first, then adds to a vertical layout only the rows whose permission code
 * the current identity holds, checking once at construction. A tap runs the row's routing action
 * and then closes the dialog. Every route carries the area id in a Bundle, and the schedule route
 * also passes a folder id and a request code.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.tuya.smart.home.sdk.bean.scene.SceneFolderBean;
import com.tuya.smart.lighting.sdk.identity.IdentityCacheManager;

/**
 * The area page's "+", one row for each permission code the page checks: a device added to the area through
 * the device configuration route (DEVICE_ADD), a new group pack of the area (GROUP_SUB_ADD), a schedule
 * (scene_setting).
 */
public class AddDeviceDialog extends Dialog {

    public AddDeviceDialog(final Activity activity, final long areaId) {
        super(activity);
        // The row is built even without permission and appears only if the check below passes.
        TextView addDevice = row(activity, R.string.lighting_homepage_add_device, () -> {
            Bundle bundle = new Bundle();
            bundle.putLong("areaId", areaId);
            UrlRouter.execute(UrlRouter.makeUrl(activity, "config_device", bundle));
        });
        // a group pack of this area, from its device type on
        TextView addGroup = row(activity, R.string.cl_add_new_group, () -> {
            Bundle bundle = new Bundle();
            bundle.putBoolean("groupPack", true);
            bundle.putLong("areaId", areaId);
            UrlRouter.execute(UrlRouter.makeUrl(activity, "group_device_type", bundle));
        });
        // scenes: a schedule added in this area, with the scene permission (the area page reloads its scenes on 4097)
        TextView addSchedule = row(activity, R.string.scene_schedule_add, () -> {
            Bundle bundle = new Bundle();
            bundle.putLong("areaId", areaId);
            // the schedule folder chosen on the page's manual (schedule) folder header, if one is
            if (activity instanceof FragmentActivity) {
                // ViewModelProvider on the activity returns the instance already stored for that
                // activity, so the page's current folder is read here. getValue may be null.
                SceneFolderBean folder = new ViewModelProvider((FragmentActivity) activity, new ViewModelProvider.NewInstanceFactory())
                        .get(SceneFolderViewModel.class).getManualFolder().getValue();
                // With no folder chosen, a null string is stored under the key.
                bundle.putString("add_scene_folder_id", folder == null ? null : folder.getFolderId());
            }
            UrlRouter.execute(UrlRouter.makeBuilder(activity, "scene_schedule_add", bundle, 4097));
        });
        LinearLayout rows = new LinearLayout(activity);
        rows.setOrientation(LinearLayout.VERTICAL);
        IdentityCacheManager identity = IdentityCacheManager.getInstance();
        // Permissions are read only here, so changes while the dialog is open neither add nor
        // remove rows. With no code held, the dialog shows no rows.
        if (identity.isContainsCode("DEVICE_ADD")) {
            rows.addView(addDevice);
        }
        if (identity.isContainsCode("GROUP_SUB_ADD")) {
            rows.addView(addGroup);
        }
        if (identity.isContainsCode("scene_setting")) {
            rows.addView(addSchedule);
        }
        setContentView(rows);
    }

    /** A row of the dialog: its text, and what a tap does before the dialog closes. */
    private TextView row(Activity activity, int text, Runnable action) {
        TextView row = new TextView(activity);
        row.setText(text);
        // Padding is in raw pixels rather than dp, so it looks smaller on dense screens.
        row.setPadding(48, 48, 48, 48);
        row.setOnClickListener(v -> {
            // The action runs first and dismiss follows, so if the action throws, the dialog stays
            // open.
            action.run();
            dismiss();
        });
        return row;
    }
}
