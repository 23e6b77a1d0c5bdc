// Stand-in for the platform MVP library's BasePresenter: owns a main-looper handler whose messages reach handleMessage.
package com.tuya.smart.android.mvp.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tuya.smart.android.common.utils.SafeHandler;

public class BasePresenter implements IPresenter, Handler.Callback {

    protected SafeHandler mHandler;

    public BasePresenter() {
        mHandler = new SafeHandler(Looper.getMainLooper(), this);
    }

    public BasePresenter(Context context) {
        this();
    }

    /** Messages sent to mHandler (by models, or the presenter itself); false leaves a message unhandled. */
    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    /** Drops pending messages and posts. */
    @Override
    public void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
    }
}
