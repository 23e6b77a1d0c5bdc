/*
 * Drives the debug screen end to end: each test builds the activity, types a device id and an area
 * id, taps confirm, then reads the latest toast and, on success, the stored device record. The
 * shared submit helper idles the main looper after the click, so whatever the screen posts back
 * has landed before any assertion.
 */
package com.tuya.smart.lighting.homepage.ui.mock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.cloud.Cloud;
import unnamed.R;

/** The homepage debug screen that takes a device out of an area. */
@RunWith(RobolectricTestRunner.class)
public class MockActivityTest {

    private static void submit(String devId, String areaId) {
        MockActivity activity = Robolectric.buildActivity(MockActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_devId)).setText(devId);
        ((EditText) activity.findViewById(R.id.et_areaId)).setText(areaId);
        activity.findViewById(R.id.btn_confirm).performClick();
        // Work queued by the click runs only when the looper idles; without this the toast check
        // would find nothing yet.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void removesTheDeviceFromItsArea() {
        submit("vdevo1", "2111");
        assertEquals("MOCK SUCCESS", ShadowToast.getTextOfLatestToast());
        // Success means the device record's areaId no longer holds the submitted 2111.
        assertNotEquals(2111L, Cloud.get().find("devices", "devId", "vdevo1").getLongValue("areaId"));
    }

    @Test
    public void anUnknownAreaFails() {
        submit("vdevo1", "999999");
        assertEquals("MOCK FAIL", ShadowToast.getTextOfLatestToast());
    }
}
