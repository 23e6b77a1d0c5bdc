package com.tuya.smart.lighting.homepage.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.R;

/** The device list of an area, as an area page opens it (DeviceListFragment.newInstance). */
@RunWith(RobolectricTestRunner.class)
public class DeviceListFragmentTest {

    private DeviceListFragment open(long areaId) {
        RuntimeEnvironment.getApplication();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DeviceListFragment fragment = DeviceListFragment.newInstance(areaId, "", "", false, "");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            try { Thread.sleep(50); } catch (InterruptedException e) { }
        }
        return fragment;
    }

    private RecyclerView list(DeviceListFragment f) {
        return (RecyclerView) ((android.view.ViewGroup) f.requireView().findViewById(R.id.swipe_layout_device_list)).getChildAt(1);
    }

    @Test
    public void listsTheDevicesOfAnArea() {
        DeviceListFragment f = open(2111);
        TextView title = f.requireView().findViewById(R.id.tv_device_list_choose_type);
        System.out.println("TITLE " + title.getText() + " items " + list(f).getAdapter().getItemCount());
    }
}
