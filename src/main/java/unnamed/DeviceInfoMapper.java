/*
 * Builds a JavaOnlyMap for the React Native bridge from a device bean and the group id it is shown
 * under. Scalar fields are copied as strings, and the dp values are copied into a nested dps map
 * by their runtime type.
 */
package unnamed;

import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.WritableMap;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.Map;

/** A device as a React Native panel reads it: ids, name, product, mesh node, online state and dps. */
public final class DeviceInfoMapper {

    private DeviceInfoMapper() {
    }

    public static WritableMap toWritableMap(DeviceBean device, long groupId) {
        JavaOnlyMap map = new JavaOnlyMap();
        map.putString("devId", device.getDevId());
        // Bridge maps have no long type, so the group id is sent as a double.
        map.putDouble("groupId", groupId);
        map.putString("name", device.getName());
        map.putString("productId", device.getProductId());
        map.putString("category", device.getCategory());
        map.putString("meshId", device.getMeshId());
        map.putString("nodeId", device.getNodeId());
        // A null online flag counts as offline.
        map.putBoolean("isOnline", Boolean.TRUE.equals(device.getIsOnline()));
        JavaOnlyMap dps = new JavaOnlyMap();
        if (device.getDps() != null) {
            for (Map.Entry<String, Object> dp : device.getDps().entrySet()) {
                Object value = dp.getValue();
                if (value instanceof Boolean) {
                    dps.putBoolean(dp.getKey(), (Boolean) value);
                } else if (value instanceof Number) {
                    dps.putDouble(dp.getKey(), ((Number) value).doubleValue());
                } else if (value == null) {
                    dps.putNull(dp.getKey());
                } else {
                    // Any other value, such as a nested map or a list, is sent as its toString
                    // text.
                    dps.putString(dp.getKey(), value.toString());
                }
            }
        }
        map.putMap("dps", dps);
        return map;
    }
}
