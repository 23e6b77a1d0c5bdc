/*
 * The row passes itself and a callback, and the implementer runs the repair and reports its
 * outcome through that callback.
 */
package com.tuya.smart.transfer.lighting.api;

import com.tuya.smart.lighting.sdk.api.ResultCallback;
import com.tuya.smart.transfer.lighting.bean.IClientUiBean;

/** A tap on a row's "group lost" icon; the callback reports the repair. */
public interface OnErrorDevListener {
    void onErrorIconClick(IClientUiBean bean, ResultCallback callback);
}
