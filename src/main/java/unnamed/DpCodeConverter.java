/*
 * Checks a dp key set against a fixed set of light codes and a switch_N pattern, and falls back to
 * the caller's category.
 */
package unnamed;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** The device category that a set of standard dp codes belongs to. */
public final class DpCodeConverter {

    private static final Set<String> LIGHT_CODES = new HashSet<>(Arrays.asList(
            "switch_led", "work_mode", "bright_value", "temp_value", "colour_data", "scene_data"));

    private DpCodeConverter() {
    }

    /**
     * "dj" (light) when every key is a light code, "kg" (switch) when every key is a switch_N code, else the given
     * category (also for dps keyed by id).
     */
    public static String resolveCategory(Set<String> dpKeys, String category) {
        if (dpKeys == null || dpKeys.isEmpty()) {
            return category;
        }
        // containsAll means a subset is enough, so the keys {switch_led, bright_value} give "dj".
        if (LIGHT_CODES.containsAll(dpKeys)) {
            return "dj";
        }
        for (String key : dpKeys) {
            // matches needs the whole key to fit, so "switch_1" passes but "switch_1_x" does not.
            if (!key.matches("switch_\\d+")) {
                return category;
            }
        }
        return "kg";
    }
}
