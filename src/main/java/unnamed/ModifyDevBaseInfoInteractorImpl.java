/*
 * Sends device position changes to a DevBaseInfoUpdater that it creates itself. Success and error
 * are passed to the caller's callback only when a callback is given.
 */
package unnamed;

import com.tuya.smart.panel.base.domain.ModifyDevBaseInfoInteractor;
import com.tuya.smart.panel.base.domain.respority.UpdateDevBaseInfoRespority;

import java.util.List;

public class ModifyDevBaseInfoInteractorImpl implements ModifyDevBaseInfoInteractor {

    private final UpdateDevBaseInfoRespority baseInfoRespority;

    public ModifyDevBaseInfoInteractorImpl() {
        // Each interactor owns its own updater, so that updater's subscription field is not shared
        // with any other interactor.
        baseInfoRespority = new DevBaseInfoUpdater();
    }

    @Override
    public void setDevPosition(long homeId, long areaId, List<String> devIds, SetDevPositionCallback callback) {

        baseInfoRespority.setDevPosition(homeId, areaId, devIds, new UpdateDevBaseInfoRespority.SetDevPositionCallback() {
            @Override
            public void onSuccess() {
                if (null != callback) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                if (null != callback) {
                    // DevBaseInfoUpdater always reports errors with empty strings, so callers
                    // cannot rely on this code or message.
                    callback.onError(errorCode, errorMsg);
                }
            }
        });
    }
}
