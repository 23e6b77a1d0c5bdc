/*
 * Looks up is_support_china_map through OemConfigManager, passing the bundled boolean resource of
 * the same name as the second argument.
 */
package unnamed

import android.content.Context

fun Context.isSupportChinaMap(): Boolean {
    return OemConfigManager.getOemBoolean("is_support_china_map", resources.getBoolean(R.bool.is_support_china_map))
}
