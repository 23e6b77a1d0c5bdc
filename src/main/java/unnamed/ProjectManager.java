/*
 * Singleton with no state of its own; getProjectId and getCurrentProjectId give the same value,
 * looked up afresh on every call rather than cached.
 */
package unnamed;

import com.tuya.smart.commonbiz.api.family.AbsFamilyService;

/**
 * The screens' handle on the project in use: its id is the current family's, as
 * {@link LightingProjectManager} reads it, asked of the family service on each call.
 */
public final class ProjectManager {

    private static final ProjectManager INSTANCE = new ProjectManager();

    public static ProjectManager getInstance() {
        return INSTANCE;
    }

    public long getCurrentProjectId() {
        AbsFamilyService family = ServiceManager.getInstance().getService(AbsFamilyService.class.getName());
        // 0 when no family service is registered under that name.
        return family == null ? 0 : family.a();
    }

    public long getProjectId() {
        return getCurrentProjectId();
    }
}
