/*
 * A pure namespace: the nested classes copy R's own kind names, so a reference reads
 * ResourceIds.id.rv_list just as it would on R, and every field takes its value from the matching
 * R entry.
 */
package unnamed;

/** Resource ids under the names some files use for them; each points at R. */
public final class ResourceIds {

    /**
     * Private so the outer class is never instantiated; only the nested static fields are used.
     */
    private ResourceIds() {
    }

    public static final class anim {
        /**
         * An anim resource id, the kind AnimationUtils.loadAnimation takes.
         */
        public static final int uispecs_recyclerview_anim_card_shake = R.anim.uispecs_recyclerview_anim_card_shake;
    }

    public static final class id {
        /**
         * View ids for findViewById; each equals its R.id twin, so the two spellings can be mixed
         * freely.
         */
        public static final int action_bar_layout = R.id.action_bar_layout;
        public static final int empty_layout = R.id.empty_layout;
        public static final int et_content = R.id.et_content;
        public static final int fl_bottom = R.id.fl_bottom;
        public static final int item_touch_helper_previous_elevation = R.id.item_touch_helper_previous_elevation;
        public static final int ll_day = R.id.ll_day;
        public static final int ll_month = R.id.ll_month;
        public static final int no_device_icon = R.id.no_device_icon;
        public static final int np_day = R.id.np_day;
        public static final int np_month = R.id.np_month;
        public static final int np_year = R.id.np_year;
        public static final int rv_list = R.id.rv_list;
        public static final int tv_cancel = R.id.tv_cancel;
        public static final int tv_confirm = R.id.tv_confirm;
        public static final int tv_empty_list_tip = R.id.tv_empty_list_tip;
        public static final int tv_selectTime = R.id.tv_selectTime;
        public static final int tv_tabDay = R.id.tv_tabDay;
        public static final int tv_tabMonth = R.id.tv_tabMonth;
        public static final int tv_tabYear = R.id.tv_tabYear;
        public static final int wheel_id_title_bar_title = R.id.wheel_id_title_bar_title;
    }

    public static final class layout {
        /**
         * Layout ids, passed to a LayoutInflater or setContentView.
         */
        public static final int uispecs_layout_lighting_dialog_content_input = R.layout.uispecs_layout_lighting_dialog_content_input;
        public static final int uispecs_dialog_custom_password_view = R.layout.uispecs_dialog_custom_password_view;
        public static final int scene_layout_select_area = R.layout.scene_layout_select_area;
    }

    public static final class string {
        /**
         * String ids; the field names keep R's spelling unchanged, so they must match R letter for
         * letter.
         */
        public static final int ty_lamp_uispecs_canel = R.string.ty_lamp_uispecs_canel;
        public static final int ty_lamp_uispecs_complete = R.string.ty_lamp_uispecs_complete;
        public static final int ty_lamp_uispecs_time_select = R.string.ty_lamp_uispecs_time_select;
    }

    public static final class style {
        /**
         * Style ids, used wherever a style or theme resource is expected.
         */
        public static final int Animation_Design_BottomSheetDialog = R.style.Animation_Design_BottomSheetDialog;
        public static final int Uispec_DatePickerDialog = R.style.Uispec_DatePickerDialog;
    }

    public static final class styleable {
        /**
         * Each int[] is an attribute set for obtainStyledAttributes, and the ints named after it
         * index into the TypedArray that call returns, so an index only fits the array whose name
         * it starts with.
         */
        public static final int[] SwitchCuteView = R.styleable.SwitchCuteView;
        public static final int SwitchCuteView_checkStatus = R.styleable.SwitchCuteView_checkStatus;
        public static final int SwitchCuteView_switch_ball_color = R.styleable.SwitchCuteView_switch_ball_color;
        public static final int SwitchCuteView_switch_bg_color = R.styleable.SwitchCuteView_switch_bg_color;
        public static final int SwitchCuteView_un_switch_ball_color = R.styleable.SwitchCuteView_un_switch_ball_color;
        public static final int SwitchCuteView_un_switch_bg_color = R.styleable.SwitchCuteView_un_switch_bg_color;
        /**
         * A second attribute set with its own indexes; DragRecyclerView indexes do not apply to a
         * TypedArray read with SwitchCuteView.
         */
        public static final int[] DragRecyclerView = R.styleable.DragRecyclerView;
        public static final int DragRecyclerView_drag_enable = R.styleable.DragRecyclerView_drag_enable;
        public static final int DragRecyclerView_show_drag_animation = R.styleable.DragRecyclerView_show_drag_animation;
    }
}
