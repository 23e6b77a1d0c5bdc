package unnamed;

import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK;

/** Drops the SIG mesh groups cached per area, so the next lookup reads them afresh. */
public final class GroupCacheUtils {
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
/** The ids of the groups changed on this run; cleared when group data is reloaded. */
    private static final Set<Long> groupIds = new CopyOnWriteArraySet<>();

    private GroupCacheUtils() {
    }

    public static void clearCache() {
        TuyaLightingKitSDK.getInstance().getLightingAreaManager().clearSigMeshGroupCache();
    public static void putGroupId(long groupId) {
        groupIds.add(groupId);
    }

        groupIds.clear();
    }
}
