/*
 * Gives the alarm screens a second name for each resource they use. Every constant copies the R
 * field of the same name, so code written against SysAlarmR.id.btn_submit gets the app's own id.
 * The nested classes follow R's color, id, layout and string groups. A name added here must also
 * exist in R, or this file does not compile.
 */
package unnamed;

/** Resource ids under the names some files use for them; each points at R. */
public final class SysAlarmR {

    /**
     * Not instantiable; callers only read the static nested constants.
     */
    private SysAlarmR() {
    }

    public static final class color {
        public static final int primary_button_select_color = R.color.primary_button_select_color;
    }

    /**
     * View ids, each equal to the R.id field of the same name.
     */
    public static final class id {
        public static final int btn_submit = R.id.btn_submit;
        public static final int et_alarm_event = R.id.et_alarm_event;
        public static final int et_alarm_sub_type = R.id.et_alarm_sub_type;
        public static final int et_alarm_type = R.id.et_alarm_type;
        public static final int et_category = R.id.et_category;
        public static final int et_device_id = R.id.et_device_id;
        public static final int et_event_id = R.id.et_event_id;
        public static final int et_room_id = R.id.et_room_id;
        public static final int iv_empty_view = R.id.iv_empty_view;
        public static final int refresh_layout = R.id.refresh_layout;
        public static final int rv_alarm_list = R.id.rv_alarm_list;
    }

    public static final class layout {
        public static final int personal_alarm_list_fragment = R.layout.personal_alarm_list_fragment;
        public static final int personal_sysalrm_activity_mock_record = R.layout.personal_sysalrm_activity_mock_record;
    }

    public static final class string {
        public static final int cancel = R.string.cancel;
        public static final int cl_user_center_event_detail_title = R.string.cl_user_center_event_detail_title;
        public static final int cl_user_center_record_clear_action = R.string.cl_user_center_record_clear_action;
        public static final int lighting_no_more_data = R.string.lighting_no_more_data;
    }
}
