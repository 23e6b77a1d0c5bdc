/*
 * Hosts DeviceListFragment for one area in a bare FragmentActivity and checks its rows. The tests
 * cover names, the switch and the lost-group mark, plus renaming from the long-press sheet or from
 * elsewhere through the SDK, and removal. open resets shared state with DeviceListsIdle.fresh,
 * grants the edit and delete permission codes, commits the fragment synchronously and waits until
 * the adapter holds items. row lays the list out at 1080×1920 before each read so the holder for
 * any position exists.
 */
package com.tuya.smart.lighting.homepage.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import android.app.AlertDialog;
import android.widget.EditText;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.lighting.sdk.identity.IdentityCacheManager;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

import standin.cloud.Cloud;
import unnamed.DeviceListsIdle;
import unnamed.R;

/** The device list of an area, as an area page opens it (DeviceListFragment.newInstance in its tab). */
@RunWith(RobolectricTestRunner.class)
public class DeviceListFragmentTest {

    /**
     * Set by open; each test calls open once.
     */
    private DeviceListFragment fragment;

    private void open(long areaId) {
        RuntimeEnvironment.getApplication();
        DeviceListsIdle.fresh();
        IdentityCacheManager.getInstance().setCache(new HashSet<>(Arrays.asList("DEVICE_SUB_INFO_EDIT", "DEVICE_DEL")));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = DeviceListFragment.newInstance(areaId, "", "", false, "");
        // commitNow adds the fragment synchronously, so its view exists before list reads it.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        for (int i = 0; i < 100 && (list().getAdapter() == null || list().getAdapter().getItemCount() == 0); i++) {
            settle();
        }
    }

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

    /**
     * Looks the list up on each call instead of caching it, and throws AssertionError if the
     * refresh layout holds no RecyclerView.
     */
    private RecyclerView list() {
        ViewGroup swipe = fragment.requireView().findViewById(R.id.swipe_layout_device_list);
        for (int i = 0; i < swipe.getChildCount(); i++) {
            if (swipe.getChildAt(i) instanceof RecyclerView) {
                return (RecyclerView) swipe.getChildAt(i);
            }
        }
        throw new AssertionError("no list");
    }

    private View row(int position) {
        RecyclerView list = list();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String name(int position) {
        return ((TextView) row(position).findViewById(R.id.lighting_home_device_list_name)).getText().toString();
    }

    @Test
    public void listsAnAreasDevicesWithTheirStateAndLiveUpdates() {
        open(2111);
        // Area 2111 has two devices with Lobby Downlight first, and the header must end in the
        // count "(2)".
        assertEquals(2, list().getAdapter().getItemCount());
        assertEquals("Lobby Downlight", name(0));
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.lighting_home_device_list_switch).getVisibility());
        TextView title = fragment.requireView().findViewById(R.id.tv_device_list_choose_type);
        assertTrue(title.getText().toString().endsWith("(2)"));
    }

    /** A tap on the mark puts the device back into the area's group: the mark goes, and the cloud holds it as joined. */
    @Test
    public void marksOnlyTheDeviceWhoseMasterGroupIsLostUntilTheMarkIsTapped() {
        open(2112);
        assertEquals(2, list().getAdapter().getItemCount());
        // lost ends as the index of "Meeting Tube Light", and in the same pass each row's error
        // mark must be visible only at that index. If the name is absent, lost stays -1 and
        // row(-1) fails.
        int lost = -1;
        for (int i = 0; i < list().getAdapter().getItemCount(); i++) {
            lost = "Meeting Tube Light".equals(name(i)) ? i : lost;
            assertEquals(lost == i ? View.VISIBLE : View.GONE, row(i).findViewById(R.id.lighting_home_device_error).getVisibility());
        }
        View mark = row(lost).findViewById(R.id.lighting_home_device_error);
        assertTrue(mark.isShown() && mark.isEnabled());
        mark.performClick();
        settle();
        assertEquals(View.GONE, row(lost).findViewById(R.id.lighting_home_device_error).getVisibility());
        // After the tap, the mark must be gone and Cloud's record for vdevsm1 must hold
        // masterGroupJoinStatus 1.
        assertEquals(1, Cloud.get().find("devices", "devId", "vdevsm1").getIntValue("masterGroupJoinStatus"));
    }

    @Test
    public void switchesADevice() {
        open(2111);
        // One tap on the first row's switch must leave false at dp "20" in the SDK cache and show
        // the off drawable.
        row(0).findViewById(R.id.lighting_home_device_list_switch).performClick();
        settle();
        assertEquals(Boolean.FALSE, TuyaHomeSdk.getDataInstance().getDeviceBean("vdevo1").getDps().get("20"));
        assertEquals(R.drawable.uispecs_switch_off,
                shadowOf(((android.widget.ImageView) row(0).findViewById(R.id.lighting_home_device_list_switch)).getDrawable()).getCreatedFromResId());
    }

    /** Long-press a row, pick an entry of the operations sheet. */
    private void operate(int position, int entry) {
        // The operations sheet is the latest dialog; the entry is found in it by id and clicked,
        // and settle lets the action finish.
        row(position).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(entry).performClick();
        settle();
    }

    /**
     * Opens the rename entry for the first row, types the name into the input dialog's view and
     * confirms.
     */
    private void rename(String name) {
        operate(0, R.id.tv_dev_operation_rename);
        AlertDialog input = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(input).getView()).setText(name);
        input.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
    }

    @Test
    public void showsADeviceRenamedElsewhere() {
        open(2111);
        // Renames through the SDK rather than the UI with a null callback, and the list must pick
        // up the change on its own.
        TuyaHomeSdk.newDeviceInstance("vdevo1").renameDevice("Lobby Spot", null);
        settle();
        assertEquals("Lobby Spot", name(0));
    }

    @Test
    public void renamesADevice() {
        open(2111);
        rename("Front Desk Light");
        assertEquals("Front Desk Light", TuyaHomeSdk.getDataInstance().getDeviceBean("vdevo1").getName());
        assertEquals("Front Desk Light", name(0));
    }

    @Test
    public void anEmptyRenameKeepsTheName() {
        open(2111);
        // An empty name leaves both the cache and the row at "Lobby Downlight".
        rename("");
        assertEquals("Lobby Downlight", TuyaHomeSdk.getDataInstance().getDeviceBean("vdevo1").getName());
        assertEquals("Lobby Downlight", name(0));
    }

    @Test
    public void removesADeviceAfterConfirming() {
        open(2111);
        // Deleting through the sheet and confirming must remove vdevo1 from the cache and leave
        // one row.
        operate(0, R.id.tv_dev_operation_delete);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(null, TuyaHomeSdk.getDataInstance().getDeviceBean("vdevo1"));
        assertEquals(1, list().getAdapter().getItemCount());
    }
}
