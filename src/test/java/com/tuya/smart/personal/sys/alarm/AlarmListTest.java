/*
 * Tests the alarm and system-exception lists, which SysAlarmActivity shows for the key passed to
 * open. Rows come from Cloud's alarms table, and rows lays the list out so that its children exist
 * to read and click. One test clears an alarm through its confirm dialog. The others add 21
 * exceptions to check paging and the retry of a failed page, or empty the table to check the empty
 * view.
 */
package com.tuya.smart.personal.sys.alarm;

import static com.tuya.smart.lighting.repair.RepairStart.idle;
import static com.tuya.smart.lighting.repair.RepairStart.laidOut;
import static com.tuya.smart.lighting.repair.RepairStart.open;
import static com.tuya.smart.lighting.repair.RepairStart.scrolledToTheEnd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.personal.sys.alarm.view.SysAlarmActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;


import standin.cloud.Cloud;
import standin.cloud.CloudHandlers;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class AlarmListTest {

    private static RecyclerView rows(SysAlarmActivity activity) {
        return laidOut((RecyclerView) activity.findViewById(R.id.rv_alarm_list));
    }

    @Test
    public void listsAlarmsAndClearsOne() {
        SysAlarmActivity activity = open("sys_alarm", new Bundle(), SysAlarmActivity.class);
        RecyclerView list = rows(activity);
        // The seeded table holds two alarms for this list.
        assertEquals(2, list.getAdapter().getItemCount());
        TextView status = list.getChildAt(0).findViewById(R.id.tv_alarm_status);
        assertEquals(activity.getString(R.string.cl_user_center_record_not_cleared), status.getText().toString());
        // The row's more button opens a confirm dialog, and its positive button clears the alarm.
        list.getChildAt(0).findViewById(R.id.tv_alarm_more).performClick();
        idle();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Clearing sets the record's disalarm flag in the table.
        assertTrue(Cloud.get().find("alarms", "relationId", "6001").getBooleanValue("disalarm"));
        // Read again through rows, since the adapter rebinds the row after the change.
        status = rows(activity).getChildAt(0).findViewById(R.id.tv_alarm_status);
        assertEquals(activity.getString(R.string.cl_user_center_record_cleared), status.getText().toString());
    }

    private static SysAlarmActivity twentyOneExceptions() {
        RuntimeEnvironment.getApplication();
        // All 21 rows share project 1000 and alarm type 2 and differ by one millisecond in time,
        // which is more than one page of 20.
        for (int i = 0; i < 21; i++) {
            JSONObject a = new JSONObject();
            a.put("relationId", "e" + i);
            a.put("gid", 1000);
            a.put("devId", "vdevzb1");
            a.put("alarmType", 2);
            a.put("alarmEvent", "Exception " + i);
            a.put("alarmTime", 1700000000000L + i);
            Cloud.get().table("alarms").add(a);
        }
        return open("sys_exception", new Bundle(), SysAlarmActivity.class);
    }

    @Test
    public void listsExceptionsAndLoadsMore() throws Exception {
        RecyclerView list = rows(twentyOneExceptions());
        assertEquals(20, list.getAdapter().getItemCount());
        scrolledToTheEnd(list);
        // The 21 added rows plus the one exception already seeded make 22: 20 on the first page
        // and 2 on the next.
        assertEquals(22, list.getAdapter().getItemCount());
    }

    @Test
    public void aFailedLaterPageIsAskedForAgain() throws Exception {
        RecyclerView list = rows(twentyOneExceptions());
        // Only the query for the next page fails with TIMEOUT, because the first page has already
        // loaded.
        Cloud.get().register("tuya.m.cl.sysalarm.query", r -> {
            throw new Cloud.CloudError("TIMEOUT", "timed out");
        });
        scrolledToTheEnd(list);
        // Restores the normal handlers, so scrolling again asks for the same page.
        CloudHandlers.registerAll();
        scrolledToTheEnd(list);
        // Exactly 22 means the failed page was fetched again, neither skipped nor added twice.
        assertEquals(22, list.getAdapter().getItemCount());
    }

    @Test
    public void noExceptionsShowsTheEmptyView() {
        RuntimeEnvironment.getApplication();
        // Emptied before the screen opens, so the first query returns nothing.
        Cloud.get().table("alarms").clear();
        SysAlarmActivity activity = open("sys_exception", new Bundle(), SysAlarmActivity.class);
        assertEquals(0, rows(activity).getAdapter().getItemCount());
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.iv_empty_view).getVisibility());
    }
}
