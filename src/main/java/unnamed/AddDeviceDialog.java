package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

/** The area page's "+": adds a device to the area through the device configuration route. */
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
        setContentView(addDevice);
    }
}
