package com.tuya.smart.lighting.repair;

import static com.tuya.smart.lighting.repair.RepairStart.build;
import static com.tuya.smart.lighting.repair.RepairStart.caller;
import static com.tuya.smart.lighting.repair.RepairStart.laidOut;
import static com.tuya.smart.lighting.repair.RepairStart.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.tuya.smart.lighting.repair.ui.activity.MediaShowActivity;
import com.tuya.smart.lighting.repair.ui.activity.RepairOrderDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class MediaShowTest {

    @Test
    public void aTicketsPictureOpensInTheViewer() {
        Application app = start();
        RepairOrderDetailActivity.Launcher.start(app, 1000L, "T202612010001");
        RepairOrderDetailActivity detail = build(shadowOf(app).getNextStartedActivity(), RepairOrderDetailActivity.class);
        RecyclerView pictures = laidOut((RecyclerView) detail.findViewById(R.id.rv_resources));
        assertEquals(2, pictures.getAdapter().getItemCount());
        pictures.getChildAt(0).findViewById(R.id.iv_media).performClick();
        Intent shown = shadowOf(app).getNextStartedActivity();
        assertEquals(2, shown.getIntExtra("mediaType", 0));
        assertEquals("https://example.com/repair/t1a.jpg", shown.getStringExtra("contentUrl"));
        MediaShowActivity viewer = build(shown, MediaShowActivity.class);
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.sdv_image).getVisibility());
        assertEquals(View.GONE, viewer.findViewById(R.id.pv_video).getVisibility());
    }

    @Test
    public void aVideoPlaysInThePlayer() throws Exception {
        Activity from = caller();
        File video = File.createTempFile("repair", ".mp4");
        MediaShowActivity.Launcher.start(from, 4, "", video.getPath());
        Intent intent = shadowOf(from).getNextStartedActivity();
        MediaShowActivity viewer = build(intent, MediaShowActivity.class);
        PlayerView player = viewer.findViewById(R.id.pv_video);
        assertEquals(View.VISIBLE, player.getVisibility());
        assertNotNull(player.getPlayer());
        assertEquals(true, player.getPlayer().getPlayWhenReady());
    }
}
