/*
 * Fills every field of the mock record screen, submits, and checks the alarm row appended to
 * Cloud. submit returns the activity after draining the looper, so the toast and the table already
 * show the result.
 */
package com.tuya.smart.personal.sys.alarm;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.personal.sys.alarm.mock.MockRecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.cloud.Cloud;
import unnamed.R;

/** The debug screen that submits a made-up alarm record for the current project. */
@RunWith(RobolectricTestRunner.class)
public class MockRecordTest {

    private static MockRecordActivity submit() {
        MockRecordActivity activity = Robolectric.buildActivity(MockRecordActivity.class).setup().get();
        // values[i] goes into fields[i], so both arrays must keep the same length and order.
        String[] values = {"2", "p7", "2001", "vdevo1", "Lamp test", "2", "0"};
        int[] fields = {R.id.et_category, R.id.et_event_id, R.id.et_room_id, R.id.et_device_id,
                R.id.et_alarm_event, R.id.et_alarm_type, R.id.et_alarm_sub_type};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) activity.findViewById(fields[i])).setText(values[i]);
        }
        activity.findViewById(R.id.btn_submit).performClick();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void submitsAnAlarmOfTheCurrentProject() {
        // The new record is appended, so it lands at the index equal to the old size.
        int before = Cloud.get().table("alarms").size();
        submit();
        assertEquals("success", ShadowToast.getTextOfLatestToast());
        JSONObject alarm = Cloud.get().table("alarms").getJSONObject(before);
        // No field holds a project; gid comes from the current project, 1000.
        assertEquals(1000L, alarm.getLongValue("gid"));
        assertEquals("p7", alarm.getString("productId"));
        assertEquals("Lamp test", alarm.getString("alarmEvent"));
        // The alarm type typed as text is stored as a number.
        assertEquals(2, alarm.getIntValue("alarmType"));
    }
}
