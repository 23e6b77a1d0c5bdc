package unnamed;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.scene.base.event.model.SceneFolderNeedRefreshEventModel;

/** Tells the scene screens on the event bus that scenes changed: the folder headers reload their folders and counts. */
public final class SceneEventPoster {
    private SceneEventPoster() {
    }

    /** A folder refresh of the given type (-1 selects "all", -2 "unassigned", others keep the folder). */
    public static void postEvent(int refreshType) {
        TuyaSmartSdk.getEventBus().post(new SceneFolderNeedRefreshEventModel(refreshType));
    }

    /** A scene was added or changed. */
    public static void postRefresh() {
        TuyaSmartSdk.getEventBus().post(new SceneChangedEvent());
    }
}
