/*
 * Carried on the event bus after a bind. The fields are final, but the list is stored as passed;
 * the presenter hands in a fresh copy.
 */
package unnamed;

import java.util.List;

/** A local sig-mesh scene whose devices were bound: the scene, its local id and mesh, the device ids. */
public class LocalSigMeshSaveModel {
    public final String sceneId;
    public final String localId;
    public final String meshId;
    public final List<String> devIds;

    public LocalSigMeshSaveModel(String sceneId, String localId, String meshId, List<String> devIds) {
        this.sceneId = sceneId;
        this.localId = localId;
        this.meshId = meshId;
        this.devIds = devIds;
    }
}
