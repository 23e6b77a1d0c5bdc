/*
 * A plain Activity opens DeviceBatchFiltrateActivity through its start method for area 2111 with
 * request code 7, and the page is built from the recorded intent. Once its list fills, the first
 * row is picked and next is tapped. The page must then finish with RESULT_OK and "vdevo1" in
 * extra_device_id.
 */
package com.tuya.smart.lighting.homepage.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.DeviceListsIdle;
import unnamed.R;

/** Picking one device of an area for a caller, on the batch-choose page a caller opens for a result. */
@RunWith(RobolectricTestRunner.class)
public class DeviceBatchFiltrateActivityTest {

    /**
     * Idles the main looper ten times with 30 ms sleeps between so background loading can post
     * back, then idles once more for anything posted during the last sleep.
     */
    private static void settle() {
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(30);
            } catch (InterruptedException ignored) {
            }
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void picksADeviceForTheCaller() {
        RuntimeEnvironment.getApplication();
        DeviceListsIdle.fresh();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        DeviceBatchFiltrateActivity.start(caller, 2111, "", "vdevsw1", "Lobby", 7);
        Intent opened = shadowOf(caller).getNextStartedActivity();
        DeviceBatchFiltrateActivity page = Robolectric.buildActivity(DeviceBatchFiltrateActivity.class, opened).setup().get();
        settle();
        ViewGroup swipe = page.findViewById(R.id.swipe_layout_device_list);
        RecyclerView list = null;
        // The list is found by type inside the pull-to-refresh layout; if none is found, list
        // stays null and the wait throws.
        for (int i = 0; i < swipe.getChildCount(); i++) {
            if (swipe.getChildAt(i) instanceof RecyclerView) list = (RecyclerView) swipe.getChildAt(i);
        }
        // Waits up to 100 settle rounds; a null adapter counts as not ready.
        for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getItemCount() == 0); i++) {
            settle();
        }
        // Laying the list out at 1080×1920 binds holders, so position 0 has an item view to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        page.findViewById(R.id.rv_dev_list_homepage_next).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("vdevo1", shadowOf(page).getResultIntent().getStringExtra("extra_device_id"));
        assertEquals(true, page.isFinishing());
    }
}
