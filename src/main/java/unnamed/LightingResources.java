/*
 * Exposes R ids through nested classes named by resource kind, so a caller writes a path such as
 * LightingResources.StringRes.save in place of R.string.save. Several kinds appear under two or
 * three class names: Id, IdRes and id all read R.id; ColorRes and color read R.color; DrawableRes
 * and drawable read R.drawable; LayoutRes and layout read R.layout; StringRes and string read
 * R.string; Style and StyleRes read R.style. Which nested class a field sits in decides only its
 * qualified name, never its value. Moving a field between twins changes every caller's path, while
 * renaming a resource means renaming the R field read here.
 */
package unnamed;

/** Resource ids under the names some files use for them; each points at R. */
public final class LightingResources {

    /**
     * Private so the class is never instantiated; only its nested constants are read.
     */
    private LightingResources() {
    }

    /**
     * A bool resource id, not the flag; Resources.getBoolean with it returns the configured value,
     * which can differ by resource qualifier.
     */
    public static final class BoolRes {
        public static final int is_home_immersive_status_bar = R.bool.is_home_immersive_status_bar;
    }

    /**
     * Colour resource ids rather than ARGB values; ContextCompat.getColor (aliased in this
     * package) turns one into a colour int.
     */
    public static final class ColorRes {
        public static final int color_3D3D54 = R.color.color_3D3D54;
        public static final int color_404C6D = R.color.color_404C6D;
        public static final int color_966726 = R.color.color_966726;
        public static final int color_FFEAA6 = R.color.color_FFEAA6;
        public static final int lighting_project_bg = R.color.lighting_project_bg;
        public static final int white = R.color.white;
    }

    /**
     * Drawable ids; ContextCompat.getDrawable with one returns the Drawable for the current theme
     * and density.
     */
    public static final class DrawableRes {
        public static final int cl_combo_list_item_button_bg_1 = R.drawable.cl_combo_list_item_button_bg_1;
        public static final int cl_combo_list_item_button_bg_2 = R.drawable.cl_combo_list_item_button_bg_2;
        public static final int cl_combo_list_item_button_bg_3 = R.drawable.cl_combo_list_item_button_bg_3;
        public static final int cl_homepage_combo_list_item_bg_1 = R.drawable.cl_homepage_combo_list_item_bg_1;
        public static final int cl_homepage_combo_list_item_bg_2 = R.drawable.cl_homepage_combo_list_item_bg_2;
        public static final int cl_homepage_combo_list_item_bg_3 = R.drawable.cl_homepage_combo_list_item_bg_3;
        public static final int lighting_homepage_ui_lunch_break = R.drawable.lighting_homepage_ui_lunch_break;
        public static final int lighting_homepage_ui_meeting = R.drawable.lighting_homepage_ui_meeting;
        public static final int lighting_homepage_ui_off_duty = R.drawable.lighting_homepage_ui_off_duty;
        public static final int lighting_homepage_ui_office = R.drawable.lighting_homepage_ui_office;
    }

    /**
     * Holds only toolbar_title; putting it in IdRes or id would give the same value, since all
     * three read R.id.
     */
    public static final class Id {
        public static final int toolbar_title = R.id.toolbar_title;
    }

    /**
     * View ids for findViewById; renaming an android:id in XML means renaming its field here too,
     * or this class stops compiling.
     */
    public static final class IdRes {
        public static final int btn_device_tab = R.id.btn_device_tab;
        public static final int btn_group_tab = R.id.btn_group_tab;
        public static final int btn_scene_tab = R.id.btn_scene_tab;
        public static final int cl_alert_view = R.id.cl_alert_view;
        public static final int cl_empty_view = R.id.cl_empty_view;
        public static final int ll_tab = R.id.ll_tab;
        public static final int tv_check_alert_confirm = R.id.tv_check_alert_confirm;
        public static final int tv_check_alert_content = R.id.tv_check_alert_content;
        public static final int tv_check_alert_title = R.id.tv_check_alert_title;
        public static final int tv_name = R.id.tv_name;
        public static final int tv_operation = R.id.tv_operation;
        public static final int tv_operation2 = R.id.tv_operation2;
        /**
         * Same value as LightingResourceIds.id.tv_tip, so both names find the same view.
         */
        public static final int tv_tip = R.id.tv_tip;
        public static final int tv_total_device = R.id.tv_total_device;
        public static final int view_pager = R.id.view_pager;
    }

