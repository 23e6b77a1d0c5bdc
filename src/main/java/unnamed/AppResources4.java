/*
 * Exposes two view ids, one layout id and some string ids from R, in nested classes named IdRes,
 * LayoutRes, StringRes and string. StringRes.cl_select_project_type and
 * string.cl_select_project_type read the same R field, so the two are equal.
 */
package unnamed;

/** Resource ids under the names some files use for them; each points at R. */
public final class AppResources4 {

    private AppResources4() {
    }

    public static final class IdRes {
        public static final int rv_project_list = R.id.rv_project_list;
        public static final int tv_add_project = R.id.tv_add_project;
    }

    /**
     * A layout id for setContentView or LayoutInflater.inflate.
     */
    public static final class LayoutRes {
        public static final int lighting_project_activity_project_manage = R.layout.lighting_project_activity_project_manage;
    }

    public static final class StringRes {
        public static final int cl_select_project_type = R.string.cl_select_project_type;
        public static final int family_manage = R.string.family_manage;
    }

    public static final class string {
        public static final int cl_select_project_type = R.string.cl_select_project_type;
    }
}
