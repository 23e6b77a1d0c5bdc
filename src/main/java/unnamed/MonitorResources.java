/*
 * Each field holds the R id of the same name, grouped by resource kind as in R; LayoutRes holds
 * none. A new name needs a field here that points at the same R entry.
 */
package unnamed;

/** Resource ids under the names some files use for them; each points at R. */
public final class MonitorResources {

    /**
     * No instances; only the nested constant classes are used.
     */
    private MonitorResources() {
    }

    public static final class DrawableRes {
        public static final int monitor_tab_normal = R.drawable.monitor_tab_normal;
        public static final int monitor_tab_selected = R.drawable.monitor_tab_selected;
    }

    public static final class IdRes {
        public static final int iv_icon = R.id.iv_icon;
        public static final int pb_progress = R.id.pb_progress;
        public static final int tv_amount = R.id.tv_amount;
        public static final int tv_category_name = R.id.tv_category_name;
        public static final int tv_energyCount = R.id.tv_energyCount;
        public static final int tv_progressName = R.id.tv_progressName;
        public static final int tv_rank = R.id.tv_rank;
    }

    public static final class LayoutRes {
    }

    public static final class StringRes {
        public static final int cl_tab_monitor = R.string.cl_tab_monitor;
        public static final int ty_lamp_monitor_area_energy = R.string.ty_lamp_monitor_area_energy;
        public static final int ty_lamp_monitor_area_energy_compare = R.string.ty_lamp_monitor_area_energy_compare;
    }
}
