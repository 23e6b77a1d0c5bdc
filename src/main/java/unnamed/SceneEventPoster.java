package unnamed;

import com.tuya.smart.sdk.TuyaSdk;

/** Tells the scene screens that a scene changed (its tasks were saved), so they reload. */
public final class SceneEventPoster {

    private SceneEventPoster() {
    }

    /** The scene that changed by its list position, -1 when the list reloads whole; listeners reload either way. */
    public static void post(int position) {
        TuyaSdk.getEventBus().post(new SceneChangedEvent());
    }
}
