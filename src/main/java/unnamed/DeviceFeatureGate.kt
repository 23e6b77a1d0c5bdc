/*
 * Answers device-list permission checks by looking up codes in the identity cache; canSort
 * combines them with the list tag and choice flag.
 */
package unnamed

import com.tuya.smart.lighting.sdk.identity.IdentityCacheManager

/**
 * 设备列表相关权限判断。
 */
object DeviceFeatureGate {

    fun isDeleteSupported(): Boolean =
        IdentityCacheManager.getInstance().isContainsCode("DEVICE_DEL")

    fun isSortSupported(): Boolean =
        IdentityCacheManager.getInstance()
            .isContainsCode("DEVICE_LIST_SORT")

    fun isSubInfoEditSupported(): Boolean =
        IdentityCacheManager.getInstance().isContainsCode("DEVICE_SUB_INFO_EDIT")

    /**
     * Delete permission alone is enough; otherwise sort permission needs an empty tag or exactly
     * "10000_20000", with choice false.
     */
    fun canSort(tag: String, choice: Boolean): Boolean =
        (isSortSupported() &&
                (tag.isEmpty() || tag == "10000_20000") &&
                !choice) ||
                isDeleteSupported()
}
