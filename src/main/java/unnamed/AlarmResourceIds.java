/*
 * Holds resource ids under other names, each constant copying the matching R value. The nested
 * class names follow R's, so references read like AlarmResourceIds.id.tv_alarm_name. The private
 * constructor keeps the outer class from being created.
 */
package unnamed;

/** Resource ids under the names some files use for them; each points at R. */
public final class AlarmResourceIds {

    private AlarmResourceIds() {
    }

    /**
     * The status drawables for handled and unhandled alarms.
     */
    public static final class drawable {
        public static final int personal_alarm_list_handled_status = R.drawable.personal_alarm_list_handled_status;
        public static final int personal_alarm_list_unhandled_status = R.drawable.personal_alarm_list_unhandled_status;
    }

    /**
     * View ids of the alarm list row's logo and text fields.
     */
    public static final class id {
        public static final int sdv_alarm_logo = R.id.sdv_alarm_logo;
        public static final int tv_alarm_location = R.id.tv_alarm_location;
        public static final int tv_alarm_message = R.id.tv_alarm_message;
        public static final int tv_alarm_more = R.id.tv_alarm_more;
        public static final int tv_alarm_name = R.id.tv_alarm_name;
        public static final int tv_alarm_status = R.id.tv_alarm_status;
        public static final int tv_alarm_time = R.id.tv_alarm_time;
    }

    /**
     * The layout of one alarm list row.
     */
    public static final class layout {
        public static final int personal_rv_alarm_list_item = R.layout.personal_rv_alarm_list_item;
    }

    /**
     * The messages for a record that was cleared and one that was not.
     */
    public static final class string {
        public static final int cl_user_center_record_cleared = R.string.cl_user_center_record_cleared;
        public static final int cl_user_center_record_not_cleared = R.string.cl_user_center_record_not_cleared;
    }
}