    /**
     * Layout ids for LayoutInflater.inflate or setContentView; the nested layout class below holds
     * three more from the same R.layout.
     */
    public static final class LayoutRes {
        public static final int lighting_homepage_device_and_group_list = R.layout.lighting_homepage_device_and_group_list;
        public static final int lighting_homepage_device_list_item2 = R.layout.lighting_homepage_device_list_item2;
        public static final int lighting_homepage_empty_view = R.layout.lighting_homepage_empty_view;
        public static final int lighting_homepage_favor_list_head = R.layout.lighting_homepage_favor_list_head;
        public static final int lighting_homepage_favor_list_item = R.layout.lighting_homepage_favor_list_item;
        public static final int lighting_homepage_ground_list_item = R.layout.lighting_homepage_ground_list_item;
        public static final int lighting_homepage_ui_dp_control_dialog = R.layout.lighting_homepage_ui_dp_control_dialog;
        public static final int lighting_homepage_ui_scene_view = R.layout.lighting_homepage_ui_scene_view;
        public static final int fragment_group_list = R.layout.fragment_group_list;
        public static final int lighting_homepage_group_list_item = R.layout.lighting_homepage_group_list_item;
        public static final int lighting_homepage_activity_group_management = R.layout.lighting_homepage_activity_group_management;
    }

    /**
     * String ids, not text; Context.getString with one returns the text for the current locale.
     */
    public static final class StringRes {
        public static final int cl_dev_management_back_dialog_cancel = R.string.cl_dev_management_back_dialog_cancel;
        public static final int cl_dev_management_back_dialog_title = R.string.cl_dev_management_back_dialog_title;
        public static final int cl_dismiss = R.string.cl_dismiss;
        public static final int cl_group_dismiss_alert_detail_subtitle = R.string.cl_group_dismiss_alert_detail_subtitle;
        public static final int cl_group_management_max_move_items_alert = R.string.cl_group_management_max_move_items_alert;
        public static final int cl_transfer_devices_error = R.string.cl_transfer_devices_error;
        public static final int config_nearby_device_all = R.string.config_nearby_device_all;
        public static final int finish = R.string.finish;
        public static final int group_dismiss = R.string.group_dismiss;
        public static final int group_no_device = R.string.group_no_device;
        public static final int lighting_device_list_device_master_group_lost_tip = R.string.lighting_device_list_device_master_group_lost_tip;
        public static final int lighting_homepage_create_project = R.string.lighting_homepage_create_project;
        public static final int lighting_homepage_empty_project = R.string.lighting_homepage_empty_project;
        public static final int lighting_homepage_ui_lunch_break = R.string.lighting_homepage_ui_lunch_break;
        public static final int lighting_homepage_ui_meeting = R.string.lighting_homepage_ui_meeting;
        public static final int lighting_homepage_ui_not_assign_area = R.string.lighting_homepage_ui_not_assign_area;
        public static final int lighting_homepage_ui_off_duty = R.string.lighting_homepage_ui_off_duty;
        public static final int lighting_homepage_ui_office = R.string.lighting_homepage_ui_office;
        public static final int lighting_no_more_data = R.string.lighting_no_more_data;
        public static final int logout = R.string.logout;
        public static final int rename = R.string.rename;
        public static final int save = R.string.save;
        public static final int save_success = R.string.save_success;
        public static final int success = R.string.success;
        public static final int ty_bl_area_allocation_failed = R.string.ty_bl_area_allocation_failed;
        public static final int ty_cancel = R.string.ty_cancel;
        public static final int ty_confirm = R.string.ty_confirm;
        public static final int ty_lamp_all_group = R.string.ty_lamp_all_group;
        public static final int ty_lamp_batch_edit = R.string.ty_lamp_batch_edit;
        public static final int ty_lamp_house_ungroup_fail = R.string.ty_lamp_house_ungroup_fail;
        /**
         * Same id as LightingR.StringRes.ty_remove_out_family.
         */
        public static final int ty_remove_out_family = R.string.ty_remove_out_family;
    }

    /**
     * A theme id for APIs that take a style resource, such as a Dialog constructor's theme
     * argument.
     */
    public static final class Style {
        public static final int DpControlDialogTheme = R.style.DpControlDialogTheme;
    }

