/*
 * Gathers chart resource ids in nested holders grouped by kind, each field copying the matching R
 * value so code can refer to it by these grouped names.
 */
package unnamed;

/** Resource ids under the names some files use for them; each points at R. */
public final class ChartResources {

    /**
     * Private, so the class serves only as a namespace and is never instantiated.
     */
    private ChartResources() {
    }

    /**
     * Colours for the time-unit bar's unchecked state and for the selected primary button.
     */
    public static final class ColorRes {
        public static final int lighting_chart_time_unit_bar_unchecked = R.color.lighting_chart_time_unit_bar_unchecked;
        public static final int primary_button_select_color = R.color.primary_button_select_color;
    }

    /**
     * A plain and a checked background for each of the day, month and year time units.
     */
    public static final class DrawableRes {
        public static final int lighting_chart_time_unit_day_bg = R.drawable.lighting_chart_time_unit_day_bg;
        public static final int lighting_chart_time_unit_day_checked_bg = R.drawable.lighting_chart_time_unit_day_checked_bg;
        public static final int lighting_chart_time_unit_month_bg = R.drawable.lighting_chart_time_unit_month_bg;
        public static final int lighting_chart_time_unit_month_checked_bg = R.drawable.lighting_chart_time_unit_month_checked_bg;
        public static final int lighting_chart_time_unit_year_bg = R.drawable.lighting_chart_time_unit_year_bg;
        public static final int lighting_chart_time_unit_year_checked_bg = R.drawable.lighting_chart_time_unit_year_checked_bg;
    }

    public static final class Ids {
        public static final int flPlaceHolder = R.id.flPlaceHolder;
        public static final int view_dateChange = R.id.view_dateChange;
    }

    /**
     * Holds no ids.
     */
    public static final class LayoutIds {
    }

    /**
     * Ids of the date switcher and time-unit views; flPlaceHolder here and in Ids carry the same R
     * value.
     */
    public static final class ViewIds {
        public static final int btDay = R.id.btDay;
        public static final int btMonth = R.id.btMonth;
        public static final int btYear = R.id.btYear;
        public static final int flPlaceHolder = R.id.flPlaceHolder;
        public static final int ivLeftArrow = R.id.ivLeftArrow;
        public static final int ivRightArrow = R.id.ivRightArrow;
        public static final int lighting_chart_checked = R.id.lighting_chart_checked;
        public static final int lighting_chart_time_unit = R.id.lighting_chart_time_unit;
        public static final int lighting_chart_unchecked = R.id.lighting_chart_unchecked;
        public static final int tvDate = R.id.tvDate;
    }
}
