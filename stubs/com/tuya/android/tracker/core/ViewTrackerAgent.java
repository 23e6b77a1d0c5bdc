// Stand-in for the platform's click tracker (analytics): logs each tracked click; nothing is sent anywhere.
package com.tuya.android.tracker.core;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import com.tuya.smart.android.common.utils.L;

public final class ViewTrackerAgent {

    private static final String TAG = "ViewTracker";

    private ViewTrackerAgent() {
    }

    public static void onClick(View view) {
        L.d(TAG, "click " + view);
    }

    public static void onClick(DialogInterface dialog, int which) {
        L.d(TAG, "dialog click " + which + " of " + dialog);
    }

    public static void onLongClick(View view) {
        L.d(TAG, "long click " + view);
    }

    public static void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        L.d(TAG, "item click " + position + " of " + parent);
    }
}