    /**
     * Also an R.style id; Style and StyleRes differ only in the name callers write.
     */
    public static final class StyleRes {
        public static final int Dialog_FullScreen = R.style.Dialog_FullScreen;
    }

    /**
     * Lower-case twin of ColorRes: both hold R.color ids, so either class works wherever a colour
     * resource is expected.
     */
    public static final class color {
        public static final int lighting_homepage_light_gray = R.color.lighting_homepage_light_gray;
        public static final int transparent = R.color.transparent;
        public static final int ty_theme_color_b3_n3 = R.color.ty_theme_color_b3_n3;
        public static final int ty_theme_color_m2_alpha_10 = R.color.ty_theme_color_m2_alpha_10;
    }

    /**
     * Dimension ids, not pixel counts; Resources.getDimensionPixelSize converts one into pixels
     * for the screen's density.
     */
    public static final class dimen {
        public static final int dp_1 = R.dimen.dp_1;
        public static final int dp_2 = R.dimen.dp_2;
        public static final int dp_4 = R.dimen.dp_4;
    }

    /**
     * Lower-case twin of DrawableRes; both read R.drawable.
     */
    public static final class drawable {
        public static final int home_tab_normal = R.drawable.home_tab_normal;
        public static final int home_tab_selected = R.drawable.home_tab_selected;
        public static final int lighting_homepage_classic_item_monitor_serious = R.drawable.lighting_homepage_classic_item_monitor_serious;
        public static final int lighting_homepage_classic_item_monitor_slight = R.drawable.lighting_homepage_classic_item_monitor_slight;
        public static final int lighting_homepage_classic_item_sensor_normal = R.drawable.lighting_homepage_classic_item_sensor_normal;
    }

    /**
     * Another set of R.id values beside Id and IdRes; a given view id could sit in any of the
     * three with the same value.
     */
    public static final class id {
        public static final int btn_confirm = R.id.btn_confirm;
        public static final int emptyView = R.id.emptyView;
        public static final int et_areaId = R.id.et_areaId;
        public static final int et_devId = R.id.et_devId;
        public static final int iv_edit = R.id.iv_edit;
        public static final int lighting_home_group_item_name = R.id.lighting_home_group_item_name;
        public static final int lighting_home_scene_root_view = R.id.lighting_home_scene_root_view;
        public static final int ll_device_list_empty_view = R.id.ll_device_list_empty_view;
        public static final int ll_empty = R.id.ll_empty;
        public static final int ll_manager = R.id.ll_manager;
        public static final int rv_drag_view = R.id.rv_drag_view;
        public static final int rv_recycler_view = R.id.rv_recycler_view;
        public static final int swipe_layout_device_list = R.id.swipe_layout_device_list;
        public static final int swipe_layout_scene_list = R.id.swipe_layout_scene_list;
        public static final int swipe_refresh_header = R.id.swipe_refresh_header;
        public static final int tv_all_group = R.id.tv_all_group;
        public static final int tv_dev_sensor_dp1 = R.id.tv_dev_sensor_dp1;
        public static final int tv_dev_sensor_dp2 = R.id.tv_dev_sensor_dp2;
        public static final int tv_dev_sensor_icon1 = R.id.tv_dev_sensor_icon1;
        public static final int tv_dev_sensor_icon2 = R.id.tv_dev_sensor_icon2;
        public static final int tv_move = R.id.tv_move;
    }

    /**
     * Lower-case twin of LayoutRes; both read R.layout.
     */
    public static final class layout {
        public static final int homepage_classic_sensor_status = R.layout.homepage_classic_sensor_status;
        public static final int fragment_scene_list = R.layout.fragment_scene_list;
        public static final int lighting_homepage_mock_activity = R.layout.lighting_homepage_mock_activity;
    }

    /**
     * Lower-case twin of StringRes; each value is an R.string id to pass to getString.
     */
    public static final class string {
        public static final int cl_not_operation_permission = R.string.cl_not_operation_permission;
        public static final int cl_not_operation_permission_info = R.string.cl_not_operation_permission_info;
        public static final int devicelist_offline_remind = R.string.devicelist_offline_remind;
        public static final int sl_homepage_upgrading = R.string.sl_homepage_upgrading;
    }
}
