/*
 * Holds combo list resource ids in nested classes named like R's own (id, layout, string), so
 * references read as they would against R.
 */
package unnamed;

/** Resource ids under the names some files use for them; each points at R. */
public final class ComboR {

    private ComboR() {
    }

    /**
     * Views of one combo list row: background, icon, title, content, cost, saving and more text.
     */
    public static final class id {
        public static final int ll_combo_item_bg = R.id.ll_combo_item_bg;
        public static final int sdv_combo_item_icon = R.id.sdv_combo_item_icon;
        public static final int tv_combo_item_content = R.id.tv_combo_item_content;
        public static final int tv_combo_item_cost = R.id.tv_combo_item_cost;
        public static final int tv_combo_item_more = R.id.tv_combo_item_more;
        public static final int tv_combo_item_save = R.id.tv_combo_item_save;
        public static final int tv_combo_item_title = R.id.tv_combo_item_title;
    }

    public static final class layout {
        /**
         * The row layout those ids belong to.
         */
        public static final int cl_combo_list_recyclerview_item = R.layout.cl_combo_list_recyclerview_item;
    }

    public static final class string {
        public static final int cl_more = R.string.cl_more;
    }
}
