/*
 * Serialises the whole WhiteListData to JSON and keeps it under the key data in the
 * jsbridge_white_list preferences. Each save replaces the previous copy.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.jsbridge.data.WhiteListData;

/** Keeps the last fetched JS-bridge whitelist in the app's preferences. */
public final class WhiteListStore {
    static final String PREFS = "jsbridge_white_list";

    private WhiteListStore() {
    }

    public static void save(WhiteListData data) {
        // apply updates the in-memory preferences at once and writes to disk in the background.
        MicroContext.getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .edit().putString("data", JSON.toJSONString(data)).apply();
    }
}
