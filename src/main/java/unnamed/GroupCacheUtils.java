/*
 * Keeps group ids in a static thread-safe set for the life of the process. clearCache empties that
 * set and also asks the lighting kit's area manager to drop its SIG mesh group cache.
 */
package unnamed;

import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The ids of the groups changed on this run, and the SIG mesh groups cached per area: clearing drops both,
 * so the next lookup reads them afresh.
 */
public final class GroupCacheUtils {
    private static final Set<Long> groupIds = new CopyOnWriteArraySet<>();

    private GroupCacheUtils() {
    }

    public static void putGroupId(long groupId) {
        groupIds.add(groupId);
    }

    public static void clearCache() {
        groupIds.clear();
        TuyaLightingKitSDK.getInstance().getLightingAreaManager().clearSigMeshGroupCache();
    }
}
