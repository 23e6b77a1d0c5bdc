package unnamed;

import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK;

/** Drops the SIG mesh groups cached per area, so the next lookup reads them afresh. */
public final class GroupCacheUtils {

    private GroupCacheUtils() {
    }

    public static void clearCache() {
        TuyaLightingKitSDK.getInstance().getLightingAreaManager().clearSigMeshGroupCache();
    }
}
