package unnamed;

/**
 * The scene editor's manager: the scene being edited, its tasks, the smart scenes offered as actions
 * and the last search's results, for the editor's screens and presenters (one instance per process).
 */
public class SceneManager {
    private static final SceneManager INSTANCE = new SceneManager();

    public static SceneManager getInstance() {
        return INSTANCE;
    }

    // ---- the edited scene's tasks (local scene actions) ----

    // ---- the scene editor and the smart scenes offered as actions ----

    // ---- scene search ----
}
