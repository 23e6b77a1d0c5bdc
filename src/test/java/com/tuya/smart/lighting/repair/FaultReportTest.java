/*
 * Opens the fault report screen for device vdevsm2 through its route, picks the second fault type,
 * types a description, submits, and checks the tickets table in the Cloud. The two report
 * overloads split building the screen from filling it in, so a test can attach a picture in
 * between. The picture flow answers the screen's pick request with a content URI whose bytes are
 * registered on the shadow content resolver, and the ticket then carries the uploaded file's
 * address.
 */
package com.tuya.smart.lighting.repair;

import static com.tuya.smart.lighting.repair.RepairStart.idle;
import static com.tuya.smart.lighting.repair.RepairStart.laidOut;
import static com.tuya.smart.lighting.repair.RepairStart.open;
import static com.tuya.smart.lighting.repair.RepairStart.project;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.lighting.repair.ui.activity.FaultReportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;

import standin.cloud.Cloud;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class FaultReportTest {

    private FaultReportActivity report(String description) {
        return report(open("lighting_repair_fault_report", project(1000, "vdevsm2"), FaultReportActivity.class), description);
    }

    private FaultReportActivity report(FaultReportActivity activity, String description) {
        RecyclerView types = laidOut((RecyclerView) activity.findViewById(R.id.rv_faultType));
        // The type list holds one row per faultTypes row, and tapping child 1 chooses the second,
        // whose code the ticket must carry.
        assertEquals(Cloud.get().table("faultTypes").size(), types.getAdapter().getItemCount());
        types.getChildAt(1).performClick();
        ((EditText) activity.findViewById(R.id.et_description)).setText(description);
        activity.findViewById(R.id.btn_submit).performClick();
        // Idling lets the submit's request complete before the tables are read.
        idle();
        return activity;
    }

    @Test
    public void submitsATicketWithTheChosenFaultType() {
        int before = Cloud.get().table("tickets").size();
        FaultReportActivity activity = report("Flickers in the corridor");
        assertEquals(before + 1, Cloud.get().table("tickets").size());
        // The new ticket is appended, so it sits at the index equal to the old size.
        JSONObject t = Cloud.get().table("tickets").getJSONObject(before);
        assertEquals(Cloud.get().table("faultTypes").getJSONObject(1).getString("code"), t.getString("problemClassification"));
        assertEquals("Flickers in the corridor", t.getString("ticketContent"));
        assertEquals("vdevsm2", t.getString("devId"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void submitsATicketWithAPictureUploadedFirst() {
        FaultReportActivity activity = open("lighting_repair_fault_report", project(1000, "vdevsm2"), FaultReportActivity.class);
        laidOut((RecyclerView) activity.findViewById(R.id.rv_media)).getChildAt(0).findViewById(R.id.iv_media).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        Uri picture = Uri.parse("content://media/external/images/7");
        // Registering bytes for the URI lets the screen open a stream on it as it would for a
        // picked picture.
        shadowOf(activity.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        int before = Cloud.get().table("tickets").size();
        report(activity, "Broken lamp, see picture");
        // The last files row is the upload, and the ticket's picture address ends with its
        // tmpFileId.
        JSONObject file = Cloud.get().table("files").getJSONObject(Cloud.get().table("files").size() - 1);
        assertEquals("https://files.example.com/repair/" + file.getString("tmpFileId"),
                Cloud.get().table("tickets").getJSONObject(before).getString("ticketPic"));
    }

    @Test
    public void refusesAnEmptyDescription() {
        int before = Cloud.get().table("tickets").size();
        // A description of only spaces adds no ticket and brings up the description-needed toast.
        FaultReportActivity activity = report("  ");
        assertEquals(before, Cloud.get().table("tickets").size());
        assertEquals(activity.getString(R.string.repair_description_needed), ShadowToast.getTextOfLatestToast());
    }
}
