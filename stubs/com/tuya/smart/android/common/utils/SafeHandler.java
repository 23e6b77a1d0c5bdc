// Stand-in for the platform common library's SafeHandler: a Handler that a presenter or model owns.
package com.tuya.smart.android.common.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class SafeHandler extends Handler {

    public SafeHandler(Looper looper) {
        super(looper);
    }

    public SafeHandler(Looper looper, Handler.Callback callback) {
        super(looper, callback);
    }

    /** Redeclared without nullness annotations so subclasses may take a nullable message. */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
    }
}
