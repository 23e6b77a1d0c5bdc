/*
 * Drives the personal centre through the launcher. openMeTab edits the signed-in user's seeded
 * row, starts the host, switches to the third tab and returns that fragment's view. The tests then
 * read texts and visibilities off that view, or click rows and check which activity each click
 * started. idle has to run after every step that posts work, because the page fills in from tasks
 * queued on the main looper.
 */
package com.tuya.smart.personal.lighting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.lighting.area.view.AreaManageActivity;
import com.tuya.smart.lighting.project.view.ProjectManageActivity;
import com.tuya.smart.lighting.repair.ui.activity.RepairListActivity;
import com.tuya.smart.lighting.sdk.identity.IdentityCacheManager;
import com.tuya.smart.personal.sys.alarm.view.SysAlarmActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.cloud.Cloud;
import standin.user.SignIn;
import unnamed.AreaHostActivity;
import unnamed.R;

/** The personal centre as the launcher's "Me" tab opens it. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterTest {
    /**
     * Set by openMeTab, so that the clicks which start activities from the host can be read back
     * through its shadow.
     */
    private AreaHostActivity host;

    /**
     * The seeded user, signed in as the start signs it in (its role and plan row flag from its row, the flag here
     * {@code planRow}), with the given permission codes (null: the seeded administrator's), which the start fetches
     * with the project.
     */
    private View openMeTab(boolean planRow, String[] permissions) {
        JSONObject row = Cloud.get().find("users", "signedIn", true);
        // The codes go onto the user row before the host starts, because the start fetches them
        // along with the project.
        if (permissions != null) {
            row.put("permissions", java.util.Arrays.asList(permissions));
        }
        // The identity cache is emptied so that no codes left over from an earlier test decide
        // which rows show.
        IdentityCacheManager.getInstance().setCache(new java.util.HashSet<String>());
        // The row is edited before signing in, so the signed-in user carries the cleared plan-row
        // flag.
        if (!planRow) {
            row.put("hasComboEntry", false);
            SignIn.signInFromSeed();
        }
        host = Robolectric.buildActivity(AreaHostActivity.class).setup().get();
        idle();
        host.selectTab(2);
        idle();
        // The fragment tagged "tab2" is the one selectTab(2) shows, and requireView throws if it
        // has no view yet, which is why the looper is drained first.
        return host.getSupportFragmentManager().findFragmentByTag("tab2").requireView();
    }

    private static void idle() {
        // Five passes, because a task run in one pass can post further tasks, delayed ones
        // included.
        for (int i = 0; i < 5; i++) {
            ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        }
    }

    /**
     * Throws ClassCastException if the id is not a TextView; when a row is passed instead of the
     * page, the id is looked up inside that row only.
     */
    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheUserTheProjectAndThePlan() {
        View page = openMeTab(true, null);
        assertEquals("Admin", text(page, R.id.tv_nickname));
        assertEquals("13800000000", text(page, R.id.tv_username));
        assertEquals("Administrator", text(page, R.id.tv_personal_head_role));
        // The project row is a compound item, so its subtitle is found within the row rather than
        // the page.
        assertEquals("Bright Offices HQ", text(page.findViewById(R.id.fiv_func_project), R.id.tv_item_sub_title));
        // planRow true leaves the seeded plan-row flag in place, so the plan row shows with its
        // version and end date.
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_combo_item).getVisibility());
        assertEquals("Basic", text(page, R.id.tv_combo_version));
        assertEquals("2027-12-31", text(page, R.id.tv_combo_duration));
    }

    /** The seeded administrator's codes, fetched with the project at the start, show the alarm and repair rows. */
    @Test
    public void alarmRowsShowUnhandledDotsAndOpenTheirScreens() {
        View page = openMeTab(false, null);
        View alarms = page.findViewById(R.id.fiv_func_alarm_record);
        assertEquals(View.VISIBLE, alarms.getVisibility());
        assertEquals(View.VISIBLE, alarms.findViewById(R.id.iv_item_rad_dot).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.fiv_func_system_exception).findViewById(R.id.iv_item_rad_dot).getVisibility());
        // Each getNextStartedActivity call takes one intent, so every click's intent is read
        // before the next click.
        alarms.performClick();
        assertEquals(SysAlarmActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        page.findViewById(R.id.fiv_func_repair).performClick();
        Application app = RuntimeEnvironment.getApplication();
        // The starts of the repair and area rows are read from the application's shadow, while the
        // others come from the host's.
        Intent repair = shadowOf(app).getNextStartedActivity();
        assertEquals(RepairListActivity.class.getName(), repair.getComponent().getClassName());
        // 1000 is the current project's id, passed on as project_id; the default 0 would come back
        // only if the extra were missing.
        assertEquals(1000L, repair.getLongExtra("project_id", 0));
        page.findViewById(R.id.rl_edit_person).performClick();
        assertEquals(PersonalInfoActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        page.findViewById(R.id.fiv_func_project).performClick();
        assertEquals(ProjectManageActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        page.findViewById(R.id.fiv_func_area).performClick();
        Intent areas = shadowOf(app).getNextStartedActivity();
        assertEquals(AreaManageActivity.class.getName(), areas.getComponent().getClassName());
        assertEquals(1000L, areas.getLongExtra("project_id", 0));
    }

    @Test
    public void withoutPermissionsOrPlanFlagTheRowsStayHidden() {
        // An empty array, unlike null, replaces the administrator's codes with none, so every
        // permission-bound row is GONE.
        View page = openMeTab(false, new String[0]);
        assertEquals(View.GONE, page.findViewById(R.id.fiv_func_alarm_record).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.fiv_func_repair).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.rl_combo_item).getVisibility());
        // isShown also needs every ancestor to be visible, so the settings row really is on
        // screen.
        assertTrue(page.findViewById(R.id.fiv_func_setting).isShown());
    }
}
