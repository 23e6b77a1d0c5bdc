/*
 * Four nested classes split the ids by kind (drawables, layouts, strings and view ids), so callers
 * write names like LampRes.ViewIds.rv_group. The private constructor keeps the class itself from
 * being instantiated.
 */
package unnamed;

/** Resource ids under the names some files use for them; each points at R. */
public final class LampRes {

    private LampRes() {
    }

    /**
     * Holds a single drawable id; ContextCompat.getDrawable turns it into a Drawable.
     */
    public static final class DrawableIds {
        public static final int repair_icon_arrow_white = R.drawable.repair_icon_arrow_white;
    }

    /**
     * Layout ids for inflation or setContentView; renaming a layout file means renaming its field
     * here, or this class stops compiling.
     */
    public static final class LayoutIds {
        public static final int activity_device_config_info = R.layout.activity_device_config_info;
        public static final int activity_media_show = R.layout.activity_media_show;
        public static final int repair_list_activity = R.layout.repair_list_activity;
    }

    /**
     * These are resource ids, not text; getString with one returns the text for the current
     * locale.
     */
    public static final class StringIds {
        public static final int lighting_repair_list_title = R.string.lighting_repair_list_title;
        public static final int lighting_repair_status_completed = R.string.lighting_repair_status_completed;
        public static final int lighting_repair_status_open = R.string.lighting_repair_status_open;
        public static final int ty_lamp_repair_device_config = R.string.ty_lamp_repair_device_config;
        public static final int ty_lamp_repair_group_name = R.string.ty_lamp_repair_group_name;
        public static final int ty_lamp_repair_linkage_name = R.string.ty_lamp_repair_linkage_name;
        public static final int ty_lamp_repair_scene_name = R.string.ty_lamp_repair_scene_name;
        public static final int ty_lamp_repair_schedule_name = R.string.ty_lamp_repair_schedule_name;
    }

    /**
     * View ids for findViewById; each exists because some resource declares an id of that name.
     */
    public static final class ViewIds {
        public static final int iv_empty_view = R.id.iv_empty_view;
        public static final int ll_gateWay = R.id.ll_gateWay;
        public static final int ll_group = R.id.ll_group;
        public static final int ll_link = R.id.ll_link;
        public static final int ll_scenes = R.id.ll_scenes;
        public static final int ll_schedules = R.id.ll_schedules;
        public static final int rv_group = R.id.rv_group;
        public static final int rv_link = R.id.rv_link;
        public static final int rv_scenes = R.id.rv_scenes;
        public static final int rv_schedules = R.id.rv_schedules;
        public static final int sv_scroll = R.id.sv_scroll;
        public static final int tv_gatewayName = R.id.tv_gatewayName;
    }
}
