/*
 * Opens the device configuration screen through the lighting_devices_config_info route for two
 * seeded devices and checks which sections it shows. A grouped Zigbee device shows its group list
 * and gateway section, with the link section and empty view gone; a device belonging to nothing
 * shows only the empty view. Both tests reach the screen through RepairStart.open.
 */
package com.tuya.smart.lighting.repair;

import static com.tuya.smart.lighting.repair.RepairStart.laidOut;
import static com.tuya.smart.lighting.repair.RepairStart.open;
import static com.tuya.smart.lighting.repair.RepairStart.project;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.lighting.repair.ui.activity.DeviceConfigInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class DeviceConfigTest {

    @Test
    public void showsTheGroupsAndGatewayOfADevice() {
        DeviceConfigInfoActivity activity = open("lighting_devices_config_info", project(1000, "vdevzb1"), DeviceConfigInfoActivity.class);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_group).getVisibility());
        // laidOut gives the list a tall exact size so its first row exists to be read.
        RecyclerView groups = laidOut((RecyclerView) activity.findViewById(R.id.rv_group));
        assertEquals("Meeting Zigbee Lights", ((TextView) groups.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_gateWay).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_link).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_empty_view).getVisibility());
    }

    @Test
    public void aDeviceInNothingShowsTheEmptyView() {
        DeviceConfigInfoActivity activity = open("lighting_devices_config_info", project(1000, "vdevgw1"), DeviceConfigInfoActivity.class);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_empty_view).getVisibility());
        // The scroll view holding the sections is gone whenever the empty view shows.
        assertEquals(View.GONE, activity.findViewById(R.id.sv_scroll).getVisibility());
    }
}
