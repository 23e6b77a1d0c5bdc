/*
 * The nested classes mirror R's lowercase kind names, so PanelR.id.x reads like R.id.x. Each field
 * holds the R value of the same name, and a new name needs a field here pointing at the same R
 * entry.
 */
package unnamed;

/** Resource ids under the names some files use for them; each points at R. */
public final class PanelR {

    private PanelR() {
    }

    public static final class color {
        public static final int edit_exit_title = R.color.edit_exit_title;
        public static final int edit_image_title = R.color.edit_image_title;
    }

    public static final class dimen {
        public static final int mg_11 = R.dimen.mg_11;
        public static final int ts_10 = R.dimen.ts_10;
    }

    public static final class id {
        public static final int dp_power_et = R.id.dp_power_et;
        public static final int dp_power_item_dp_name_tv = R.id.dp_power_item_dp_name_tv;
        public static final int dp_power_ll = R.id.dp_power_ll;
    }

    public static final class layout {
        public static final int panel_recycler_item_dp_power = R.layout.panel_recycler_item_dp_power;
    }

    public static final class string {
        public static final int ty_bl_enter_please = R.string.ty_bl_enter_please;
    }
}
