package unnamed;

/** Posted on the app's event bus when a mesh network's status changed. */
public class MeshStatusEvent {
}
