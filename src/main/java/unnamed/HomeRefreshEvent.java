package unnamed;

/** Posted on the app's event bus when the current project's data was reloaded. */
public class HomeRefreshEvent {
}
