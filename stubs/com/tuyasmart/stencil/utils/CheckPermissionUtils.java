// Stand-in for the platform app framework's runtime-permission helper: true when granted, else asks for it.
package com.tuyasmart.stencil.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

public class CheckPermissionUtils {
    private final Activity activity;

    public CheckPermissionUtils(Activity activity) {
        this.activity = activity;
    }

    /** True when granted; otherwise asks for it with the request code and answers false. */
    public boolean a(String permission, int requestCode) {
        return checkSinglePermission(activity, permission, requestCode, null);
    }

    public static boolean checkSinglePermission(Activity activity, String permission, int requestCode, String reason) {
        if (Build.VERSION.SDK_INT < 23
                || activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        activity.requestPermissions(new String[]{permission}, requestCode);
        return false;
    }
}
