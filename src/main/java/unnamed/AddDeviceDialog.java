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

/** The area page's "+": adds a device to the area through the device configuration route, or a schedule. */
public class AddDeviceDialog extends Dialog {

    public AddDeviceDialog(final Activity activity, final long areaId) {
        super(activity);
        TextView addDevice = new TextView(activity);
        addDevice.setText(R.string.lighting_homepage_add_device);
        addDevice.setPadding(48, 48, 48, 48);
        addDevice.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putLong("areaId", areaId);
            UrlRouter.execute(UrlRouter.makeUrl(activity, "config_device", bundle));
            dismiss();
        });
        // scenes: a schedule added in this area, with the scene permission (the area page reloads its scenes on 4097)
        TextView addSchedule = new TextView(activity);
        addSchedule.setText(R.string.scene_schedule_add);
        addSchedule.setPadding(48, 48, 48, 48);
        addSchedule.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putLong("areaId", areaId);
            // the schedule folder chosen on the page's manual (schedule) folder header, if one is
            if (activity instanceof FragmentActivity) {
                SceneFolderBean folder = new ViewModelProvider(
                        (FragmentActivity) activity, new ViewModelProvider.NewInstanceFactory())
                        .get(SceneFolderViewModel.class).getManualFolder().getValue();
                bundle.putString("add_scene_folder_id", folder == null ? null : folder.getFolderId());
            }
            UrlRouter.execute(UrlRouter.makeBuilder(activity, "scene_schedule_add", bundle, 4097));
            dismiss();
        });
        LinearLayout rows = new LinearLayout(activity);
        rows.setOrientation(LinearLayout.VERTICAL);
        rows.addView(addDevice);
        if (IdentityCacheManager.getInstance().isContainsCode("scene_setting")) {
            rows.addView(addSchedule);
        }
        setContentView(rows);
    }
}
