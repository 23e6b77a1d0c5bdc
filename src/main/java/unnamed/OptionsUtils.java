/*
 * hasValue guards a read: a null map, a missing key and an explicit null all give false.
 */
package unnamed;

import com.facebook.react.bridge.ReadableMap;

/** Reads of the options a picker is opened with. */
public final class OptionsUtils {
    private OptionsUtils() {
    }

    /** Whether the options hold a non-null value under the key. */
    public static boolean hasValue(ReadableMap options, String key) {
        return options != null && options.hasKey(key) && !options.isNull(key);
    }
}
