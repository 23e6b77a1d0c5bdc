package unnamed;

/** Posted on the event bus when a scene is added, changed or removed, so folder counts reload. */
public final class SceneChangedEvent {
}
