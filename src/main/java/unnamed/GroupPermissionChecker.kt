/*
 * Tells whether group list sorting, sub-editing and sub-deleting are allowed, by asking the
 * identity cache for the matching code on each call.
 */
package unnamed

import com.tuya.smart.lighting.sdk.identity.IdentityCacheManager

object GroupPermissionChecker {
    fun isGroupListSortEnabled(): Boolean {
        return IdentityCacheManager.getInstance().isContainsCode("GROUP_LIST_SORT")
    }

    fun isGroupSubEditEnabled(): Boolean {
        return IdentityCacheManager.getInstance().isContainsCode("GROUP_SUB_EDIT")
    }

    fun isGroupSubDelEnabled(): Boolean {
        return IdentityCacheManager.getInstance().isContainsCode("GROUP_SUB_DEL")
    }
}
