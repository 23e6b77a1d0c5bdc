// Stand-in for the platform SDK's com.tuya.smart.home.sdk.callback.ITuyaGetRoomListCallback: the answer of a call that returns the rooms of a home
package com.tuya.smart.home.sdk.callback;

import com.tuya.smart.home.sdk.bean.RoomBean;
import java.util.ArrayList;

public interface ITuyaGetRoomListCallback {
    void onSuccess(ArrayList<RoomBean> rooms);

    void onError(String errorCode, String errorMsg);
}
