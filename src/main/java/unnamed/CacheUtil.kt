/*
 * Stores strings in the private "cache_util" preferences of the application context, looked up on
 * each call; unset keys read back null.
 */
package unnamed

import android.content.Context

/** A small key-value cache kept in the app's preferences. */
object CacheUtil {
    private fun prefs() = MicroContext.getApplication().getSharedPreferences("cache_util", Context.MODE_PRIVATE)

    @JvmStatic
    fun set(key: String, value: String?) {
        prefs().edit().putString(key, value).apply()
    }

    @JvmStatic
    fun getString(key: String): String? = prefs().getString(key, null)
}
