/*
 * Exposes R ids in two sets of nested classes: ColorRes, DrawableRes, IdRes, LayoutRes and
 * StringRes, plus R-style color, id, layout and string. Every field reads the R field of the same
 * name when its nested class initializes. Equal names, whether here or in AppR and AppResources3,
 * therefore give equal values. There are no methods, and resource lookups still go through a
 * Context or Resources.
 */
package unnamed;

/** Resource ids under the names some files use for them; each points at R. */
public final class AppResources5 {

    /**
     * Private, so the class is used only through its nested classes.
     */
    private AppResources5() {
    }

    /**
     * ColorRes and color are separate classes, so a color is read from whichever one declares it;
     * uispecs_primary_color exists only in ColorRes.
     */
    public static final class ColorRes {
        public static final int uispecs_primary_color = R.color.uispecs_primary_color;
    }

    /**
     * The select_bg and unselect_bg drawables are two distinct ids; a caller sets one or the other
     * depending on an item's state.
     */
    public static final class DrawableRes {
        public static final int scene_folder_dialog_item_select_bg = R.drawable.scene_folder_dialog_item_select_bg;
        public static final int scene_folder_dialog_item_unselect_bg = R.drawable.scene_folder_dialog_item_unselect_bg;
    }

    /**
     * View ids for findViewById; a lookup returns null when the current view tree has no view with
     * that id.
     */
    public static final class IdRes {
        public static final int iv_check_disable = R.id.iv_check_disable;
        public static final int iv_check_enable = R.id.iv_check_enable;
        public static final int iv_folder_name = R.id.iv_folder_name;
        public static final int iv_folder_name_down = R.id.iv_folder_name_down;
        public static final int iv_folder_number = R.id.iv_folder_number;
        public static final int iv_folder_search = R.id.iv_folder_search;
        public static final int iv_multilevel_choose_close = R.id.iv_multilevel_choose_close;
        public static final int list = R.id.list;
        public static final int ll_disable = R.id.ll_disable;
        public static final int ll_enable = R.id.ll_enable;
        /**
         * np_day, np_month and np_year are three separate ids, so each view needs its own lookup.
         */
        public static final int np_day = R.id.np_day;
        public static final int np_month = R.id.np_month;
        public static final int np_year = R.id.np_year;
        public static final int text = R.id.text;
        /**
         * Same value as AppResources3.id.toolbar_title.
         */
        public static final int toolbar_title = R.id.toolbar_title;
        public static final int tv_enbale = R.id.tv_enbale;
        public static final int tv_folder_search = R.id.tv_folder_search;
        public static final int tv_special_day = R.id.tv_special_day;
    }

    /**
     * Layout ids for inflation; the _item layout is separate from the _dialog layout, so list rows
     * and the dialog body are inflated apart.
     */
    public static final class LayoutRes {
        public static final int fragment_manual_and_smart_folder_head = R.layout.fragment_manual_and_smart_folder_head;
        public static final int fragment_select_folder_dialog_list_dialog = R.layout.fragment_select_folder_dialog_list_dialog;
        public static final int fragment_select_folder_dialog_list_dialog_item = R.layout.fragment_select_folder_dialog_list_dialog_item;
        public static final int scene_activity_specialday = R.layout.scene_activity_specialday;
        public static final int scene_item_special = R.layout.scene_item_special;
    }

    /**
     * String ids; getString resolves each one for the current locale.
     */
    public static final class StringRes {
        public static final int save_success = R.string.save_success;
        public static final int scene_all = R.string.scene_all;
        public static final int scene_special_day_add = R.string.scene_special_day_add;
        public static final int scene_special_day_disable = R.string.scene_special_day_disable;
        public static final int scene_special_day_duplicate = R.string.scene_special_day_duplicate;
        public static final int scene_special_day_enable = R.string.scene_special_day_enable;
        public static final int scene_ui_choose_device_category = R.string.scene_ui_choose_device_category;
        public static final int ty_lamp_linkage_all = R.string.ty_lamp_linkage_all;
        public static final int ty_lamp_local_scene_device_error = R.string.ty_lamp_local_scene_device_error;
        public static final int ty_lamp_local_scene_device_is_remove = R.string.ty_lamp_local_scene_device_is_remove;
        public static final int ty_lamp_local_scene_mesh_off_line = R.string.ty_lamp_local_scene_mesh_off_line;
        public static final int ty_lamp_local_scene_time_out = R.string.ty_lamp_local_scene_time_out;
        public static final int ty_lamp_schedule_all = R.string.ty_lamp_schedule_all;
        public static final int ty_lamp_smart_folder_all = R.string.ty_lamp_smart_folder_all;
        public static final int ty_lamp_smart_folder_unassigned = R.string.ty_lamp_smart_folder_unassigned;
    }

    public static final class color {
        /**
         * This and white hold the same ids as AppR.color.primary_button_select_color and
         * AppR.color.white.
         */
        public static final int primary_button_select_color = R.color.primary_button_select_color;
        public static final int scene_bg_color = R.color.scene_bg_color;
        public static final int white = R.color.white;
    }

    /**
     * Separate from IdRes, so each id is read from whichever of the two classes declares it.
     */
    public static final class id {
        public static final int empty_layout = R.id.empty_layout;
        public static final int pb_scene = R.id.pb_scene;
        public static final int rl_sigMesh_bottom = R.id.rl_sigMesh_bottom;
        public static final int rv = R.id.rv;
        public static final int scene_device_group_fl = R.id.scene_device_group_fl;
        public static final int scene_device_group_vp = R.id.scene_device_group_vp;
        public static final int tv_sigMesh_bottom = R.id.tv_sigMesh_bottom;
    }

    /**
     * Layout ids for setContentView or LayoutInflater.inflate.
     */
    public static final class layout {
        public static final int activity_local_sigmesh_bound_devices = R.layout.activity_local_sigmesh_bound_devices;
        public static final int activity_devices_and_group = R.layout.activity_devices_and_group;
        public static final int fragment_scene_devices = R.layout.fragment_scene_devices;
    }

    /**
     * String ids; getString returns their text for the current locale.
     */
    public static final class string {
        public static final int cl_scene_exe_task_add = R.string.cl_scene_exe_task_add;
        public static final int scene_empty_device_list_tip = R.string.scene_empty_device_list_tip;
        public static final int ty_ec_find_add_device_title = R.string.ty_ec_find_add_device_title;
        public static final int ty_scene_empty_group_list_tip = R.string.ty_scene_empty_group_list_tip;
    }
}
