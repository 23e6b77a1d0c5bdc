/*
 * Shared steps for the repair tests: get the app, open a route from a plain Activity, build the
 * activity the route started from its recorded intent, and idle the main looper. open chains
 * caller, UrlRouter.navigate and build, while project packs the route extras. laidOut and
 * scrolledToTheEnd make RecyclerView rows exist and report a stopped scroll without a real screen
 * or touch.
 */
package com.tuya.smart.lighting.repair;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;


import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;

import unnamed.UrlRouter;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start: the manifest's Application, which Robolectric creates.
 */
public final class RepairStart {
    private RepairStart() {
    }

    public static Application start() {
        Application app = RuntimeEnvironment.getApplication();
        return app;
    }

    /** A screen of the app to open others from (routes are opened from the screens). */
    public static Activity caller() {
        start();
        // A bare Activity is enough to hold the start that the route records.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Opens a route from a screen and builds the activity it starts. */
    public static <T extends Activity> T open(String url, Bundle extras, Class<T> type) {
        Activity from = caller();
        UrlRouter.navigate(from, url, extras);
        return build(shadowOf(from).getNextStartedActivity(), type);
    }

    public static <T extends Activity> T build(Intent intent, Class<T> type) {
        // A null intent or a different target fails with both names in the message; the null check
        // comes first, so getComponent is never called on null.
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getName() + ", started " + intent);
        }
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    public static Bundle project(long projectId, String deviceId) {
        Bundle b = new Bundle();
        b.putLong("project_id", projectId);
        // Without a device the extras carry only project_id, as the list route uses.
        if (deviceId != null) {
            b.putString("device_id", deviceId);
        }
        return b;
    }

    public static void idle() {
        // Several rounds let tasks posted while idling run as well.
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper();
        }
    }

    /** Lays a list out tall enough to hold its rows. */
    public static RecyclerView laidOut(RecyclerView list) {
        // Exact specs of 1080 by 20000 px make the list lay out rows far below one screen, so
        // getChildAt can reach them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    /** Tells a list's scroll listeners that scrolling stopped (at the end of the rows laid out), then idles. */
    public static void scrolledToTheEnd(RecyclerView list) throws Exception {
        // dispatchOnScrollStateChanged is private, so reflection calls it to notify the scroll
        // listeners as a real scroll coming to rest would.
        Method idleState = RecyclerView.class.getDeclaredMethod("dispatchOnScrollStateChanged", int.class);
        idleState.setAccessible(true);
        idleState.invoke(list, RecyclerView.SCROLL_STATE_IDLE);
        idle();
    }
}
