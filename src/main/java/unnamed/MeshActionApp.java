/*
 * Only the meshScan action does anything; the target, the request code and every other action are
 * ignored.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

/**
 * The "meshAction" route that the project load, the homepage and the transfer screen send: action
 * "meshScan" has SigMeshManager scan for the project's mesh nodes and connect through one.
 */
public class MeshActionApp extends ModuleApp {
    @Override
    public void route(Context context, String target, Bundle bundle, int requestCode) {
        // A missing action gives null, which never equals meshScan; the bundle itself must not be
        // null.
        if ("meshScan".equals(bundle.getString("action"))) {
            SigMeshManager.getInstance().startSearch();
        }
    }
}
