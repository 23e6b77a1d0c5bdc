/*
 * Opens the repair list route for project 1000 and checks its tabs, each a fragment whose
 * arguments carry repair_status_type (1 open, 2 completed). Lists are read after laying them out.
 * Paging is driven by reporting an idle scroll at the end, and pull-to-refresh by calling the
 * SwipeRefreshLayout's private listener. Extra tickets go into the Cloud's tickets table before
 * the screen opens, so its first load sees them.
 */
package com.tuya.smart.lighting.repair;

import static com.tuya.smart.lighting.repair.RepairStart.idle;
import static com.tuya.smart.lighting.repair.RepairStart.laidOut;
import static com.tuya.smart.lighting.repair.RepairStart.open;
import static com.tuya.smart.lighting.repair.RepairStart.scrolledToTheEnd;
import static com.tuya.smart.lighting.repair.RepairStart.project;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.lighting.repair.ui.activity.RepairListActivity;
import com.tuya.smart.lighting.repair.ui.activity.RepairOrderDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import standin.cloud.Cloud;
import standin.cloud.CloudHandlers;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class RepairListTest {

    private static View tab(RepairListActivity activity, int status) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // The tab is matched by its status argument, so the lookup does not depend on fragment
            // order.
            if (f.getArguments().getInt("repair_status_type") == status) {
                return f.requireView();
            }
        }
        throw new AssertionError("no tab " + status);
    }

    private static RecyclerView list(RepairListActivity activity, int status) {
        return laidOut((RecyclerView) tab(activity, status).findViewById(R.id.rv_repair_list));
    }

    @Test
    public void openAndCompletedTabsListTheirTicketsAndOpenOne() {
        RepairListActivity activity = open("lighting_repair", project(1000, null), RepairListActivity.class);
        RecyclerView open = list(activity, 1);
        assertEquals(1, open.getAdapter().getItemCount());
        // The start is recorded on the Application's shadow, which is where the detail's intent is
        // read from.
        open.getChildAt(0).findViewById(R.id.ll_lookDetail).performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RepairOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("T202612010001", detail.getStringExtra("ticket_no"));

        ((ViewPager) activity.findViewById(R.id.vp_repair_list)).setCurrentItem(1);
        // Idling after the page change lets the completed tab build and load before its list is
        // read.
        idle();
        assertEquals(1, list(activity, 2).getAdapter().getItemCount());
    }

    private static RepairListActivity twentyFiveOpenTickets() {
        RuntimeEnvironment.getApplication();
        // 24 added open tickets plus the one seeded open ticket make 25: a first page of 20 and a
        // second of 5.
        for (int i = 0; i < 24; i++) {
            ticket("P" + i, 1700000000000L + i);
        }
        return open("lighting_repair", project(1000, null), RepairListActivity.class);
    }

    @Test
    public void loadsTheNextPageAtTheEndAndPullToRefreshStartsAgain() throws Exception {
        RepairListActivity activity = twentyFiveOpenTickets();
        RecyclerView open = list(activity, 1);
        // The first page shows 20, and reaching the end loads the remaining 5.
        assertEquals(20, open.getAdapter().getItemCount());
        scrolledToTheEnd(open);
        assertEquals(25, open.getAdapter().getItemCount());

        SwipeRefreshLayout refresh = tab(activity, 1).findViewById(R.id.refresh_layout);
        // setRefreshing does not call the listener, so the private mListener field is read and
        // invoked as a pull would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        idle();
        // A refresh reloads from the first page, so the list drops back to 20.
        assertEquals(20, list(activity, 1).getAdapter().getItemCount());
    }

    @Test
    public void aFailedLaterPageIsAskedForAgain() throws Exception {
        RecyclerView open = list(twentyFiveOpenTickets(), 1);
        // Every ticket list request now fails with a timeout. registerAll restores the normal
        // handlers, and the second scroll must ask again for the page the first one missed,
        // reaching 25.
        Cloud.get().register("tuya.m.cl.ticket.list", r -> {
            throw new Cloud.CloudError("TIMEOUT", "timed out");
        });
        scrolledToTheEnd(open);
        CloudHandlers.registerAll();
        scrolledToTheEnd(open);
        assertEquals(25, open.getAdapter().getItemCount());
    }

    @Test
    public void aProjectWithoutTicketsShowsTheEmptyView() {
        RuntimeEnvironment.getApplication();
        // Emptying the table leaves the open tab with no rows, so its empty view must show.
        Cloud.get().table("tickets").clear();
        RepairListActivity activity = open("lighting_repair", project(1000, null), RepairListActivity.class);
        assertEquals(0, list(activity, 1).getAdapter().getItemCount());
        View empty = tab(activity, 1).findViewById(R.id.iv_empty_view);
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    /**
     * Adds an open ticket (status 1) of project 1000 for device vdevsm2, ending one second after
     * it starts.
     */
    static void ticket(String no, long startTime) {
        JSONObject t = new JSONObject();
        t.put("ticketNo", no);
        t.put("gid", 1000);
        t.put("devId", "vdevsm2");
        t.put("problemClassification", "offline");
        t.put("ticketContent", "c");
        t.put("status", 1);
        t.put("startTime", startTime);
        t.put("endTime", startTime + 1000);
        Cloud.get().table("tickets").add(t);
    }
}
