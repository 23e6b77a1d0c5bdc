/*
 * Exposes R ids under the R-style nested classes color, dimen, drawable, id, layout and string.
 * Every field reads the R field of the same name when its nested class initializes, so values
 * match R exactly. They also match other classes that name the same resource, as
 * AppResources.color and this color class both do for monitor_color_73a0fa. layout declares no
 * fields, and there are no methods or state.
 */
package unnamed;

/** Resource ids under the names some files use for them; each points at R. */
public final class AppResources3 {

    /**
     * Private, so the class is used only through its nested constant classes.
     */
    private AppResources3() {
    }

    /**
     * Color resource ids; resolve them with ContextCompat.getColor or Resources.getColor before
     * use, since the raw int is an id and not a colour value.
     */
    public static final class color {
        public static final int monitor_color_52c41a = R.color.monitor_color_52c41a;
        /**
         * Holds the same id as AppResources.color.monitor_color_73a0fa, so either name gives one
         * resource.
         */
        public static final int monitor_color_73a0fa = R.color.monitor_color_73a0fa;
        public static final int monitor_color_7585a2 = R.color.monitor_color_7585a2;
        public static final int monitor_color_a184d1 = R.color.monitor_color_a184d1;
        public static final int monitor_color_f7c739 = R.color.monitor_color_f7c739;
        public static final int transparent = R.color.transparent;
    }

    public static final class dimen {
        /**
         * A dimension id; getDimensionPixelSize converts its value to pixels for the current
         * density, so the id is fixed while the pixel result varies by device.
         */
        public static final int dp_100 = R.dimen.dp_100;
    }

    /**
     * Drawable ids. The progress_bg and shape_fill entries reuse the suffixes of the color
     * entries, but each is a separate id, and since all are plain ints the compiler accepts a
     * color id where a drawable id is meant.
     */
    public static final class drawable {
        public static final int monitor_no_color = R.drawable.monitor_no_color;
        public static final int monitor_progress_bg_52c41a = R.drawable.monitor_progress_bg_52c41a;
        public static final int monitor_progress_bg_73a0fa = R.drawable.monitor_progress_bg_73a0fa;
        public static final int monitor_progress_bg_7585a2 = R.drawable.monitor_progress_bg_7585a2;
        public static final int monitor_progress_bg_a184d1 = R.drawable.monitor_progress_bg_a184d1;
        public static final int monitor_progress_bg_f7c739 = R.drawable.monitor_progress_bg_f7c739;
        public static final int monitor_shape_fill_r100_52c41a = R.drawable.monitor_shape_fill_r100_52c41a;
        public static final int monitor_shape_fill_r100_73a0fa = R.drawable.monitor_shape_fill_r100_73a0fa;
        public static final int monitor_shape_fill_r100_7585a2 = R.drawable.monitor_shape_fill_r100_7585a2;
        public static final int monitor_shape_fill_r100_a184d1 = R.drawable.monitor_shape_fill_r100_a184d1;
        public static final int monitor_shape_fill_r100_f7c739 = R.drawable.monitor_shape_fill_r100_f7c739;
        public static final int repair_shape_chart_max_icon = R.drawable.repair_shape_chart_max_icon;
        public static final int repair_shape_chart_min_icon = R.drawable.repair_shape_chart_min_icon;
    }

    /**
     * View ids for findViewById. tv_count, tv_name and tv_title also appear in AppR.id, and
     * toolbar_title appears in AppResources5.IdRes; each such pair holds one value because both
     * read the same R field.
     */
    public static final class id {
        public static final int cd_deviceEnergy = R.id.cd_deviceEnergy;
        public static final int cd_energy_classify = R.id.cd_energy_classify;
        public static final int chart_line = R.id.chart_line;
        public static final int esv_subentryPurpose = R.id.esv_subentryPurpose;
        public static final int fl_holder = R.id.fl_holder;
        public static final int iv_icon = R.id.iv_icon;
        public static final int iv_more = R.id.iv_more;
        public static final int iv_point = R.id.iv_point;
        public static final int ll_allDevice = R.id.ll_allDevice;
        public static final int ll_category = R.id.ll_category;
        public static final int ll_contentLayout = R.id.ll_contentLayout;
        public static final int ll_empty = R.id.ll_empty;
        public static final int pb_progress = R.id.pb_progress;
        public static final int rl_permission_denied = R.id.rl_permission_denied;
        public static final int sv_content = R.id.sv_content;
        public static final int swipe_layout_container = R.id.swipe_layout_container;
        public static final int tool_bar_layout = R.id.tool_bar_layout;
        public static final int toolbar_title = R.id.toolbar_title;
        public static final int tv_abnormal_count = R.id.tv_abnormal_count;
        public static final int tv_allEnergy = R.id.tv_allEnergy;
        public static final int tv_all_count = R.id.tv_all_count;
        public static final int tv_count = R.id.tv_count;
        public static final int tv_empty_categories = R.id.tv_empty_categories;
        public static final int tv_energyCount = R.id.tv_energyCount;
        public static final int tv_energyDevCount = R.id.tv_energyDevCount;
        public static final int tv_name = R.id.tv_name;
        public static final int tv_offline_count = R.id.tv_offline_count;
        public static final int tv_online_count = R.id.tv_online_count;
        public static final int tv_percent = R.id.tv_percent;
        public static final int tv_progressName = R.id.tv_progressName;
        public static final int tv_purposeName = R.id.tv_purposeName;
        public static final int tv_title = R.id.tv_title;
    }

    public static final class layout {
    }

    public static final class string {
        /**
         * String ids; getString resolves each one for the current locale.
         */
        public static final int cl_monitor_explain_confirm = R.string.cl_monitor_explain_confirm;
        public static final int cl_monitor_explain_title = R.string.cl_monitor_explain_title;
        /**
         * Same value as AppResources.Strings.ty_lamp_monitor_all_energy.
         */
        public static final int ty_lamp_monitor_all_energy = R.string.ty_lamp_monitor_all_energy;
        public static final int ty_lamp_monitor_detail = R.string.ty_lamp_monitor_detail;
        public static final int ty_lamp_monitor_subentry_energy_rank = R.string.ty_lamp_monitor_subentry_energy_rank;
    }
}
