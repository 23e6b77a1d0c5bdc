/*
 * Tests the multi-switch picker reached through route "multiSwitchDevList" and the rated power
 * dialog on a device's "more" page. openPicker copies the vdevsw1 record into a second switch,
 * vdevsw2, so there is one partner to list. It then routes from a bare host with request code 5
 * and builds the started picker. settle drives both UI tasks and wall-clock time, so background
 * work can post back. The power tests open the dialog, lay out its RecyclerView and edit row 0,
 * then reopen the page to read the saved value.
 */
package com.tuya.smart.lighting.panel.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.lighting.panel.control.activity.LightingMultiSwitchDevListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import standin.cloud.Cloud;
import unnamed.DeviceMorePage;
import unnamed.R;
import unnamed.UrlRouter;

/** A device's panel jobs: the multi-switch picker through route "multiSwitchDevList", and its rated power rows on its "more" page. */
@RunWith(RobolectricTestRunner.class)
public class PanelControlTest {

    /**
     * Ten rounds of running UI tasks, delayed ones included, with a 30 ms sleep after each, about
     * 300 ms in all; an interrupt only cuts a sleep short.
     */
    private static void settle() {
        for (int i = 0; i < 10; i++) {
            ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
            try {
                Thread.sleep(30);
            } catch (InterruptedException ignored) {
            }
        }
    }

    private LightingMultiSwitchDevListActivity openPicker(String devId, String... chosen) {
        // Makes sure the application has been created before the cloud table is read.
        RuntimeEnvironment.getApplication();
        // Round-tripping through a JSON string yields a separate object, so the put calls below
        // leave the vdevsw1 record as it was.
        JSONObject second = JSON.parseObject(Cloud.get().find("devices", "devId", "vdevsw1").toJSONString());
        second.put("devId", "vdevsw2");
        second.put("name", "Lobby Switch 2");
        Cloud.get().table("devices").add(second);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("devId", devId);
        // The chosen ids travel under the key "seletedDevIds", the same key the picker's result is
        // read from.
        bundle.putStringArrayList("seletedDevIds", new ArrayList<>(Arrays.asList(chosen)));
        bundle.putString("sendSwitchName", "Lobby Switch");
        // The route must resolve; 5 is the request code, checked on the recorded start.
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(host, "multiSwitchDevList", bundle, 5)));
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(5, started.requestCode);
        LightingMultiSwitchDevListActivity page = Robolectric.buildActivity(LightingMultiSwitchDevListActivity.class, started.intent).setup().get();
        settle();
        return page;
    }

    @Test
    public void picksTheSwitchesThatShareControl() {
        LightingMultiSwitchDevListActivity page = openPicker("vdevsw1", "vdevsw2");
        ListView list = page.findViewById(R.id.lv_multi_switch_dev);
        // Only vdevsw2 is listed for vdevsw1, and it is checked because it was passed as chosen.
        assertEquals(1, list.getCount());
        assertEquals("Lobby Switch 2", list.getItemAtPosition(0));
        assertTrue(list.isItemChecked(0));
        // Clicking the checked row unchecks it.
        list.performItemClick(null, 0, 0);
        Toolbar bar = page.getToolBar();
        // The save action is picked out among the toolbar's children by its shown text.
        for (int i = 0; i < bar.getChildCount(); i++) {
            View child = bar.getChildAt(i);
            if (child instanceof TextView && page.getString(R.string.save).contentEquals(((TextView) child).getText())) {
                child.performClick();
            }
        }
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // With the only partner unchecked, the result holds an empty list under the same key.
        assertTrue(shadowOf(page).getResultIntent().getStringArrayListExtra("seletedDevIds").isEmpty());
    }

    @Test
    public void aSwitchWithNoPartnersYetListsTheOthersUnchosen() {
        ListView list = openPicker("vdevsw1").findViewById(R.id.lv_multi_switch_dev);
        assertEquals(1, list.getCount());
        assertFalse(list.isItemChecked(0));
    }

    @Test
    public void aSwitchOutsideAnyAreaShowsTheFailure() {
        // An unknown device id must end in the fail string shown as a toast.
        openPicker("nope");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.fail), ShadowToast.getTextOfLatestToast());
    }

    private EditText powerRow(int position) {
        DeviceMorePage.open(2111, "Lobby Switch").findViewById(R.id.tv_panel_more_power).performClick();
        settle();
        // The alert dialog's custom view is the RecyclerView of power rows.
        RecyclerView rows = (RecyclerView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        // Exact 1080 by 1920 specs make the adapter bind its rows;
        // findViewHolderForAdapterPosition returns null for a row that is not laid out.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        assertEquals(2, rows.getAdapter().getItemCount());
        return rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.dp_power_et);
    }

    @Test
    public void savesTheRatedPowerOfASwitchPointWithOneDecimal() {
        EditText value = powerRow(0);
        value.getText().clear();
        // Keys are appended one at a time, as typing would send them, so the field's input filters
        // see each one; "1", ".", "5", "5" must end as "1.5", with the second 5 refused past one
        // decimal.
        for (String key : new String[]{"1", ".", "5", "5"}) {
            value.append(key);
        }
        assertEquals("1.5", value.getText().toString());
        // The positive button saves, settle lets the save finish, and powerRow reopens the page to
        // read the stored value back.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("1.5", powerRow(0).getText().toString());
    }
}
