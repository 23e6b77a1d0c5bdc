// Stand-in for the platform panel kit's UpdateDevBaseInfoRespority (sic): stores a device move to an area.
package com.tuya.smart.panel.base.domain.respority;

import java.util.List;

public interface UpdateDevBaseInfoRespority {

    interface SetDevPositionCallback {
        void onSuccess();

        void onError(String errorCode, String errorMsg);
    }

    void setDevPosition(long homeId, long areaId, List<String> devIds, SetDevPositionCallback callback);
}
