/*
 * Aliases the local-scene error messages to R under a nested class named string, so code written
 * against these names gets the same strings.
 */
package unnamed;

/** Resource ids under the names some files use for them; each points at R. */
public final class SigmeshR {

    private SigmeshR() {
    }

    /**
     * The messages for a device error, a removed device, a full group, an offline mesh and a
     * time-out.
     */
    public static final class string {
        public static final int ty_lamp_local_scene_device_error = R.string.ty_lamp_local_scene_device_error;
        public static final int ty_lamp_local_scene_device_is_remove = R.string.ty_lamp_local_scene_device_is_remove;
        public static final int ty_lamp_local_scene_group_is_full = R.string.ty_lamp_local_scene_group_is_full;
        public static final int ty_lamp_local_scene_mesh_off_line = R.string.ty_lamp_local_scene_mesh_off_line;
        public static final int ty_lamp_local_scene_time_out = R.string.ty_lamp_local_scene_time_out;
    }
}
