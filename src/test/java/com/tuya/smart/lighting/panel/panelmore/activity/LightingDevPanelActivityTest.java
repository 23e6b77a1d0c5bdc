/*
 * Checks the device "more" page against the permission cache. open sets the cached codes to the
 * ones given, then opens the page for "Lobby Downlight". DEVICE_DEL shows the ll_dev section, and
 * other codes alone leave it gone. The remove test opens the page from an areas list so that list
 * can be recounted after deletion. The rename test types into the dialog's field and reads the
 * name back from the SDK data.
 */
package com.tuya.smart.lighting.panel.panelmore.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.lighting.homepage.ui.activity.AreaCombinationListActivity;
import com.tuya.smart.lighting.sdk.identity.IdentityCacheManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.HashSet;

import unnamed.DeviceMorePage;
import unnamed.R;

/** A device's panel "more" page, opened from its row: the delete section follows DEVICE_DEL; removal; rename. */
@RunWith(RobolectricTestRunner.class)
public class LightingDevPanelActivityTest {

    private LightingDevPanelActivity open(String... codes) {
        IdentityCacheManager.getInstance().setCache(new HashSet<>(Arrays.asList(codes)));
        return DeviceMorePage.open(2111, "Lobby Downlight");
    }

    @Test
    public void showsDeleteWithThePermission() {
        assertEquals(View.VISIBLE, open("DEVICE_DEL").findViewById(R.id.ll_dev).getVisibility());
    }

    @Test
    public void removesTheDeviceAndItsRowLeavesTheAreasList() {
        IdentityCacheManager.getInstance().setCache(new HashSet<>(Arrays.asList("DEVICE_DEL")));
        // The areas list is built first and the page opened from it, so this list is the one that
        // must drop the removed row.
        AreaCombinationListActivity area = DeviceMorePage.area(2111);
        View remove = DeviceMorePage.open(area, "Lobby Downlight").findViewById(R.id.tv_panel_more_remove);
        assertTrue(remove.isShown() && remove.isEnabled());
        remove.performClick();
        // Removal happens only after the confirm dialog's positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        DeviceMorePage.settle();
        // The bean for vdevo1 must be gone from the SDK data, and the list must hold one row.
        assertNull(TuyaHomeSdk.getDataInstance().getDeviceBean("vdevo1"));
        assertEquals(1, DeviceMorePage.deviceList(area).getAdapter().getItemCount());
    }

    @Test
    public void hidesDeleteWithoutThePermission() {
        assertEquals(View.GONE, open("DEVICE_SUB_INFO_EDIT").findViewById(R.id.ll_dev).getVisibility());
    }

    @Test
    public void renamesTheDevice() {
        View rename = open("DEVICE_SUB_INFO_EDIT").findViewById(R.id.tv_panel_more_rename);
        assertTrue(rename.isShown() && rename.isEnabled());
        rename.performClick();
        AlertDialog input = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(input).getView()).setText("Front Desk Light");
        input.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        DeviceMorePage.settle();
        assertEquals("Front Desk Light", TuyaHomeSdk.getDataInstance().getDeviceBean("vdevo1").getName());
    }
}
