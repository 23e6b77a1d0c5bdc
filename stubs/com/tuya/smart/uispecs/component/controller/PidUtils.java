// Stand-in for the platform UI kit's product check used in multiple choice: only devices of the chosen product go together.
package com.tuya.smart.uispecs.component.controller;

import android.text.TextUtils;

public final class PidUtils {
    private PidUtils() {
    }

    /**
     * True when a row of product {@code productId} may be chosen next to rows of {@code choosePid}:
     * nothing chosen yet, the same product, or a counted group row (which holds several products) with members.
     */
    public static boolean isSmallPid(String productId, String choosePid, boolean showCount, int clientCount) {
        if (TextUtils.isEmpty(choosePid)) {
            return true;
        }
        if (showCount) {
            return clientCount > 0;
        }
        return choosePid.equals(productId);
    }
}
