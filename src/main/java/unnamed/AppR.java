/*
 * Exposes selected ids from the generated R class under AppR, whose nested classes share R's names
 * (color, drawable, id, layout, string, styleable). Each field is a static final copied from the R
 * field of the same name when its nested class is first initialized, so it always equals R's value
 * at run time. Callers can switch between R.x.y and AppR.x.y without changing the value passed to
 * resource APIs. The class has no methods and no state beyond these constants.
 */
package unnamed;

/** Resource ids under the names some files use for them; each points at R. */
public final class AppR {

    /**
     * The private constructor means AppR is never instantiated; only its nested classes are used,
     * and each one loads on its own the first time it is touched.
     */
    private AppR() {
    }

    /**
     * Color resource ids, to be resolved with calls such as ContextCompat.getColor; the int is an
     * id, not a colour value, so drawing with it directly gives the wrong colour.
     */
    public static final class color {
        /**
         * A static final assigned from an R field is a compile-time constant only if that R field
         * is itself constant; otherwise these values cannot serve as switch case labels.
         */
        public static final int primary_button_select_color = R.color.primary_button_select_color;
        public static final int sub_un_select_bg_color = R.color.sub_un_select_bg_color;
        public static final int txt_gray = R.color.txt_gray;
        public static final int txt_red = R.color.txt_red;
        public static final int uispecs_tab_title_color = R.color.uispecs_tab_title_color;
        public static final int white = R.color.white;
    }

    /**
     * Drawable resource ids; pairs such as switch_on and switch_off, or choose_area and
     * unchoose_area, are separate ids, and a caller picks one per state.
     */
    public static final class drawable {
        public static final int dev_choose_area = R.drawable.dev_choose_area;
        public static final int dev_edit_name = R.drawable.dev_edit_name;
        public static final int dev_next = R.drawable.dev_next;
        public static final int dev_unchoose_area = R.drawable.dev_unchoose_area;
        public static final int homepage_classic_white_item_switch_off = R.drawable.homepage_classic_white_item_switch_off;
        public static final int homepage_classic_white_item_switch_on = R.drawable.homepage_classic_white_item_switch_on;
        public static final int homepage_dev_default_icon = R.drawable.homepage_dev_default_icon;
        public static final int lighting_rec_fill_white = R.drawable.lighting_rec_fill_white;
        public static final int lighting_rec_stroke_gray = R.drawable.lighting_rec_stroke_gray;
        public static final int scene_default_img = R.drawable.scene_default_img;
        public static final int uispecs_tab_bg_gray_radius18 = R.drawable.uispecs_tab_bg_gray_radius18;
        public static final int uispecs_tab_bg_primary_radius18 = R.drawable.uispecs_tab_bg_primary_radius18;
        public static final int uispecs_tab_bg_white_radius18 = R.drawable.uispecs_tab_bg_white_radius18;
    }

    /**
     * View ids for findViewById; an id resolves only in a view tree that declares a view with it,
     * and otherwise findViewById returns null.
     */
    public static final class id {
        public static final int autoScrollHorizontalScrollView = R.id.autoScrollHorizontalScrollView;
        public static final int cl_root_view = R.id.cl_root_view;
        public static final int config_connected_bluetooth_icon = R.id.config_connected_bluetooth_icon;
        public static final int config_connected_device_error = R.id.config_connected_device_error;
        public static final int config_connected_device_list_icon = R.id.config_connected_device_list_icon;
        public static final int config_connected_device_list_name = R.id.config_connected_device_list_name;
        public static final int config_connected_device_list_switch = R.id.config_connected_device_list_switch;
        public static final int config_connected_device_status_ll = R.id.config_connected_device_status_ll;
        public static final int config_connected_off_line = R.id.config_connected_off_line;
        public static final int config_device_item_iv_choose = R.id.config_device_item_iv_choose;
        public static final int fm_choose = R.id.fm_choose;
        public static final int fm_delete = R.id.fm_delete;
        public static final int iv_back = R.id.iv_back;
        public static final int iv_choose = R.id.iv_choose;
        public static final int iv_error_dev = R.id.iv_error_dev;
        public static final int iv_switch = R.id.iv_switch;
        public static final int ll_bg = R.id.ll_bg;
        public static final int ll_choose_area = R.id.ll_choose_area;
        public static final int ll_content = R.id.ll_content;
        public static final int ll_offline = R.id.ll_offline;
        public static final int ll_set_devices = R.id.ll_set_devices;
        public static final int removeView = R.id.removeView;
        public static final int rl_content = R.id.rl_content;
        public static final int rv_dev_list = R.id.rv_dev_list;
        public static final int rv_label = R.id.rv_label;
        public static final int sdv_icon = R.id.sdv_icon;
        public static final int splitLineView = R.id.splitLineView;
        public static final int tabParent = R.id.tabParent;
        public static final int tv = R.id.tv;
        public static final int tvChoose = R.id.tvChoose;
        public static final int tvContent = R.id.tvContent;
        public static final int tvTitle = R.id.tvTitle;
        public static final int tv_area = R.id.tv_area;
        public static final int tv_complete = R.id.tv_complete;
        public static final int tv_count = R.id.tv_count;
        public static final int tv_dev_num = R.id.tv_dev_num;
        public static final int tv_name = R.id.tv_name;
        public static final int tv_power = R.id.tv_power;
        public static final int tv_subtitle = R.id.tv_subtitle;
        public static final int tv_title = R.id.tv_title;
        public static final int tv_verify_area = R.id.tv_verify_area;
        public static final int tv_virtual = R.id.tv_virtual;
        public static final int viewDivider = R.id.viewDivider;
        public static final int view_shade = R.id.view_shade;
    }

