package com.tuya.smart.lighting.panel.panelmore.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.tuya.smart.lighting.sdk.identity.IdentityCacheManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;

import unnamed.R;

/** A device's panel "more" page: the delete section follows the DEVICE_DEL permission. */
@RunWith(RobolectricTestRunner.class)
public class LightingDevPanelActivityTest {

    private View deleteSection(String... codes) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LightingDevPanelActivity.class)
                .putExtra("devId", "vdevo1");
        IdentityCacheManager.getInstance().setCache(new HashSet<>(Arrays.asList(codes)));
        return Robolectric.buildActivity(LightingDevPanelActivity.class, intent).setup().get().findViewById(R.id.ll_dev);
    }

    @Test
    public void showsDeleteWithThePermission() {
        assertEquals(View.VISIBLE, deleteSection("DEVICE_DEL").getVisibility());
    }

    @Test
    public void hidesDeleteWithoutThePermission() {
        assertEquals(View.GONE, deleteSection("DEVICE_SUB_INFO_EDIT").getVisibility());
    }
}
