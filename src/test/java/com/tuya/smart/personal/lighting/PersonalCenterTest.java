package com.tuya.smart.personal.lighting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.lighting.repair.ui.activity.RepairListActivity;
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK;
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
    private AreaHostActivity host;

    /** The signed-in user as the sign-in answer describes it (role, plan row flag) with the given permission codes. */
    private View openMeTab(boolean planRow, String... permissions) {
        JSONObject row = Cloud.get().find("users", "signedIn", true);
        row.getJSONArray("permissions").addAll(java.util.Arrays.asList(permissions));
        User user = SignIn.current();
        user.getExtras().put("roleName", "Administrator");
        user.getExtras().put("canShowComboItem", planRow);
        SignIn.signIn(user);
        host = Robolectric.buildActivity(AreaHostActivity.class).setup().get();
        // What the homepage's LightingHomeDataModel.fetchUserPermission does once the start calls it (see the report).
        TuyaLightingKitSDK.getInstance().getLightingUserManager().fetchUserPermissions(null);
        idle();
        host.selectTab(2);
        idle();
        return host.getSupportFragmentManager().findFragmentByTag("tab2").requireView();
    }

    private static void idle() {
        for (int i = 0; i < 5; i++) {
            ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        }
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheUserTheProjectAndThePlan() {
        View page = openMeTab(true);
        assertEquals("Admin", text(page, R.id.tv_nickname));
        assertEquals("13800000000", text(page, R.id.tv_username));
        assertEquals("Administrator", text(page, R.id.tv_personal_head_role));
        assertEquals("Bright Offices HQ", text(page.findViewById(R.id.fiv_func_project), R.id.tv_item_sub_title));
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_combo_item).getVisibility());
        assertEquals("Basic", text(page, R.id.tv_combo_version));
        assertEquals("2027-12-31", text(page, R.id.tv_combo_duration));
    }

    @Test
    public void alarmRowsShowUnhandledDotsAndOpenTheirScreens() {
        View page = openMeTab(false, "system_alarm", "repair_order");
        View alarms = page.findViewById(R.id.fiv_func_alarm_record);
        assertEquals(View.VISIBLE, alarms.getVisibility());
        assertEquals(View.VISIBLE, alarms.findViewById(R.id.iv_item_rad_dot).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.fiv_func_system_exception).findViewById(R.id.iv_item_rad_dot).getVisibility());
        alarms.performClick();
        assertEquals(SysAlarmActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        page.findViewById(R.id.fiv_func_repair).performClick();
        Application app = RuntimeEnvironment.getApplication();
        Intent repair = shadowOf(app).getNextStartedActivity();
        assertEquals(RepairListActivity.class.getName(), repair.getComponent().getClassName());
        assertEquals(1000L, repair.getLongExtra("project_id", 0));
        page.findViewById(R.id.rl_edit_person).performClick();
        assertEquals(PersonalInfoActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutPermissionsOrPlanFlagTheRowsStayHidden() {
        View page = openMeTab(false);
        assertEquals(View.GONE, page.findViewById(R.id.fiv_func_alarm_record).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.fiv_func_repair).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.rl_combo_item).getVisibility());
        assertTrue(page.findViewById(R.id.fiv_func_setting).isShown());
    }
}
