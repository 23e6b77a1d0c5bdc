package unnamed;

/**
 * The screens' handle on the project in use: its id is the current family's, as
 * {@link LightingProjectManager} keeps it.
 */
public final class ProjectManager {

    private static final ProjectManager INSTANCE = new ProjectManager();

    public static ProjectManager getInstance() {
        return INSTANCE;
    }

    public long getCurrentProjectId() {
        return LightingProjectManager.getInstance().b();
    }

    public long getProjectId() {
        return getCurrentProjectId();
    }
}
