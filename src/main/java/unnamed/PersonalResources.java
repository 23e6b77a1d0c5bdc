/*
 * Namespace of R ids for a layout, its container view and two title strings, grouped by kind like
 * R; the private constructor keeps it from ever being instantiated.
 */
package unnamed;

/** Resource ids under the names some files use for them; each points at R. */
public final class PersonalResources {

    private PersonalResources() {
    }

    public static final class id {
        public static final int container = R.id.container;
    }

    public static final class layout {
        public static final int personal_sys_alarm_activity = R.layout.personal_sys_alarm_activity;
    }

    public static final class string {
        public static final int cl_user_center_alarm_record = R.string.cl_user_center_alarm_record;
        public static final int cl_user_center_exception_record = R.string.cl_user_center_exception_record;
    }
}
