package unnamed;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/** The ids of the groups changed on this run; cleared when group data is reloaded. */
public final class GroupCacheUtils {
    private static final Set<Long> groupIds = new CopyOnWriteArraySet<>();

    private GroupCacheUtils() {
    }

    public static void putGroupId(long groupId) {
        groupIds.add(groupId);
    }

    public static void clearCache() {
        groupIds.clear();
    }
}
