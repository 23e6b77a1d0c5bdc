package unnamed;

/** Posted on the event bus when a local scene's task was sent to its devices and saved. */
public final class SceneTaskSavedEvent {
}
