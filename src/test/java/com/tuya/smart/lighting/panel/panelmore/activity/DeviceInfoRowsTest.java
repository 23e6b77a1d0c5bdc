/*
 * Grants DEVICE_SUB_INFO_EDIT, opens the "more" page for "Lobby Downlight" with 2111, taps the
 * info row and compares the alert dialog's message exactly.
 */
package com.tuya.smart.lighting.panel.panelmore.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.tuya.smart.lighting.sdk.identity.IdentityCacheManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;
import java.util.HashSet;

import unnamed.DeviceMorePage;
import unnamed.R;

/** A device's "more" page: "Device info" lists the device id, the cloud's network info and the live signal once. */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoRowsTest {

    @Test
    public void showsTheDeviceInfoRows() {
        IdentityCacheManager.getInstance().setCache(new HashSet<>(Collections.singleton("DEVICE_SUB_INFO_EDIT")));
        LightingDevPanelActivity activity = DeviceMorePage.open(2111, "Lobby Downlight");
        activity.findViewById(R.id.tv_panel_more_info).performClick();
        // Drains the main looper so the info load has filled the dialog before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Rows are newline-separated in a fixed order; the same -55 shows bare in the Signal row
        // and with dBm in the Wi-Fi row.
        assertEquals("Device ID: vdevo1\nSignal: -55\nMAC address: a4:c1:38:00:00:01\n"
                + "Wi-Fi signal: -55dBm", shadowOf(dialog).getMessage().toString());
    }
}
