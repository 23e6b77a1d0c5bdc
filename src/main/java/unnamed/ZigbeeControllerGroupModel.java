/*
 * All three public methods go through edit. edit gets a group object for the local id and gateway,
 * calls the SDK's add or delete, and turns the callback into a Handler message built by
 * MessageFactory. Every answer carries a Result: on success obj holds the bean, on failure
 * errorCode and error are filled. The handler's owner tells them apart only by the message code.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.group.usecase.model.zigbee.IZigbeeControllerGroupModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.ITuyaGroup;
import com.tuya.smart.sdk.api.ITuyaZigbeeGroup;
import com.tuya.smart.sdk.bean.ZigbeeGroupCreateResultBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds devices to, and removes them from, the local Zigbee group (gateway, local id) of a remote control.
 * Answers on the handler: 1 add failed, 2 add result, 3 removal failed, 4 removal result (a Result whose
 * obj is the ZigbeeGroupCreateResultBean).
 */
public class ZigbeeControllerGroupModel implements IZigbeeControllerGroupModel {
    private final Context context;
    private final Handler handler;

    public ZigbeeControllerGroupModel(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    @Override
    public void addDevicesToGroup(String meshId, String localId, ArrayList<String> devIds) {
        edit(meshId, localId, devIds, true);
    }

    @Override
    public void removeDevicesFromGroup(String meshId, String localId, ArrayList<String> devIds) {
        edit(meshId, localId, devIds, false);
    }

    /**
     * Same as removeDevicesFromGroup, but accepts any List rather than only an ArrayList.
     */
    public void removeGroupDevices(String meshId, String localId, List<String> devIds) {
        edit(meshId, localId, devIds, false);
    }

    private void edit(String gwId, String localId, List<String> devIds, final boolean add) {
        // The meshId passed to the public methods is used here as the gateway id.
        ITuyaGroup group = TuyaHomeSdk.newBlueMeshLocalGroupInstance(localId, gwId, "FFFF");
        ITuyaResultCallback<ZigbeeGroupCreateResultBean> callback = new ITuyaResultCallback<ZigbeeGroupCreateResultBean>() {
            @Override
            public void onSuccess(ZigbeeGroupCreateResultBean bean) {
                Result result = new Result();
                result.obj = bean;
                // add is final so the anonymous callback can read it. It picks 2 or 4 here, and 1
                // or 3 in onError.
                handler.sendMessage(MessageFactory.getMessage(add ? 2 : 4, result));
            }

            @Override
            public void onError(String code, String error) {
                Result result = new Result();
                result.errorCode = code;
                result.error = error;
                handler.sendMessage(MessageFactory.getMessage(add ? 1 : 3, result));
            }
        };
        // A group without the Zigbee interface fails through the same callback. The caller then
        // sees code 1 or 3 with errorCode -1, in the same shape as an SDK error.
        if (!(group instanceof ITuyaZigbeeGroup)) {
            callback.onError("-1", "no zigbee group " + localId);
        } else if (add) {
            ((ITuyaZigbeeGroup) group).addDeviceToGroup(gwId, devIds, localId, callback);
        } else {
            ((ITuyaZigbeeGroup) group).delDeviceToGroup(gwId, devIds, localId, callback);
        }
    }
}
