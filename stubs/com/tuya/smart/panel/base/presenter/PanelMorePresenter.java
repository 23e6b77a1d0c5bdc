// Stand-in for the panel kit's PanelMorePresenter: the presenter of a device or group "more" page, made from the
// page's intent; a(item) is a tap on one of the page's entries.
package com.tuya.smart.panel.base.presenter;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.panel.base.view.IPanelMoreView;

public class PanelMorePresenter extends BasePresenter {
    protected final Context mContext;
    protected final Intent mIntent;
    protected final IPanelMoreView mView;

    public PanelMorePresenter(Context context, Intent intent, IPanelMoreView view) {
        super(context);
        mContext = context;
        mIntent = intent;
        mView = view;
    }

    /** Loads what the page shows; the base page has nothing to load. */
    public void c() {
    }

    /** A tap on the entry with this view id; the base page has none of its own. */
    public void a(int item) {
    }
}
