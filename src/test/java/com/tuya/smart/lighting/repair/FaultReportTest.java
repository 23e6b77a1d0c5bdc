package com.tuya.smart.lighting.repair;

import static com.tuya.smart.lighting.repair.RepairStart.idle;
import static com.tuya.smart.lighting.repair.RepairStart.laidOut;
import static com.tuya.smart.lighting.repair.RepairStart.open;
import static com.tuya.smart.lighting.repair.RepairStart.project;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.lighting.repair.ui.activity.FaultReportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.cloud.Cloud;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class FaultReportTest {

    private FaultReportActivity report(String description) {
        FaultReportActivity activity = open("lighting_repair_fault_report", project(1000, "vdevsm2"), FaultReportActivity.class);
        RecyclerView types = laidOut((RecyclerView) activity.findViewById(R.id.rv_faultType));
        assertEquals(Cloud.get().table("faultTypes").size(), types.getAdapter().getItemCount());
        types.getChildAt(1).performClick();
        ((EditText) activity.findViewById(R.id.et_description)).setText(description);
        activity.findViewById(R.id.btn_submit).performClick();
        idle();
        return activity;
    }

    @Test
    public void submitsATicketWithTheChosenFaultType() {
        int before = Cloud.get().table("tickets").size();
        FaultReportActivity activity = report("Flickers in the corridor");
        assertEquals(before + 1, Cloud.get().table("tickets").size());
        JSONObject t = Cloud.get().table("tickets").getJSONObject(before);
        assertEquals(Cloud.get().table("faultTypes").getJSONObject(1).getString("code"), t.getString("problemClassification"));
        assertEquals("Flickers in the corridor", t.getString("ticketContent"));
        assertEquals("vdevsm2", t.getString("devId"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusesAnEmptyDescription() {
        int before = Cloud.get().table("tickets").size();
        FaultReportActivity activity = report("  ");
        assertEquals(before, Cloud.get().table("tickets").size());
        assertEquals(activity.getString(R.string.repair_description_needed), ShadowToast.getTextOfLatestToast());
    }
}
