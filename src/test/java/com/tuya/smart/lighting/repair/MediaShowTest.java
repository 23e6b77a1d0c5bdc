/*
 * Checks the media viewer as two screens open it. A ticket's detail lists three resources, and
 * tapping one starts the viewer with a mediaType extra (2 for the picture, 4 for the video); the
 * viewer then shows either the image view or the player, never both. A picture picked on the fault
 * report screen reaches the viewer as a file URI in contentLocal, pointing at a file that exists.
 */
package com.tuya.smart.lighting.repair;

import static com.tuya.smart.lighting.repair.RepairStart.build;
import static com.tuya.smart.lighting.repair.RepairStart.laidOut;
import static com.tuya.smart.lighting.repair.RepairStart.open;
import static com.tuya.smart.lighting.repair.RepairStart.project;
import static com.tuya.smart.lighting.repair.RepairStart.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.common.util.UriUtil;
import com.google.android.exoplayer2.ui.PlayerView;
import com.tuya.smart.lighting.repair.ui.activity.FaultReportActivity;
import com.tuya.smart.lighting.repair.ui.activity.MediaShowActivity;
import com.tuya.smart.lighting.repair.ui.activity.RepairOrderDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.File;

import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class MediaShowTest {

    /** The viewer as a ticket's detail opens it for one of the ticket's pictures and videos. */
    private static Intent showTicketResource(Application app, int index) {
        // The detail is started from the Application, so both its intent and the viewer's are read
        // from the Application's shadow.
        RepairOrderDetailActivity.Launcher.start(app, 1000L, "T202612010001");
        RepairOrderDetailActivity detail = build(shadowOf(app).getNextStartedActivity(), RepairOrderDetailActivity.class);
        RecyclerView resources = laidOut((RecyclerView) detail.findViewById(R.id.rv_resources));
        assertEquals(3, resources.getAdapter().getItemCount());
        click(resources.getChildAt(index).findViewById(R.id.iv_media));
        return shadowOf(app).getNextStartedActivity();
    }

    private static void click(View view) {
        // performClick works even on a hidden or disabled view, so this check keeps the test to
        // what a user could tap.
        assertTrue(view.isShown() && view.isEnabled());
        view.performClick();
    }

    @Test
    public void aTicketsPictureOpensInTheViewer() {
        Intent shown = showTicketResource(start(), 0);
        // The 0 default makes a missing extra fail the check.
        assertEquals(2, shown.getIntExtra("mediaType", 0));
        assertEquals("https://example.com/repair/t1a.jpg", shown.getStringExtra("contentUrl"));
        MediaShowActivity viewer = build(shown, MediaShowActivity.class);
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.sdv_image).getVisibility());
        assertEquals(View.GONE, viewer.findViewById(R.id.pv_video).getVisibility());
    }

    @Test
    public void aTicketsVideoPlaysInThePlayer() {
        // The ticket's third resource is an uploaded video file.
        Intent shown = showTicketResource(start(), 2);
        assertEquals(4, shown.getIntExtra("mediaType", 0));
        MediaShowActivity viewer = build(shown, MediaShowActivity.class);
        PlayerView player = viewer.findViewById(R.id.pv_video);
        assertEquals(View.VISIBLE, player.getVisibility());
        assertEquals(View.GONE, viewer.findViewById(R.id.sdv_image).getVisibility());
        // The player view has a player attached and set to play when ready, so the video starts
        // without a tap.
        assertNotNull(player.getPlayer());
        assertEquals(true, player.getPlayer().getPlayWhenReady());
    }

    @Test
    public void aPicturePickedForAFaultReportShowsInTheViewer() {
        FaultReportActivity report = open("lighting_repair_fault_report", project(1000, "vdevsm2"), FaultReportActivity.class);
        click(laidOut((RecyclerView) report.findViewById(R.id.rv_media)).getChildAt(0).findViewById(R.id.iv_media));
        Intent pick = shadowOf(report).getNextStartedActivityForResult().intent;
        Uri picture = Uri.parse("content://media/external/images/8");
        shadowOf(report.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        shadowOf(report).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        // After the pick, tapping the same first cell starts the viewer rather than another pick
        // request.
        click(laidOut((RecyclerView) report.findViewById(R.id.rv_media)).getChildAt(0).findViewById(R.id.iv_media));
        Intent shown = shadowOf(report).getNextStartedActivity();
        assertEquals(2, shown.getIntExtra("mediaType", 0));
        // Fresco reads a local picture by its file URI.
        Uri local = Uri.parse(shown.getStringExtra("contentLocal"));
        // The URI is the failure message, so a failing run shows what the screen passed.
        assertTrue(local.toString(), UriUtil.isLocalFileUri(local) && new File(local.getPath()).isFile());
        MediaShowActivity viewer = build(shown, MediaShowActivity.class);
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.sdv_image).getVisibility());
    }
}