    /**
     * Layout ids for inflation; each equals its R.layout value, so inflating through AppR or
     * through R builds the same view tree.
     */
    public static final class layout {
        public static final int activity_bound_devices = R.layout.activity_bound_devices;
        public static final int activity_connected_devices = R.layout.activity_connected_devices;
        public static final int lighting_devlist_with_label = R.layout.lighting_devlist_with_label;
        public static final int lighting_type_item_dev = R.layout.lighting_type_item_dev;
        public static final int lighting_type_item_label = R.layout.lighting_type_item_label;
        public static final int uispecs_layout_combinepagertab_tabview = R.layout.uispecs_layout_combinepagertab_tabview;
        public static final int uispecs_layout_titlepagertab = R.layout.uispecs_layout_titlepagertab;
        public static final int lighting_item_select = R.layout.lighting_item_select;
    }

    /**
     * String resource ids; getString on them returns the text for the current configuration's
     * locale.
     */
    public static final class string {
        public static final int auto_test_page_tab = R.string.auto_test_page_tab;
        public static final int cl_transfer_devices_error = R.string.cl_transfer_devices_error;
        public static final int config_nearby_device_add_success = R.string.config_nearby_device_add_success;
        public static final int dev_label_illegal = R.string.dev_label_illegal;
        public static final int dev_label_un_area = R.string.dev_label_un_area;
        public static final int dev_num_unit = R.string.dev_num_unit;
        public static final int device_name_edit_failure = R.string.device_name_edit_failure;
        public static final int lighting_connected_devices_delete_tip = R.string.lighting_connected_devices_delete_tip;
        public static final int lighting_connected_devices_remove_success = R.string.lighting_connected_devices_remove_success;
        public static final int lighting_connected_devices_title = R.string.lighting_connected_devices_title;
        public static final int lighting_connected_set_device_count = R.string.lighting_connected_set_device_count;
        public static final int ty_lamp_device_ungroup_category_title = R.string.ty_lamp_device_ungroup_category_title;
        public static final int ty_loading = R.string.ty_loading;
        public static final int ty_update_name = R.string.ty_update_name;
    }

    /**
     * Attribute arrays and indexes used to read a custom view's XML attributes with
     * obtainStyledAttributes.
     */
    public static final class styleable {
        /**
         * The int[] is the same array object that R.styleable holds, not a copy. final fixes only
         * the reference, so writing into its elements would also change
         * R.styleable.CombinePageTab. obtainStyledAttributes(attrs, CombinePageTab) returns a
         * TypedArray in this array's order.
         */
        public static final int[] CombinePageTab = R.styleable.CombinePageTab;
        /**
         * Each CombinePageTab_ constant is an index into the TypedArray obtained from
         * CombinePageTab, not a resource id, as in
         * typedArray.getColor(CombinePageTab_cptSelectTextColor, fallback). Using it on a
         * TypedArray obtained from ItemSelect would read the wrong attribute.
         */
        public static final int CombinePageTab_cptSelectTextColor = R.styleable.CombinePageTab_cptSelectTextColor;
        public static final int CombinePageTab_cptSelectBgRes = R.styleable.CombinePageTab_cptSelectBgRes;
        public static final int CombinePageTab_cptSelectSubTextColor = R.styleable.CombinePageTab_cptSelectSubTextColor;
        public static final int CombinePageTab_cptSelectSubBgRes = R.styleable.CombinePageTab_cptSelectSubBgRes;
        public static final int CombinePageTab_cptUnSelectTextColor = R.styleable.CombinePageTab_cptUnSelectTextColor;
        public static final int CombinePageTab_cptUnSelectBgRes = R.styleable.CombinePageTab_cptUnSelectBgRes;
        public static final int CombinePageTab_cptUnSelectSubTextColor = R.styleable.CombinePageTab_cptUnSelectSubTextColor;
        public static final int CombinePageTab_cptUnSelectSubBgRes = R.styleable.CombinePageTab_cptUnSelectSubBgRes;
        public static final int CombinePageTab_cptTabToTab = R.styleable.CombinePageTab_cptTabToTab;
        /**
         * The ItemSelect_ indexes below apply only to a TypedArray obtained with this ItemSelect
         * array.
         */
        public static final int[] ItemSelect = R.styleable.ItemSelect;
        public static final int ItemSelect_title = R.styleable.ItemSelect_title;
        public static final int ItemSelect_content = R.styleable.ItemSelect_content;
        public static final int ItemSelect_needDivider = R.styleable.ItemSelect_needDivider;
    }
}
