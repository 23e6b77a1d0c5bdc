// Stand-in for the platform group kit's IZigbeeControllerGroupModel: adds devices to, and removes them from, a Zigbee group.
package com.tuya.smart.group.usecase.model.zigbee;

import java.util.ArrayList;

public interface IZigbeeControllerGroupModel {
    void addDevicesToGroup(String meshId, String localId, ArrayList<String> devIds);

    void removeDevicesFromGroup(String meshId, String localId, ArrayList<String> devIds);
}
