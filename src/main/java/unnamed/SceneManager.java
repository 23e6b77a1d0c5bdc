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
    private final java.util.ArrayList<com.tuya.smart.scene.base.bean.SmartSceneBean> searchResults =
            new java.util.ArrayList<>();

    /** The scenes the last search found so far, in page order; the search presenter appends each page. */
    public java.util.ArrayList<com.tuya.smart.scene.base.bean.SmartSceneBean> getSearchResults() {
        return searchResults;
    }

    public void clearSearchResults() {
        searchResults.clear();
    }
}
