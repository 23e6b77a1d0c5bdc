/*
 * Exposes LightingApi's allocMeshLocalId as requestLocalId and passes the mesh id, address and
 * listener through unchanged.
 */
package unnamed;

import com.tuya.sdk.lighting_sdk.LightingApi;

/** The RN sig-mesh module's requests: a mesh local id, which LightingApi allocates. */
public class SigMeshBusiness extends LightingApi {

    public void requestLocalId(String meshId, String meshAddress, ResultListener<String> listener) {
        allocMeshLocalId(meshId, meshAddress, listener);
    }
}
