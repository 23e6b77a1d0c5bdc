/*
 * Opens personal info fresh for each test and drives its edit dialogs: type clicks a row, fills
 * the dialog's text field, presses OK and drains the looper. The tests then compare the row's text
 * with the signed-in user's row in Cloud and with the SDK's user, which both hold the saved value.
 */
package com.tuya.smart.personal.lighting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.tuya.smart.home.sdk.TuyaHomeSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.cloud.Cloud;
import unnamed.R;

/** Personal info as the personal centre's edit row opens it: nickname, company name and avatar edits. */
@RunWith(RobolectricTestRunner.class)
public class PersonalInfoActivityTest {
    private PersonalInfoActivity activity;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        // Drains the tasks posted during setup, so the rows show the loaded user before any test
        // reads them.
        ShadowLooper.idleMainLooper();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private AlertDialog type(int row, String text) {
        activity.findViewById(row).performClick();
        ShadowLooper.idleMainLooper();
        // The latest alert is the one the row click opened, and its custom view is the single text
        // field.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Returned so that a test can check whether the dialog stayed open after a refused value.
        return dialog;
    }

    @Test
    public void editsTheCompanyName() {
        assertEquals("Bright Offices", text(R.id.tv_personal_info_company));
        type(R.id.tv_personal_info_company, "Acme Lighting");
        assertEquals("Acme Lighting", text(R.id.tv_personal_info_company));
        assertEquals("Acme Lighting", Cloud.get().find("users", "signedIn", true).getString("companyName"));
    }

    @Test
    public void refusesACompanyNameOver55Characters() {
        // Fifty-six 'a' characters, one over the 55 allowed, made by replacing the zero chars of a
        // new array.
        String longName = new String(new char[56]).replace('\0', 'a');
        AlertDialog dialog = type(R.id.tv_personal_info_company, longName);
        // A refused name keeps the dialog showing, toasts the error and leaves the row's text
        // unchanged.
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.cl_register_company_error), ShadowToast.getTextOfLatestToast());
        assertEquals("Bright Offices", text(R.id.tv_personal_info_company));
    }

    @Test
    public void editsTheNickname() {
        type(R.id.tv_personal_info_nickname, "Neo");
        assertEquals("Neo", text(R.id.tv_personal_info_nickname));
        // The nickname reaches the SDK's cached user, not only the screen.
        assertEquals("Neo", TuyaHomeSdk.getUserInstance().getUser().getNickName());
    }

    @Test
    public void changesTheAvatar() {
        // Both storage permissions are granted first, so tapping the avatar goes straight to the
        // source chooser.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        activity.findViewById(R.id.iv_personal_info_head).performClick();
        // Item 0 of the chooser leads to a picker started for a result with ACTION_PICK.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Hands back a content URI as the picker's result, and the activity stores it as the head
        // picture in both places checked below.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/7")));
        ShadowLooper.idleMainLooper();
        assertEquals("content://media/7", TuyaHomeSdk.getUserInstance().getUser().getHeadPic());
        assertEquals("content://media/7", Cloud.get().find("users", "signedIn", true).getString("headPic"));
    }
}
