/*
 * Drives Robolectric from an area's device list to a device panel's more page. area() resets
 * device lists, starts a bare host activity, routes to the area page by URL and polls settle()
 * until the Devices tab's RecyclerView has rows. open(area, name) then lays the list out, taps the
 * one matching row, presses the neutral button of the dialog that appears, and builds
 * LightingDevPanelActivity from the intent it started. deviceList() finds the list inside the
 * swipe layout and also serves as the polling condition. Every step asserts, so a missing row,
 * dialog button or intent fails the calling test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.lighting.homepage.ui.activity.AreaCombinationListActivity;
import com.tuya.smart.lighting.panel.panelmore.activity.LightingDevPanelActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** A device's "more" page as a user reaches it: the area's Devices tab, a tap on the device's row, "More" in its panel. */
public final class DeviceMorePage {

    private DeviceMorePage() {
    }

    /**
     * Runs area() then open(area, name), with no waiting between them beyond what area() does.
     */
    public static LightingDevPanelActivity open(long areaId, String deviceName) {
        return open(area(areaId), deviceName);
    }

    /** The area's page, opened by its route, once its Devices tab lists rows. */
    public static AreaCombinationListActivity area(long areaId) {
        RuntimeEnvironment.getApplication();
        DeviceListsIdle.fresh();
        // The bare Activity is only a context for routing: Robolectric does not launch the intent
        // the route fires, so it is read back from the host's shadow and built by hand.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putLong("areaId", areaId);
        // execute gives false when nothing handles the URL (as UrlRouterTest shows), so this
        // assertion catches a page name that does not route.
        assertTrue(UrlRouter.execute(UrlRouter.makeUrl(host, "page_project_device_list", bundle)));
        AreaCombinationListActivity area =
                Robolectric.buildActivity(AreaCombinationListActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // Polls up to 100 settles of about 300 ms each, roughly 30 s, until the list exists, has
        // an adapter and at least one row. If it never fills, the loop just ends and the area is
        // returned anyway, leaving open() to fail.
        for (int i = 0; i < 100 && (deviceList(area) == null || deviceList(area).getAdapter() == null
                || deviceList(area).getAdapter().getItemCount() == 0); i++) {
            settle();
        }
        return area;
    }

    /** The "more" page of the device named [deviceName], from its row on the area's page. */
    public static LightingDevPanelActivity open(AreaCombinationListActivity area, String deviceName) {
        RecyclerView list = deviceList(area);
        // Measuring and laying out at a fixed 1080x1920 makes the RecyclerView bind child rows.
        // Only rows that fit in that height become children, so a device far down the list is not
        // found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        int clicked = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // A row whose name view is missing would throw here on getText.
            if (deviceName.contentEquals(((TextView) row.findViewById(R.id.lighting_home_device_list_name)).getText())) {
                assertTrue(row.isShown() && row.isEnabled());
                row.performClick();
                clicked++;
            }
        }
        // Exactly one row must match: zero means the device is not listed or was not laid out, and
        // two means duplicate names.
        assertEquals(1, clicked);
        // The row tap must have shown an AlertDialog; if none was shown, getLatestAlertDialog
        // gives null and getButton throws.
        Button more = ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL);
        assertTrue(more.isShown() && more.isEnabled());
        assertEquals("More", more.getText().toString());
        // Clearing earlier started intents makes the read below see the intent from the More
        // click, not one queued by the area page.
        shadowOf(area).clearNextStartedActivities();
        more.performClick();
        // Idling runs anything the click posted to the main looper before the started intent is
        // read.
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(area).getNextStartedActivity();
        // If nothing was started, started is null and this line throws before the assertion can
        // report.
        assertEquals(LightingDevPanelActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(LightingDevPanelActivity.class, started).setup().get();
    }

    /** The list of the area page's Devices tab. */
    public static RecyclerView deviceList(Activity area) {
        // Gives the first RecyclerView that is a direct child of the swipe layout, or null when
        // the layout or such a child is missing; area() relies on that null while the page is
        // still loading.
        ViewGroup swipe = area.findViewById(R.id.swipe_layout_device_list);
        for (int i = 0; swipe != null && i < swipe.getChildCount(); i++) {
            if (swipe.getChildAt(i) instanceof RecyclerView) {
                return (RecyclerView) swipe.getChildAt(i);
            }
        }
        return null;
    }

    /** Lets the answers of the cloud stand-in's background thread land on the main looper. */
    public static void settle() {
        // Ten idles 30 ms apart, about 300 ms in all; an interrupt is swallowed and the loop keeps
        // going.
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(30);
            } catch (InterruptedException ignored) {
            }
        }
    }
}
