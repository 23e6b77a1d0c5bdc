// Stand-in for the platform panel kit's ModifyDevBaseInfoInteractor: moves devices to an area.
package com.tuya.smart.panel.base.domain;

import java.util.List;

public interface ModifyDevBaseInfoInteractor {

    interface SetDevPositionCallback {
        void onSuccess();

        void onError(String errorCode, String errorMsg);
    }

    void setDevPosition(long homeId, long areaId, List<String> devIds, SetDevPositionCallback callback);
}
