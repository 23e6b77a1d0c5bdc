/*
 * Tests the plan checks made as the launcher starts. start builds the host, drains delayed UI
 * tasks and returns only the alert dialogs shown during that start. One test lowers the plan's
 * device limit and checks that its alert appears once. The other backdates the user's plan and
 * checks that confirming the alert restarts the launcher as a cleared task.
 */
package com.tuya.smart.personal.lighting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import standin.cloud.Cloud;
import unnamed.AreaHostActivity;

/** The plan (combo) status checked as the launcher's lighting tab opens. */
@RunWith(RobolectricTestRunner.class)
public class PlanStatusTest {

    /** Starts the launcher and returns the plan alerts it showed. */
    private static List<AlertDialog> start() {
        // Shown dialogs build up across starts within a test, so only those after this count
        // belong to this start.
        int before = ShadowDialog.getShownDialogs().size();
        Robolectric.buildActivity(AreaHostActivity.class).setup();
        for (int i = 0; i < 5; i++) {
            ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        }
        List<AlertDialog> alerts = new ArrayList<>();
        // Dialogs that are not androidx AlertDialogs are dropped.
        for (Dialog d : ShadowDialog.getShownDialogs().subList(before, ShadowDialog.getShownDialogs().size())) {
            if (d instanceof AlertDialog) {
                alerts.add((AlertDialog) d);
            }
        }
        return alerts;
    }

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void planLimitAlertShowsOnceADay() {
        // Lowering the basic plan's limit to 1 triggers the alert, and its message quotes that
        // limit.
        Cloud.get().find("combos", "version", "basic").put("deviceLimit", 1);
        List<AlertDialog> alerts = start();
        assertEquals(1, alerts.size());
        assertEquals("The plan allows 1 devices", message(alerts.get(0)));
        alerts.get(0).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A second start in the same test shows nothing once the alert has been confirmed.
        assertTrue(start().isEmpty());
    }

    @Test
    public void expiredPlanSignsOutOnConfirm() {
        // A past expiry makes the start show the expired-plan alert.
        Cloud.get().find("users", "signedIn", true).put("comboExpire", "2020-01-01");
        AlertDialog alert = start().get(0);
        assertEquals("The plan has expired", message(alert));
        // The expiry alert cannot be cancelled, so confirming it is the only way out.
        assertFalse(shadowOf(alert).isCancelable());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent relaunch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Intents without FLAG_ACTIVITY_CLEAR_TASK are skipped to reach the relaunch; if none
        // carries the flag, relaunch ends as null and the next line throws.
        while (relaunch != null && (relaunch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) == 0) {
            relaunch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(AreaHostActivity.class.getName(), relaunch.getComponent().getClassName());
    }
}
