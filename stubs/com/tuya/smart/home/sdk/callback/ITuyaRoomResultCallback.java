// Stand-in for the platform SDK's com.tuya.smart.home.sdk.callback.ITuyaRoomResultCallback: the answer of a call that returns a room
package com.tuya.smart.home.sdk.callback;

import com.tuya.smart.home.sdk.bean.RoomBean;

public interface ITuyaRoomResultCallback {
    void onSuccess(RoomBean bean);

    void onError(String errorCode, String errorMsg);
}
