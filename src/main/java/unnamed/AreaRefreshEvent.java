package unnamed;

/** Posted on the SDK event bus when the area pages must reload. */
public class AreaRefreshEvent {
}
