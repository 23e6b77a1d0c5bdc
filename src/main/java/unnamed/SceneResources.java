/*
 * Aliases two permission-message string ids to R, so code that uses these nested names gets the
 * same resources.
 */
package unnamed;

/** Resource ids under the names some files use for them; each points at R. */
public final class SceneResources {

    private SceneResources() {
    }

    public static final class StringRes {
        public static final int cl_not_operation_permission = R.string.cl_not_operation_permission;
        public static final int cl_not_operation_permission_info = R.string.cl_not_operation_permission_info;
    }
}
