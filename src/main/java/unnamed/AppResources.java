/*
 * Exposes R ids in nested classes under two naming styles: Ids and Strings, alongside R-style
 * color, dimen, drawable, id and string. Every field reads the R field of the same name, so a
 * value here equals R's and equals any other class naming the same resource. Layouts, anim and
 * layout declare no fields.
 */
package unnamed;

/** Resource ids under the names some files use for them; each points at R. */
public final class AppResources {

    private AppResources() {
    }

    /**
     * View ids for findViewById; Ids and id are separate classes, so each id must be read from the
     * class that declares it.
     */
    public static final class Ids {
        public static final int compare_bottom = R.id.compare_bottom;
        public static final int compare_top = R.id.compare_top;
        public static final int lineChart = R.id.lineChart;
        public static final int maskView = R.id.maskView;
        public static final int tv_energyUnit = R.id.tv_energyUnit;
        public static final int tv_energy_consumption = R.id.tv_energy_consumption;
        public static final int tv_more = R.id.tv_more;
    }

    public static final class Layouts {
    }

    public static final class Strings {
        /**
         * Same value as AppResources3.string.ty_lamp_monitor_all_energy, since both read one R
         * field.
         */
        public static final int ty_lamp_monitor_all_energy = R.string.ty_lamp_monitor_all_energy;
    }

    public static final class anim {
    }

    public static final class color {
        public static final int lighting_chart_legend_green = R.color.lighting_chart_legend_green;
        public static final int lighting_chart_legend_red = R.color.lighting_chart_legend_red;
        public static final int lighting_chart_legend_yellow = R.color.lighting_chart_legend_yellow;
        public static final int monitor_color_1a000000 = R.color.monitor_color_1a000000;
        public static final int monitor_color_73a0fa = R.color.monitor_color_73a0fa;
        /**
         * Same id as AppR.color.white and AppResources5.color.white.
         */
        public static final int white = R.color.white;
    }

    /**
     * Dimension resource ids; getDimensionPixelSize converts each to pixels for the screen
     * density, so the id stays fixed while the pixel count varies between devices.
     */
    public static final class dimen {
        public static final int dp_0 = R.dimen.dp_0;
        public static final int dp_4 = R.dimen.dp_4;
        public static final int dp_5 = R.dimen.dp_5;
        public static final int dp_6 = R.dimen.dp_6;
        public static final int ts_30 = R.dimen.ts_30;
    }

    public static final class drawable {
        public static final int lighting_gradient_green = R.drawable.lighting_gradient_green;
        public static final int lighting_gradient_red = R.drawable.lighting_gradient_red;
        public static final int lighting_gradient_yellow = R.drawable.lighting_gradient_yellow;
        public static final int lighting_ic_arrow_back = R.drawable.lighting_ic_arrow_back;
        public static final int lighting_project_close_icon = R.drawable.lighting_project_close_icon;
        public static final int monitor_gradient_blue = R.drawable.monitor_gradient_blue;
    }

    public static final class id {
        public static final int frame_layout = R.id.frame_layout;
        public static final int ll_container = R.id.ll_container;
        public static final int rv_area_list = R.id.rv_area_list;
        public static final int tv_add_area = R.id.tv_add_area;
        public static final int tv_key = R.id.tv_key;
        public static final int tv_time = R.id.tv_time;
        public static final int tv_value = R.id.tv_value;
        public static final int v_title_down_line = R.id.v_title_down_line;
    }

    public static final class layout {
    }

    public static final class string {
        public static final int cl_area_edit_nav_title = R.string.cl_area_edit_nav_title;
        public static final int cl_no_measure_device = R.string.cl_no_measure_device;
        public static final int ty_room_management = R.string.ty_room_management;
    }
}
