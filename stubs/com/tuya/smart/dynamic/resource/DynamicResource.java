// Stand-in for the platform's dynamic-resource context wrapper; resources here all ship in the app, so the context passes through.
package com.tuya.smart.dynamic.resource;

import android.content.Context;

public final class DynamicResource {
    private DynamicResource() {
    }

    public static Context wrap(Context context) {
        return context;
    }

    public static Context wrapContext(Context context) {
        return wrap(context);
    }

    /** wrap(Context). */
    public static Context a(Context context) {
        return wrap(context);
    }
}
